package app.diagnostics;

import app.util.AppLog;

/** The logger of the app's diagnostics. */
public final class Diagnostics {
    public static final AppLog logger = new AppLog("Diagnostics");

    private Diagnostics() {
    }
}

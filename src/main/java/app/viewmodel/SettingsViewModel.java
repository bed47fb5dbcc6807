package app.viewmodel;

import app.state.MutableState;
import app.state.StateFactory;
import app.state.StatePolicy;
import java.util.Collections;

/** Settings screen state: the names of the hidden channel groups. */
public class SettingsViewModel {
    public final MutableState hiddenGroups = (MutableState) StateFactory.createState(Collections.emptySet(), StatePolicy.DEFAULT);
}

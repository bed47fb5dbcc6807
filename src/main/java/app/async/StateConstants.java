/*
 * Holds five shared Marker sentinels that the static initializer creates once, each labeled with
 * its own name string. They are separate objects even though every one is built with the same
 * second argument.
 */
package app.async;

import app.markers.Marker;

public abstract class StateConstants {

    public static final Marker paramClause0;
    public static final Marker stateCancelled;
    public static final Marker stateCompleted;
    public static final Marker stateReg;
    public static final Marker noResult;

    static {
        stateReg = new Marker("STATE_REG", 6);
        stateCompleted = new Marker("STATE_COMPLETED", 6);
        stateCancelled = new Marker("STATE_CANCELLED", 6);
        noResult = new Marker("NO_RESULT", 6);
        paramClause0 = new Marker("PARAM_CLAUSE_0", 6);
    }
}

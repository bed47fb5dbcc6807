package app.options;

/** Remote-control mode. */
public enum RemoteMode {
    DISABLE
}

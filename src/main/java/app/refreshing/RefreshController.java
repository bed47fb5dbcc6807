package app.refreshing;

/** Controls a loading indicator. */
public interface RefreshController {
    void setLoading(boolean loading);
}

package app.refresh;

/** Something that can be refreshed. */
public interface Refresher {
    void refresh();
}

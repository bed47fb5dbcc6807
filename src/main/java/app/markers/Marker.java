package app.markers;

/**
 * A unique marker object compared by identity; label is only for printing.
 */
public final class Marker {
    public final String label;
    public final int kind;

    public Marker(String label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + label + ">";
    }
}

package app.placement;

/** A measured child of a layout; placing it sets its position. */
public class Placeable {
    public int x;
    public int y;

    protected void placeAt(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

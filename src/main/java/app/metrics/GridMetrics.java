package app.metrics;

/** Cell layout of a grid: items per column, the steps between them, and the offset of the first. */
public final class GridMetrics {
    public final int columns;
    public final int rowSpacing;
    public final int colSpacing;
    public final int offsetX;
    public final int offsetY;

    public GridMetrics(int columns, int rowSpacing, int colSpacing, int offsetX, int offsetY) {
        this.columns = columns;
        this.rowSpacing = rowSpacing;
        this.colSpacing = colSpacing;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

package matrix;

/**
 * Kinds of matrix cells; a fresh matrix is filled with Background.
 */
public enum Cell {
    Background
}

/*
 * Four outcomes that a selection attempt can report, compared as enum constants.
 */
package app.async;

public enum SelectionResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;
}

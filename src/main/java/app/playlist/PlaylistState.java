/*
 * Marker type with no members for playlist states; ReadyState implements it.
 */
package app.playlist;

public interface PlaylistState {
}

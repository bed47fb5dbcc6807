// Stand-in for the media engine's TrackSelectionParameters; only a parameter type of listener callbacks.
package y1;

public final class V_2 {
}

// Stand-in for the media engine's MediaMetadata; only a parameter type of listener callbacks.
package y1;

public final class C_2 {
}

// Stand-in for the media engine's Player.PositionInfo; only a parameter type of listener callbacks.
package y1;

public final class J {
}

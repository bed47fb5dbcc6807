// Stand-in for the media engine's Commands; only a parameter type of listener callbacks.
package y1;

public final class A_2 {
}

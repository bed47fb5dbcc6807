// Stand-in for the media engine's AudioAttributes; only a parameter type of listener callbacks.
package y1;

public final class H_2 {
}

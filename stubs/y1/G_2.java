// Stand-in for the media engine's DeviceInfo; only a parameter type of listener callbacks.
package y1;

public final class G_2 {
}

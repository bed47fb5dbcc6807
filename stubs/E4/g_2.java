// Stand-in for kotlinx.serialization SerialDescriptor; a map key only.
package E4;

public interface g_2 {
}

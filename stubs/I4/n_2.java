// Stand-in for kotlinx.serialization DescriptorSchemaCache.Key; a map key only.
package I4;

public final class n_2 {
}

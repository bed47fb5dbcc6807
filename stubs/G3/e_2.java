// Stand-in for AndroidAsync's GZIPInputFilter: i = its header CRC.
package G3;

public class e_2 {
    public final java.util.zip.CRC32 i = new java.util.zip.CRC32();
}

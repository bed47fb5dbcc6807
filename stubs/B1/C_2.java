// Stand-in for the gzip header step of AndroidAsync's GZIPInputFilter: b = header CRC flag, e = the filter, c = go on to the next step.
package B1;

public class C_2 {
    public boolean b;
    public Object e;
    public Runnable next;

    public void c() {
        if (next != null) next.run();
    }
}

// Stand-in for AndroidAsync's ParseCallback (h = parsed).
package C3;

public interface b_2 {
    void h(Object data);
}

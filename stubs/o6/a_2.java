// Stand-in for a UI option item: b is its text label.
package o6;

public class a_2 {
    public final String b;

    public a_2(String b) {
        this.b = b;
    }
}

// Stand-in for the boxed androidx.compose.ui.text.style.TextAlign (3 = Center).
package Q0;

public final class g_2 {
    public final int a;

    public g_2(int a) {
        this.a = a;
    }
}

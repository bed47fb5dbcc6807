// Stand-in for the app theme composable: runs its content; colours are not drawn.
package k2;

import kotlin.jvm.functions.Function2;

public final class c_2 {
    public static void b(boolean darkTheme, Function2 content, N.q_2 composer, int changed) {
        content.invoke(composer, 0);
    }
}

// Stand-in for androidx.compose.ui.Modifier.
package Z;

public interface l_2 extends app.ui.Modifier {
}

// Stand-in for the Text(String, ...) composable: a TextView; the modifier's fillMaxWidth and TextAlign.Center are honoured, other styling is not drawn.
package X2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class B0_2 {
    public static void b(String text, Z.l_2 modifier, long color, long fontSize, Object fontStyle, Object fontWeight, Object fontFamily,
                         long letterSpacing, Object decoration, Q0.g_2 textAlign, long lineHeight, int overflow, boolean softWrap,
                         int maxLines, int minLines, Object onTextLayout, Object style, N.q_2 composer, int changed, int changed1, int defaults) {
        TextView view = composer.add(new TextView(composer.context()));
        view.setText(text);
        // Any positive fraction gives full width here, where Compose's fillMaxWidth(0.5f) would
        // take half.
        if (modifier instanceof Z.i_2 && ((Z.i_2) modifier).widthFraction > 0f) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (textAlign != null && textAlign.a == 3) view.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}

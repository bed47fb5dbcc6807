// Stand-in for androidx.activity.compose.setContent: the activity shows content through the plain Compose stand-in (N.q_2).
package androidx.activity.compose;

import android.app.Activity;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function2;

public final class ComponentActivityKt {
    public static N.q_2 setContent(Activity activity, Object parent, Function2 content) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        N.q_2 composer = new N.q_2(root, content);
        activity.setContentView(root);
        composer.compose();
        return composer;
    }
}

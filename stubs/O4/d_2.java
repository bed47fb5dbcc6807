// Stand-in for SoftwareKeyboardControllerCompat: holds the view the insets controller works on.
package O4;

import android.view.View;

public final class d_2 {
    public final View view;

    public d_2(View view) {
        this.view = view;
    }
}

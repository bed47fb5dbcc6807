// Stand-in for androidx.compose.ui.focus.FocusRequester: c = requestFocus, on the view it was attached to.
package t0;

import android.view.View;

public class b_2 {
    public View view;

    public void c() {
        if (view != null) view.requestFocus();
    }
}

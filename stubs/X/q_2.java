// Stand-in for Compose runtime SnapshotStateList (AnimatedContent's currentlyVisible list).
package X;

import java.util.ArrayList;

public final class q_2 extends ArrayList<Object> {
}

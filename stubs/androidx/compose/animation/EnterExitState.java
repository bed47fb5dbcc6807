// Stand-in for Compose animation EnterExitState, the state type of an enter/exit Transition (u.w0_2).
package androidx.compose.animation;

public enum EnterExitState {
    PreEnter,
    Visible,
    PostExit
}

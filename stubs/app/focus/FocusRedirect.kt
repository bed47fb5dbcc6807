// Stand-in (Compose UI library internal): FocusRequester.Default / FocusRequester.Cancel, the results of a focus enter/exit hook.
package app.focus

object FocusRedirect {
    @JvmField val Default = Any()
    @JvmField val Cancel = Any()
}

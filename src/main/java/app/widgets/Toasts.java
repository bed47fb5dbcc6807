package app.widgets;

/** Toasts.show is Notices.show. */
public final class Toasts extends app.notice.Notices {
}

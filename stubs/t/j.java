// Stand-in for Compose animation AnimatedContentScopeImpl (the scope AnimatedContent's content lambda receives).
package t;

public final class j implements u_2 {
}

// Stand-in for Compose animation AnimatedVisibilityScope.
package t;

public interface u_2 {
}

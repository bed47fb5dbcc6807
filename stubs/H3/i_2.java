// Stand-in for a match result TaggedDispatcher kind 8 holds; held only.
package H3;

public class i_2 {
}

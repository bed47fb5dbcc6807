// Stand-in for an interface TaggedDispatcher implements with no methods of its own (not identified).
package N2;

public interface l_2 {
}

// Stand-in for kotlinx.coroutines.internal.Segment; type only.
package x4;

public abstract class r_2 {
}

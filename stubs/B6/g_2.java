// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package B6;

public class g_2 {
}

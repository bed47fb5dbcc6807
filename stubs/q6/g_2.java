// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package q6;

public class g_2 {
}

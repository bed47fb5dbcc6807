// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package w0;

public class T_2 {
}

// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package L4;

public class x {
}

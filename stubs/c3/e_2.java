// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package c3;

public class e_2 {
}

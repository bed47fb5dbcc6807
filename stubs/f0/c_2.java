// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package f0;

public class c_2 {
}

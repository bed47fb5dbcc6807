// Stand-in for an unnamed library type that the code only casts to (ActionDispatch).
package d5;

public class l_2 {
}

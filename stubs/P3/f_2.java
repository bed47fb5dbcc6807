// Stand-in for kotlin.Lazy's value getter, as the code implements it.
package P3;

public interface f_2 {
    Object getValue();
}

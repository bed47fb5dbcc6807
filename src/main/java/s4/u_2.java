/*
 * Stateless key class; a and b are two distinct instances, told apart only by identity.
 */
package s4;

public final class u_2 implements U3.h_2 {
    public static final u_2 a = new u_2();
    public static final u_2 b = new u_2();
}

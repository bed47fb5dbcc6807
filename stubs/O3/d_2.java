// Stand-in for QR-code GF(256) math (polynomial 0x11d): b = log table, a = exp of n mod 255.
package O3;

public final class d_2 {
    public static final int[] b = new int[256];
    private static final int[] EXP = new int[256];

    static {
        int x = 1;
        for (int i = 0; i < 255; i++) {
            EXP[i] = x;
            b[x] = i;
            x <<= 1;
            if (x >= 256) x ^= 0x11d;
        }
    }

    public static int a(int n) {
        int m = n % 255;
        return EXP[m < 0 ? m + 255 : m];
    }
}

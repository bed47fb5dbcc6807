// Stand-in for media3's four-character-code to string helper.
package common;

public final class TextUtil {
    public static String fourCcString(int fourCc) {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) chars[i] = (char) ((fourCc >>> (24 - 8 * i)) & 0xff);
        return new String(chars);
    }
}

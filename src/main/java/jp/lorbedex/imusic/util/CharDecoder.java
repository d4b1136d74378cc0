/*
 * Maps a character to a plain base letter by finding its index in a lookup table and choosing the
 * letter by the index range it falls in. The table is built once, at class load, by joining seven
 * static char chunks. decodeCharString adds case handling around decodeChar.
 */
package jp.lorbedex.imusic.util;

public class CharDecoder {

    private static char[] chunk1 = new char[]{};
    private static char[] chunk2 = new char[]{};
    private static char[] chunk3 = new char[]{};
    private static char[] chunk4 = new char[]{};
    private static char[] chunk5 = new char[]{};
    private static char[] chunk6 = new char[]{};
    private static char[] chunk7 = new char[]{'\u0111', ' '};
    /**
     * The ranges in decodeChar depend on index order here, so reordering or resizing the chunks
     * shifts every mapping.
     */
    private static String table = String.valueOf(chunk1, 0, chunk1.length)
            + String.valueOf(chunk2, 0, chunk2.length)
            + String.valueOf(chunk3, 0, chunk3.length)
            + String.valueOf(chunk4, 0, chunk4.length)
            + String.valueOf(chunk5, 0, chunk5.length)
            + String.valueOf(chunk6, 0, chunk6.length)
            + String.valueOf(chunk7, 0, chunk7.length);

    public static char decodeChar(char ich) {
        char ch = ich;
        int pos;
        if (ich == 32) {
            ch = 32;
        } else {
            // Linear search for the first match; with no match, pos ends equal to table.length()
            // and the character is returned unchanged.
            for (pos = 0; pos < table.length() && table.charAt(pos) != ich; pos++) {
            }
            // the position in the table selects the base letter
            if (pos >= 0 && pos < table.length()) {
                if (pos == 66) {
                    ch = 'd';
                } else if (pos >= 0 && pos <= 16) {
                    ch = 'a';
                } else if (pos >= 17 && pos <= 27) {
                    ch = 'e';
                } else if (pos >= 28 && pos <= 32) {
                    ch = 'i';
                } else if (pos >= 33 && pos <= 49) {
                    ch = 'o';
                } else if (pos >= 50 && pos <= 60) {
                    ch = 'u';
                } else if (pos >= 61 && pos <= 65) {
                    ch = 'y';
                }
            }
        }
        return ch;
    }

    public static String decodeCharString(char c) {
        boolean capital = Character.isUpperCase(c);
        // Only lowercase is looked up, so uppercase input is lowered first and the decoded letter
        // raised again.
        char ch = capital ? Character.toLowerCase(c) : c;
        char _ch = decodeChar(ch);
        _ch = capital ? Character.toUpperCase(_ch) : _ch;
        return String.valueOf(_ch);
    }
}

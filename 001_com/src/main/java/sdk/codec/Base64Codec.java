/*
 * Encodes bytes to standard Base64 text using + and / and = padding, and decodes such text back,
 * with two lookup tables built once in the static block. encode packs each 3 input bytes into 4
 * characters and pads the tail. decode strips spaces, tabs, CR and LF, requires a length that is a
 * multiple of 4, and returns null when the length or the characters don't fit. Null input yields
 * null in both directions.
 */
package sdk.codec;

public final class Base64Codec {
    private static final int TABLE_SIZE = 128;
    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_GROUP = 24;
    private static final int BYTE_BITS = 8;
    private static final int HALF_WORD_BITS = 16;
    private static final int NIBBLE_BITS = 4;
    private static final int BYTE_SIGN_MASK = -128;
    private static final char PAD_CHAR = '=';
    /**
     * Maps a character code below 128 to its 6-bit value, or to -1 when the character is not in
     * the alphabet; chars of 128 or more must be filtered out before indexing.
     */
    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;

    static {
        int i;
        DECODE_TABLE = new byte[128];

        // The default -1 marks everything not assigned below as invalid, including '=' and
        // whitespace.
        for (i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = (byte) -1;
        }

        // Upper-case letters get 0..25, e.g. 'C' (67) becomes 67 - 65 = 2; lower-case letters then
        // get 26..51 and digits get 52..61.
        for (i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        // The encode table is filled in the same order, so ENCODE_TABLE[DECODE_TABLE[c]] == c for
        // every alphabet character.
        ENCODE_TABLE = new char[64];

        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) (65 + i);
        }

        int offset = 0;

        int index;
        for (index = 26; index <= 51; ++index) {
            ENCODE_TABLE[index] = (char) (97 + offset);
            ++offset;
        }

        offset = 0;

        for (index = 52; index <= 61; ++index) {
            ENCODE_TABLE[index] = (char) (48 + offset);
            ++offset;
        }

        ENCODE_TABLE[62] = (char) 43;
        ENCODE_TABLE[63] = (char) 47;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        } else {
            int bitLength = data.length * 8;
            if (bitLength == 0) {
                return "";
            } else {
                // The input is whole bytes, so remainderBits is 0, 8 or 16, and a partial group
                // still gets four chars. For example, 4 bytes give 32 bits: one full group,
                // remainder 8, and an 8-char result.
                int remainderBits = bitLength % 24;
                int groups = bitLength / 24;
                char[] encoded = new char[(remainderBits != 0 ? groups + 1 : groups) * 4];
                int dataIndex = 0;
                int outIndex = 0;

                for (int group = 0; group < groups; ++group) {
                    byte first = data[dataIndex++];
                    byte second = data[dataIndex++];
                    byte third = data[dataIndex++];
                    // The three bytes split into four 6-bit indices: the top 6 bits of first; the
                    // low 2 of first with the top 4 of second; the low 4 of second with the top 2
                    // of third; and the low 6 of third.
                    byte secondLow = (byte) (second & 15);
                    byte firstLow = (byte) (first & 3);
                    // Shift right without carrying the sign bit into the result
                    byte firstHigh = (byte) ((first & -128) == 0 ? first >> 2 : first >> 2 ^ 192);
                    // Java's >> copies the sign bit, so for negative bytes the XOR clears the
                    // copied high bits. For example, second = -1 gives -1 >> 4 = -1, and XOR 240
                    // leaves 15 in the low byte, the same as an unsigned shift of 0xFF.
                    byte secondHigh = (byte) ((second & -128) == 0 ? second >> 4 : second >> 4 ^ 240);
                    byte thirdHigh = (byte) ((third & -128) == 0 ? third >> 6 : third >> 6 ^ 252);
                    encoded[outIndex++] = ENCODE_TABLE[firstHigh];
                    encoded[outIndex++] = ENCODE_TABLE[firstLow << 4 | secondHigh];
                    encoded[outIndex++] = ENCODE_TABLE[secondLow << 2 | thirdHigh];
                    encoded[outIndex++] = ENCODE_TABLE[third & 63];
                }

                // One leftover byte becomes two chars plus "==", with its low 2 bits shifted up
                // into the second index; e.g. 0xFF gives indices 63 and 48, so "/w==".
                if (remainderBits == 8) {
                    byte first = data[dataIndex];
                    byte firstLow = (byte) (first & 3);
                    byte firstHigh = (byte) ((first & -128) == 0 ? first >> 2 : first >> 2 ^ 192);
                    encoded[outIndex++] = ENCODE_TABLE[firstHigh];
                    encoded[outIndex++] = ENCODE_TABLE[firstLow << 4];
                    encoded[outIndex] = '=';
                    encoded[outIndex + 1] = '=';
                } else if (remainderBits == 16) {
                    byte first = data[dataIndex];
                    byte second = data[dataIndex + 1];
                    byte secondLow = (byte) (second & 15);
                    byte firstLow = (byte) (first & 3);
                    byte firstHigh = (byte) ((first & -128) == 0 ? first >> 2 : first >> 2 ^ 192);
                    byte secondHigh = (byte) ((second & -128) == 0 ? second >> 4 : second >> 4 ^ 240);
                    encoded[outIndex++] = ENCODE_TABLE[firstHigh];
                    encoded[outIndex++] = ENCODE_TABLE[secondHigh | firstLow << 4];
                    encoded[outIndex] = ENCODE_TABLE[secondLow << 2];
                    encoded[outIndex + 1] = '=';
                }

                return new String(encoded);
            }
        }
    }

    /**
     * The c < 128 test runs first so the table is never indexed past its end; '=' counts as
     * invalid here.
     */
    private static boolean isValidChar(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        } else {
            char[] chars = text.toCharArray();
            // toCharArray gives a fresh array, so compacting it in place leaves text untouched.
            int length = stripWhitespace(chars);
            // Text that is only whitespace strips to length 0 and returns an empty array below.
            if (length % 4 != 0) {
                return null;
            } else {
                int quads = length / 4;
                if (quads == 0) {
                    return new byte[0];
                } else {
                    // The array is sized as if there were no padding; the padded branches copy
                    // into a shorter array.
                    byte[] decoded = new byte[quads * 3];
                    int quad = 0;
                    int charIndex = 0;
                    int outIndex = 0;

                    // Every quad except the last must be four alphabet characters, so an '='
                    // before the final quad makes the result null.
                    for (; quad < quads - 1; ++quad) {
                        char c1 = chars[charIndex++];
                        if (!isValidChar(c1)) {
                            return null;
                        }

                        char c2 = chars[charIndex++];
                        if (!isValidChar(c2)) {
                            return null;
                        }

                        char c3 = chars[charIndex++];
                        if (!isValidChar(c3)) {
                            return null;
                        }

                        char c4 = chars[charIndex++];
                        if (!isValidChar(c4)) {
                            return null;
                        }

                        byte b1 = DECODE_TABLE[c1];
                        byte b2 = DECODE_TABLE[c2];
                        byte b3 = DECODE_TABLE[c3];
                        byte b4 = DECODE_TABLE[c4];
                        // The four 6-bit values are all 0..63, so the shifts carry no sign; b3 >>
                        // 2 & 15 parses as (b3 >> 2) & 15.
                        decoded[outIndex++] = (byte) (b1 << 2 | b2 >> 4);
                        decoded[outIndex++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                        decoded[outIndex++] = (byte) (b3 << 6 | b4);
                    }

                    // The last quad may carry padding
                    char c1 = chars[charIndex++];
                    if (isValidChar(c1)) {
                        char c2 = chars[charIndex++];
                        if (isValidChar(c2)) {
                            byte b1 = DECODE_TABLE[c1];
                            byte b2 = DECODE_TABLE[c2];
                            char c3 = chars[charIndex];
                            char c4 = chars[charIndex + 1];
                            // With no padding, the last three slots are filled and the full-sized
                            // array is returned.
                            if (isValidChar(c3) && isValidChar(c4)) {
                                byte b3 = DECODE_TABLE[c3];
                                byte b4 = DECODE_TABLE[c4];
                                decoded[outIndex] = (byte) (b1 << 2 | b2 >> 4);
                                decoded[outIndex + 1] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                                decoded[outIndex + 2] = (byte) (b4 | b3 << 6);
                                return decoded;
                            } else if (isPadChar(c3) && isPadChar(c4)) {
                                // With "==", only one byte remains, so the low 4 bits of b2 must
                                // be zero. For example, 8 chars ending in "==" give 3 + 1 = 4
                                // bytes.
                                if ((b2 & 15) != 0) {
                                    return null;
                                } else {
                                    byte[] result = new byte[quad * 3 + 1];
                                    System.arraycopy(decoded, 0, result, 0, quad * 3);
                                    result[outIndex] = (byte) (b1 << 2 | b2 >> 4);
                                    return result;
                                }
                            } else if (!isPadChar(c3) && isPadChar(c4)) {
                                byte b3 = DECODE_TABLE[c3];
                                // With a single '=', two bytes remain, and the low 2 bits of b3
                                // must be zero.
                                if ((b3 & 3) != 0) {
                                    return null;
                                } else {
                                    byte[] result = new byte[quad * 3 + 2];
                                    System.arraycopy(decoded, 0, result, 0, quad * 3);
                                    result[outIndex] = (byte) (b1 << 2 | b2 >> 4);
                                    result[outIndex + 1] = (byte) (b3 >> 2 & 15 | (b2 & 15) << 4);
                                    return result;
                                }
                            } else {
                                // Any other tail, such as '=' followed by a letter, gives null.
                                return null;
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Moves the non-whitespace chars to the front of the same array and returns how many there
     * are; slots past that count keep stale chars and are never read.
     */
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        } else {
            int length = chars.length;
            int count = 0;

            for (int i = 0; i < length; ++i) {
                if (!isWhitespace(chars[i])) {
                    chars[count++] = chars[i];
                }
            }

            return count;
        }
    }

    /**
     * Whitespace here means space, CR (13), LF (10) and tab (9).
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == 13 || c == 10 || c == 9;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }
}

/*
 * Converts bytes to hex text, and hex text to binary digit text, one fixed-width group per input
 * unit.
 */
package com.solvevex.smartgyro.bluetooth;

public class BytesUtils {

    /** The bytes as upper-case hex digits, two a byte. */
    public static String BytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into its unsigned value: -1 becomes 255 and
            // prints as FF rather than a longer signed form.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Each hex digit as four binary digits: "0f" gives "00001111". */
    public static String hexString2binaryString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
            // Left-pads each digit to four bits: 5 gives "101", and "0000".substring(3) adds one
            // "0" to make "0101". A character that is not a hex digit gives -1, whose 32 binary
            // ones make substring throw.
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }
}

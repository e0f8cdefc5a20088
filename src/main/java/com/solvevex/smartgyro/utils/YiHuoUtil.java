/*
 * Computes XOR checksums over vehicle frames, either from hex text or from raw bytes. The byte
 * versions differ only in how many trailing bytes they leave out, and all of them start at index
 * 0.
 */
package com.solvevex.smartgyro.utils;

import java.util.Locale;

/**
 * XOR checksums of the vehicle's frames.
 */
public class YiHuoUtil {

    /** XOR of the bytes a hex string spells, as two upper-case hex digits: "AA180601" gives "B5". */
    public static String xor(String hex) {
        int check = 0;
        // Reads two characters at a time, so a trailing odd character is ignored: "0102" gives 01
        // ^ 02 = "03". Characters that are not hex make parseInt throw.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            check ^= Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return String.format(Locale.ROOT, "%02X", check);
    }

    /** XOR of every byte but the last (a frame whose last byte is its checksum). */
    public static byte getXor_0_1(byte[] data) {
        return xor(data, 0, data.length - 1);
    }

    /** XOR of every byte but the last two (a frame ending in checksum and tail). */
    public static byte getXor_0_2(byte[] data) {
        return xor(data, 0, data.length - 2);
    }

    /**
     * The same bytes as getXor_0_2, head to the byte before the checksum: the 0xA3 frames that
     * SystemInfoActivity checks with it are the AA..BB frames VehicleFragment checks with getXor_0_2.
     */
    public static byte getXor_1_1(byte[] data) {
        return xor(data, 0, data.length - 2);
    }

    /**
     * from is inclusive and to is exclusive. When to is not above from, nothing is XORed and 0 is
     * returned.
     */
    private static byte xor(byte[] data, int from, int to) {
        byte check = 0;
        for (int i = from; i < to; i++) {
            check ^= data[i];
        }
        return check;
    }
}

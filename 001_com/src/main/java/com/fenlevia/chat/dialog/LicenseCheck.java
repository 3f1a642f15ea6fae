package com.fenlevia.chat.dialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LicenseCheck {
    public static final int CHECK_FILE_0 = 0;
    public static final int CHECK_HASH_0 = 1;
    public static final int CHECK_FILE_1 = 2;
    public static final int CHECK_HASH_1 = 3;
    public static final int CHECK_FILE_2 = 4;
    public static final int CHECK_HASH_2 = 5;
    public static final int CHECK_STORED = 6;
    private static String storeDir = LicenseCheck.decodeString("");
    private static String storeFile = LicenseCheck.decodeString("");

    public static String encodeCode(int code) {
        if (code < 1 || code > 1023) {
            return LicenseCheck.decodeString("");
        }
        String out = "";
        out = String.valueOf(String.valueOf(out)) + String.valueOf(String.valueOf((char)(65 + (code & 15))));
        out = String.valueOf(String.valueOf(out)) + String.valueOf(String.valueOf((char)(90 - (code >>> 6 & 15))));
        out = String.valueOf(String.valueOf(out)) + String.valueOf(String.valueOf((char)(57 - (code & 7))));
        out = String.valueOf(String.valueOf(out)) + String.valueOf(String.valueOf((char)(48 + (code >>> 3 & 7))));
        out = String.valueOf(String.valueOf(out)) + String.valueOf(String.valueOf((char)(48 + (code >>> 4 & 7))));
        out = String.valueOf(String.valueOf(out)) + String.valueOf(String.valueOf((char)(57 - (code >>> 7 & 7))));
        return out;
    }

    public static int decodeCode(String code) throws NumberFormatException {
        if (code.length() != 6) {
            throw new NumberFormatException(LicenseCheck.decodeString(""));
        }
        int ch0 = code.charAt(0) - 65;
        int ch1 = 90 - code.charAt(1);
        int ch2 = 57 - code.charAt(2);
        int ch3 = code.charAt(3) - 48;
        int ch4 = code.charAt(4) - 48;
        int ch5 = 57 - code.charAt(5);
        int decoded = ch2 + (ch3 << 3) + (ch1 << 6);
        if (ch0 != (decoded & 15) || ch4 != (decoded >>> 4 & 7) || ch5 != (decoded >>> 7 & 7)) {
            throw new NumberFormatException(LicenseCheck.decodeString(""));
        }
        return decoded;
    }

    public static int getCheckValue(int which) {
        try {
            switch (which) {
                case 0: {
                    long modTime = LicenseCheck.getFileTimestamp(new File(System.getProperty(LicenseCheck.decodeString(""))));
                    return (int)(modTime / 1000 % 1023) + 1;
                }
                case 1: {
                    int[] ints = Checksum.computeChecksums(System.getProperty(LicenseCheck.decodeString("")));
                    int hashVal = ints[0] + ints[1] + ints[2];
                    return hashVal % 1023 + 1;
                }
                case 2: {
                    long modTime = LicenseCheck.getFileTimestamp(new File(System.getProperty(LicenseCheck.decodeString(""))));
                    return (int)(modTime / 1000 % 1023) + 1;
                }
                case 3: {
                    int[] ints = Checksum.computeChecksums(System.getProperty(LicenseCheck.decodeString("")));
                    int hashVal = ints[0] + ints[1] + ints[2];
                    return hashVal % 1023 + 1;
                }
                case 4: {
                    long modTime = LicenseCheck.getFileTimestamp(new File(System.getProperty(LicenseCheck.decodeString(""))));
                    return (int)(modTime / 1000 % 1023) + 1;
                }
                case 5: {
                    int[] ints = Checksum.computeChecksums(System.getProperty(LicenseCheck.decodeString("")));
                    int hashVal = ints[0] + ints[1] + ints[2];
                    return hashVal % 1023 + 1;
                }
                case 6: {
                    File stdir = new File(AppContext.getDataDirectory(), storeDir);
                    File stfile = new File(stdir, storeFile);
                    if (!stfile.exists()) {
                        stdir.mkdirs();
                        RandomAccessFile raf = new RandomAccessFile(stfile, LicenseCheck.decodeString(""));
                        raf.writeChars(LicenseCheck.encodeCode((int)((System.currentTimeMillis() / 1000 % 1023) + 1)));
                        raf.writeChar(10);
                        raf.close();
                    }
                    return (int)((LicenseCheck.getFileTimestamp(stfile) / 1000 + LicenseCheck.getFileTimestamp(stdir) / 1000) % 1023) + 1;
                }
            }
            return -1;
        }
        catch (Exception ex) {
            return -1;
        }
    }

    public static long getFileTimestamp(File file) throws IOException {
        long millis;
        try {
            millis = file.lastModified();
        }
        catch (Exception e) {
            millis = 0L;
        }
        if (millis < 900000000000L) {
            throw new IOException();
        }
        return millis;
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}

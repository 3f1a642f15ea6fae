package com.fenlevia.chat.dialog;

/**
 * The fields of a registration key: three expiry dates, six code cursors, two letters, the serial number and the
 * mode, type, kind and day codes. SerialKeyCodec reads and writes them, and packs them through the 32 key alphabets
 * and the order of getPermutation(). The alphabets are the product's own hidden tables (SerialKeyCodec checks their
 * sum); they stand here blank, so no serial decodes.
 */
class ProductKey {

    private static final String[] stringTable = new String[32];
    private static final int[] permutation = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            stringTable[i] = "";
            permutation[i] = i;
        }
    }

    private ExpiryDate[] expiryDates = { new ExpiryDate(), new ExpiryDate(), new ExpiryDate() };
    private Cursor[] cursors = { new Cursor(this), new Cursor(this), new Cursor(this), new Cursor(this), new Cursor(this), new Cursor(this) };
    private char[] letters = new char[2];
    private int serialNumber;
    private int modeCode;
    private int typeCode;
    private int kindCode;
    private int dayCode;

    static String[] getStringTable() {
        return stringTable;
    }

    static int[] getPermutation() {
        return permutation;
    }

    static ExpiryDate[] getExpiryDates(ProductKey key) {
        return key.expiryDates;
    }

    static Cursor[] getCursors(ProductKey key) {
        return key.cursors;
    }

    static char[] getLetters(ProductKey key) {
        return key.letters;
    }

    static int getSerialNumber(ProductKey key) {
        return key.serialNumber;
    }

    static void setSerialNumber(ProductKey key, int serialNumber) {
        key.serialNumber = serialNumber;
    }

    static int getModeCode(ProductKey key) {
        return key.modeCode;
    }

    static void setModeCode(ProductKey key, int modeCode) {
        key.modeCode = modeCode;
    }

    static int getTypeCode(ProductKey key) {
        return key.typeCode;
    }

    static void setTypeCode(ProductKey key, int typeCode) {
        key.typeCode = typeCode;
    }

    static int getKindCode(ProductKey key) {
        return key.kindCode;
    }

    static void setKindCode(ProductKey key, int kindCode) {
        key.kindCode = kindCode;
    }

    static int getDayCode(ProductKey key) {
        return key.dayCode;
    }

    static void setDayCode(ProductKey key, int dayCode) {
        key.dayCode = dayCode;
    }
}

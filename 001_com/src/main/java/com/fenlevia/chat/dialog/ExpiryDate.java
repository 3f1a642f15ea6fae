package com.fenlevia.chat.dialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

public class ExpiryDate {
    public static final int MIN_YEAR = 1999;
    private int day;
    private int month;
    private int year;

    public ExpiryDate() {
    }

    public ExpiryDate(int year, int month, int day) throws NumberFormatException {
        this();
        if (year == 0 && month == 0 && day == 0) {
            return;
        }
        this.setDate(year, month, day);
    }

    public ExpiryDate(String yyyymmdd) throws NumberFormatException {
        this();
        if (yyyymmdd.equals("")) {
            return;
        }
        StringTokenizer t = new StringTokenizer(yyyymmdd);
        this.setDate(Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()));
    }

    private void setDate(int year, int month, int day) throws NumberFormatException {
        if (year < 1999 || year > 2030) {
            throw new NumberFormatException(ExpiryDate.decodeString(""));
        }
        if (month < 1 || month > 12) {
            throw new NumberFormatException(ExpiryDate.decodeString(""));
        }
        if (day < 1 || day > 31) {
            throw new NumberFormatException(ExpiryDate.decodeString(""));
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String toString() {
        if (this.isSet()) {
            NumberFormat df2 = new DecimalFormat("");
            NumberFormat df1 = new DecimalFormat(ExpiryDate.decodeString(""));
            return String.valueOf(new StringBuffer(String.valueOf(String.valueOf(df2.format(this.year)))).append(" ").append(df1.format(this.month)).append(" ").append(df1.format(this.day)));
        }
        return "";
    }

    public boolean isSet() {
        return this.day != 0 && this.month != 0 && this.year != 0;
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}

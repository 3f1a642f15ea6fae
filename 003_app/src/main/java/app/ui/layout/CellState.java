package app.ui.layout;

import app.config.ValueHolder;

import java.io.Serializable;

public class CellState implements Cloneable, Serializable {
    public int row = 0;
    public int column = 0;
    public int rowSpan = 1;
    public int columnSpan = 1;
    public int offset = 0;
    public String label = "0";
    public int index = 0;

    public String toString() {
        boolean skip = BorderPanel.skipFlag;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.row).concat(","))));
        stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.column).concat(","))));
        stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.rowSpan).concat(","))));
        if (!skip) {
            if (this.rowSpan == Integer.MAX_VALUE) {
                stringBuffer.append(CellState.decodeString(""));
                if (skip) {
                    stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.rowSpan).concat(","))));
                }
            } else {
                stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.rowSpan).concat(","))));
            }
        }
        if (this.columnSpan == Integer.MAX_VALUE) {
            stringBuffer.append(CellState.decodeString(""));
            if (skip) {
                stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.columnSpan).concat(","))));
            }
        } else {
            stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.columnSpan).concat(","))));
        }
        stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.offset).concat(","))));
        stringBuffer.append(String.valueOf(String.valueOf(String.valueOf(this.label).concat(","))));
        stringBuffer.append(String.valueOf(this.index));
        String result = stringBuffer.toString();
        if (ValueHolder.count == 0) return result;
        BorderPanel.skipFlag = !skip;
        return result;
    }

    public Object clone() {
        try {
            return super.clone();
        }
        catch (Exception exception) {
            return null;
        }
    }

    private static String decodeString(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 61;
                    break;
                }
                case 1: {
                    key = 87;
                    break;
                }
                case 2: {
                    key = 45;
                    break;
                }
                case 3: {
                    key = 87;
                    break;
                }
                default: {
                    key = 108;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        return new String(chars);
    }
}

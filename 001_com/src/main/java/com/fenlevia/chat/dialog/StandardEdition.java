package com.fenlevia.chat.dialog;

public final class StandardEdition
extends BaseEdition {
    @Override
    public boolean isSubscription() {
        return true;
    }

    protected StandardEdition(String fullName, String shortName, String desc, String url, int level, String ver) {
        super(fullName, shortName, String.valueOf(desc) + StandardEdition.decodeString(""), url, level, ver);
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}

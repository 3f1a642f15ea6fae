package com.fenlevia.chat.dialog;

public final class EnterpriseEdition
extends RestrictedEdition {
    public boolean supportsExport() {
        return true;
    }

    public boolean supportsReports() {
        return true;
    }

    public boolean supportsApi() {
        return true;
    }

    @Override
    public boolean isSubscription() {
        return true;
    }

    public boolean supportsSync() {
        return true;
    }

    @Override
    public int getLevel() {
        return Math.max(this.minLevel, super.getLevel());
    }

    protected EnterpriseEdition(String fullName, String shortName, String desc, String url, int level, String ver) {
        super(fullName, shortName, String.valueOf(desc) + EnterpriseEdition.decodeString(""), url, level, ver);
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}

package com.fenlevia.chat;

public final class Cipher {
    private byte key;

    public Cipher(byte byte0) {
        key = byte0;
    }

    public String applyXor(String s) {
        byte abyte0[] = s.getBytes();
        for (int i = 0; i < abyte0.length; i++) {
            abyte0[i] ^= key;
            if (BaseParser.guard != 0) {
                break;
            }
        }

        return new String(abyte0);
    }
}

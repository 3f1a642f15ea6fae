/*
 * XORs each char with the key byte's low eight bits; if BaseParser.guard is nonzero, only the
 * first char is changed.
 */
package com.fenlevia.chat;

public final class Cipher {
    private byte key;

    public Cipher(byte byte0) {
        key = byte0;
    }

    public String applyXor(String s) {
        char chars[] = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key & 0xff;
            if (BaseParser.guard != 0) {
                break;
            }
        }

        return new String(chars);
    }
}

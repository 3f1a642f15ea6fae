package com.fenlevia.chat.dialog;

import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class MessageDialogs {
    public static final int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;
    public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
    public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;

    public int showOptionDialog(String title, String message, int type, String[] options) {
        ImageIcon icon;
        try {
            icon = new ImageIcon(this.getClass().getResource(MessageDialogs.decodeString("")));
        }
        catch (Exception e) {
            icon = null;
        }
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, type, icon, options, options[0]);
    }

    public static int showDialog(String title, String message, int type, String[] options) {
        return new MessageDialogs().showOptionDialog(title, message, type, options);
    }

    public static int showDialog(Frame owner, String message, int type, String[] options) {
        return showDialog(owner == null ? "" : owner.getTitle(), message, type, options);
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}

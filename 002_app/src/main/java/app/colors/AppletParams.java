package app.colors;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;

public class AppletParams {
    public TextWrapper splitter;
    private Applet applet;

    public AppletParams() {
    }

    public AppletParams(Applet host) {
        applet = host;
        splitter = new TextWrapper();
    }

    public int getInt(String key, int defaultValue) {
        String val = applet.getParameter(key);
        if (val != null) {
            return Integer.parseInt(val);
        } else {
            return defaultValue;
        }
    }

    public int[] getIntArray(String s, String delim) {
        if (s != null) {
            String[] vals = splitter.split(s, delim);
            int[] res = new int[vals.length];
            int i = 0;
            while (i < vals.length) {
                res[i] = Integer.parseInt(vals[i]);
                i++;
            }
            return res;
        } else {
            return null;
        }
    }

    public long getLong(String key, long def) {
        String val = applet.getParameter(key);
        if (val != null) {
            // Parse the parameter into a long
            return Long.parseLong(val);
        } else {
            return def;
        }
    }

    public Color getColor(String key, Color def) {
        String val = applet.getParameter(key);
        if (val != null) {
            // Parse the RGB hex string into a Color
            int rgb = Integer.parseInt(val, 16);

            return new Color(rgb);
        } else {
            return def;
        }
    }

    public Color getColorOr(String key, String s) {
        String val = applet.getParameter(key);
        if (val != null) {
            // Parse the RGB hex string into a Color
            int rgb = Integer.parseInt(val, 16);

            return new Color(rgb);
        } else {
            // Parse the supplied RGB hex string into a Color
            int rgb = Integer.parseInt(s, 16);

            return new Color(rgb);
        }
    }

    public Font getFont(String key, String name, int style, int size) {
        String val = applet.getParameter(key);
        if (val != null) {
            String[] vals = splitter.split(val, "");
            int fontSize = Integer.parseInt(vals[2]);
            String s;
            int fontStyle = 0;
            s = vals[1];
            if (s.equalsIgnoreCase(unmask("")))
                fontStyle = Font.PLAIN;
            if (vals[1].equalsIgnoreCase(unmask("")))
                fontStyle = Font.BOLD;
            if (vals[1].equalsIgnoreCase(unmask("")))
                fontStyle = Font.ITALIC;
            return new Font(vals[0], fontStyle, fontSize);
        } else {
            return new Font(name, style, size);
        }
    }

    public boolean getBoolean(String key, boolean def) {
        String val = applet.getParameter(key);
        if (val != null) {
            return Boolean.valueOf(val).booleanValue();
        } else {
            return def;
        }
    }

    public String getString(String key, String def) {
        String val = applet.getParameter(key);
        if (val != null) {
            return val;
        } else {
            return def;
        }
    }

    public String[] getStringArray(String key, String delim) {
        String val = applet.getParameter(key);
        if (val != null) {
            String[] vals = splitter.split(val, delim);
            return vals;
        } else {
            System.err.println(new StringBuffer().append(unmask("")).append(key).append(unmask("")).toString());
            return null;
        }
    }

    public String[] getStringArrayOfLength(String key, String delim, int length) {
        String val = applet.getParameter(key);
        if (val != null) {
            String[] vals = splitter.split(val, delim);
            if (vals.length != length) {
                System.err.println(new StringBuffer().append(unmask("")).append(key).append(unmask("")).toString());
                return null;
            } else {
                return vals;
            }
        } else {
            System.err.println(new StringBuffer().append(unmask("")).append(key).append(unmask("")).toString());
            return null;
        }
    }

    // mask helper: decodes the obfuscated string constants
    private static String unmask(String v) {
        char[] chars = v.toCharArray();
        int idx = 0;
        while (idx < chars.length) {
            int off;

            switch (idx % 5) {
                case 0:
                    off = 97;
                    break;
                case 1:
                    off = 96;
                    break;
                case 2:
                    off = 52;
                    break;
                case 3:
                    off = 66;
                    break;
                default:
                    off = 124;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ off);
            idx++;
        }
        return new String(chars);
    }

}

package app.colors;

import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextWrapper {
    public String[] split(String s, String delim) {
        if (s == null) { return null; }
        StringTokenizer st = new StringTokenizer(s, delim);
        String[] res = new String[st.countTokens()];
        int i = 0;
        while (i < res.length) {
            res[i] = st.nextToken();
            i++;
        }
        return res;
    }

    public String[] wrap(String text, FontMetrics fm, int maxWidth) {
        Vector wrapped = new Vector(0, 1);
        String[] words = split(text, " ");
        String line = words.length > 0 ? words[0] : "";
        // a single word never reaches the loop below
        if (words.length == 1) {
            wrapped.insertElementAt(line, wrapped.size());
        }
        int i = 1;
        while (i < words.length) {
            if (fm.stringWidth(line) + fm.stringWidth(words[i] + " ") >= maxWidth) {
                wrapped.insertElementAt(line, wrapped.size());
                line = words[i];
            } else {
                line += " " + words[i];
            }
            if (i == words.length - 1) {
                wrapped.insertElementAt(line, wrapped.size());
            }
            i++;
        }
        String[] full = new String[wrapped.size()];
        int j = 0;
        while (j < full.length) {
            full[j] = (String) wrapped.elementAt(j);
            j++;
        }
        return full;
    }
}

package app.config;

import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextUtils {
  public String[] split(String text, String delimiters) {
    if (text != null) {
      StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
      String[] tokens = new String[tokenizer.countTokens()];
      int i = 0;
      while (i < tokens.length) {
        tokens[i] = tokenizer.nextToken();
        i++;
      }
      return tokens;
    }
    return null;
  }

  // Breaks the text into lines whose rendered width stays below maxWidth.
  public String[] wrapText(String text, FontMetrics metrics, int maxWidth) {
    Vector v = new Vector(0, 1);
    String[] words = split(text, " ");
    String line = words.length > 0 ? words[0] : "";
    for (int i = 1; i < words.length; i++) {
      int totalWidth = metrics.stringWidth(line) + metrics.stringWidth(words[i] + " ");
      if (totalWidth < maxWidth) {
        line += " " + words[i];
      } else {
        v.insertElementAt(line, v.size());
        line = words[i];
      }
      if (i == words.length - 1) {
        v.insertElementAt(line, v.size());
      }
    }
    if (words.length == 1) {
      v.insertElementAt(line, v.size());
    }
    int lineCount = v.size();
    String[] result = new String[lineCount];
    for (int i = 0; i < lineCount; i++) {
      result[i] = (String) v.elementAt(i);
    }
    return result;
  }
}

package app.config;

import java.io.IOException;
import java.io.InputStream;

public final class MessageParser implements HtmlHandler, MessageSink {
  private String className = getClass().getName();
  private ProfileConfig document = null;
  private ConfigTable section = null;
  private String currentTag = "";
  private ServerConfig info = null;
  private FileConfig options = null;

  static String firstToken(String text, int start) {
    int pos;
    if ((pos = text.indexOf(" ", 1)) != -1) {
      return text.substring(1, pos).trim();
    } else return "";
  }

  static String lineValue(String text, int start) {
    int unused = -1;
    int pos;
    if ((pos = text.indexOf("", start)) != -1) {
      return text.substring(pos + 1, text.length() - 2);
    } else return "";
  }

  public MessageParser() {
  }

  private boolean startsWith(String text, String prefix) {
    return text.regionMatches(0, prefix, 0, text.length());
  }

  public ProfileConfig parse(InputStream stream) throws IOException, AppException {
    document = new ProfileConfig();
    currentTag = "";
    HtmlFilter.parse(stream, new byte[4096], this);
    return document;
  }

  public void emitText(byte[] bytes, int offset, int length) throws AppException {
  }

  public void emitTag(byte[] bytes, int offset, int length) throws AppException {
    int tagStart;
    String text = new String(bytes, offset, length);
    int unused = -1;
    tagStart = text.indexOf(decode(""));
    if (tagStart != -1 && text.startsWith("") && tagStart == 1) {
      currentTag = decode("");
      return;
    }
    if ((tagStart = text.indexOf(decode(""))) != -1) {
      currentTag = decode("");
      section = new ConfigTable();
      section.setOriginalValue(lineValue(text, tagStart));
      section.setActive(true);
      document.putTable(section.getName(), section);
      return;
    }
    if ((tagStart = text.indexOf(decode(""))) != -1) {
      currentTag = decode("");
      info = new ServerConfig();
      document.setHandler(info);
      return;
    }
    if ((tagStart = text.indexOf(decode(""))) != -1) {
      currentTag = decode("");
      options = new FileConfig();
      document.setProvider(options);
      return;
    }
    if (currentTag.equals(decode(""))) {
      applyHeader(text);
      return;
    }
    if (currentTag.equals(decode(""))) {
      applyEntry(text);
      return;
    }
    if (currentTag.equals(decode(""))) {
      applyRecord(text);
      return;
    }
    if (currentTag.equals(decode(""))) {
      applyPage(text);
    }
  }

  public void emitEndTag(byte[] bytes, int offset, int length) throws AppException {
  }

  private void applyHeader(String text) {
    int start = -1;
    String name = firstToken(text, start);
    if (name.equals("")) return;
    if (name.equals(decode(""))) {
      document.setIndex(Integer.parseInt(lineValue(text, start)));
      return;
    }
    if (name.equals(decode(""))) {
      document.setLimit(Integer.parseInt(lineValue(text, start)));
      return;
    }
    if (name.equals(decode(""))) {
      document.setLabel(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      document.setTitle(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      document.setSubject(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      document.setDescription(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      document.setHost(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      document.setPath(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      document.setUrl(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) document.allow(lineValue(text, start));
    else if (name.equals(decode(""))) document.block(lineValue(text, start));
  }

  private void applyEntry(String text) {
    int start = -1;
    String name = firstToken(text, start);
    if (name.equals("")) return;
    else if (name.equals(decode(""))) {
      int priority = Integer.parseInt(lineValue(text, start));
      section.setPriority(priority);
      return;
    }
    if (name.equals(decode(""))) {
      section.setReadOnly(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      section.setFrozen(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      section.setRequired(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      section.setHidden(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) section.setSelected(lineValue(text, start).equals(decode("")));
    else if (name.equals(decode(""))) section.setChecked(lineValue(text, start).equals(decode("")));
  }

  private void applyRecord(String text) {
    int start = -1;
    String name = firstToken(text, start);
    if (name.equals("")) return;
    else if (name.equals(decode(""))) {
      info.setLabel(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      info.setHint(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      info.setTooltip(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      info.setDescription(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      info.setEditable(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setVisible(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setSelectable(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setFocusable(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setMovable(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setSizeable(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setCheckable(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      info.setTitle(lineValue(text, start));
    }
  }

  private void applyPage(String text) {
    int start = -1;
    String name = firstToken(text, start);
    if (name.equals("")) return;
    else if (name.equals(decode(""))) {
      options.setEnabled(lineValue(text, start).equals(decode("")));
      return;
    }
    if (name.equals(decode(""))) {
      options.setWidth(Integer.parseInt(lineValue(text, start)));
      return;
    }
    if (name.equals(decode(""))) {
      options.setHeight(Integer.parseInt(lineValue(text, start)));
      return;
    }
    if (name.equals(decode(""))) {
      options.setFileName(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      options.setDirectory(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      options.setPrefix(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) {
      options.setSuffix(lineValue(text, start));
      return;
    }
    if (name.equals(decode(""))) options.setComment(lineValue(text, start));
    else if (name.equals(decode(""))) options.setExtension(lineValue(text, start));
  }

  // XOR-decodes an obfuscated string constant with a five-byte repeating key.
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    int length = chars.length;
    int index = 0;
    boolean check = length >= 0;
    while (true) {
      if (check) {
        if (index >= length) {
          return new String(chars);
        }
        check = false;
        continue;
      }
      char[] current = chars;
      int pos = index;
      while (true) {
        char ch = current[pos];
        int key;
        switch (index % 5) {
          case 0: key = 100; break;
          case 1: key = 65; break;
          case 2: key = 77; break;
          case 3: key = 5; break;
          default: key = 13; break;
        }
        current[pos] = (char) (ch ^ key);
        index++;
        if (length != 0) {
          check = true;
          break;
        }
        current = chars;
        pos = length;
      }
    }
  }
}

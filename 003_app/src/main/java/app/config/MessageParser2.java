package app.config;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the user records the chat server sends for a room (one record per connected user, one field a tag, the
 * way MessageParser reads the configuration document) into ItemInfo entries of the room's ConfigTable.
 * getRecord() gives the last record read.
 */
public final class MessageParser2 implements HtmlHandler
{
  private ConfigTable table = null;
  private ItemInfo record = null;

  public MessageParser2()
  {
  }

  private String firstToken(String text)
  {
    int pos;
    if ((pos = text.indexOf(" ", 1)) != -1)
      return text.substring(1, pos).trim();
    return "";
  }

  private String lineValue(String text)
  {
    int pos;
    if ((pos = text.indexOf("")) != -1)
      return text.substring(pos + 1, text.length() - 2);
    return "";
  }

  public void parseStream(InputStream stream, ConfigTable configTable) throws IOException, AppException
  {
    table = configTable;
    record = null;
    HtmlFilter.parse(stream, new byte[4096], this);
  }

  public ItemInfo getRecord()
  {
    return record;
  }

  public void emitText(byte[] bytes, int offset, int length) throws AppException
  {
  }

  public void emitEndTag(byte[] bytes, int offset, int length) throws AppException
  {
  }

  public void emitTag(byte[] bytes, int offset, int length) throws AppException
  {
    String text = new String(bytes, offset, length);
    String name = firstToken(text);
    if (name.equals(""))
    {
      record = new ItemInfo();
      record.setName(lineValue(text));
      table.addEntry(record);
      return;
    }
    if (name.equals(""))
      record.setHost(lineValue(text));
    else if (name.equals(""))
      record.setAddress(lineValue(text));
    else if (name.equals(""))
      record.setLoginTime(lineValue(text));
    else if (name.equals(""))
      record.setIdleTime(lineValue(text));
    else if (name.equals(""))
      record.setKey(lineValue(text));
    else if (name.equals(""))
      record.setStatus(lineValue(text));
  }
}

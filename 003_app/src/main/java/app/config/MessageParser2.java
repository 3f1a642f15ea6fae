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
    String name = MessageParser.firstToken(text, 0);
    if (name.equals(""))
    {
      record = new ItemInfo();
      record.setName(MessageParser.lineValue(text, 0));
      table.addEntry(record);
      return;
    }
    if (name.equals(""))
      record.setHost(MessageParser.lineValue(text, 0));
    else if (name.equals(""))
      record.setAddress(MessageParser.lineValue(text, 0));
    else if (name.equals(""))
      record.setLoginTime(MessageParser.lineValue(text, 0));
    else if (name.equals(""))
      record.setIdleTime(MessageParser.lineValue(text, 0));
    else if (name.equals(""))
      record.setKey(MessageParser.lineValue(text, 0));
    else if (name.equals(""))
      record.setStatus(MessageParser.lineValue(text, 0));
  }
}

package app.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The chat server's configuration document as the admin console holds it (MessageParser reads it): the rooms
 * (ConfigTable by name), the server header fields, the allowed and blocked host lists, and the two sections
 * that the Settings card edits (the server handler and the file provider).
 */
public class ProfileConfig extends AbstractSetting
{
  private Hashtable tables = new Hashtable();
  private Vector allowed = new Vector();
  private Vector blocked = new Vector();
  private int index = 0;
  private int limit = 0;
  private String label = "";
  private String title = "";
  private String subject = "";
  private String description = "";
  private String host = "";
  private String path = "";
  private String url = "";
  private ServerConfig handler = null;
  private FileConfig provider = null;

  public ProfileConfig()
  {
  }

  public void putEntry(String name, ConfigTable table)
  {
    tables.put(name, table);
  }

  public void putTable(String name, ConfigTable table)
  {
    tables.put(name, table);
  }

  public ConfigTable getTable(String name)
  {
    return (ConfigTable)tables.get(name);
  }

  public ConfigTable removeTable(String name)
  {
    return (ConfigTable)tables.remove(name);
  }

  public boolean containsTable(String name)
  {
    return tables.containsKey(name);
  }

  public ConfigTable getFirstTable()
  {
    Enumeration e = tables.elements();
    return e.hasMoreElements() ? (ConfigTable)e.nextElement() : null;
  }

  public Enumeration tables()
  {
    return tables.elements();
  }

  public int getTableCount()
  {
    return tables.size();
  }

  // a room's port must differ from every other room's
  public boolean isValueTaken(int value)
  {
    for (Enumeration e = tables.elements(); e.hasMoreElements();)
      if (((ConfigTable)e.nextElement()).getPriority() == value)
        return true;
    return false;
  }

  // the server's own ports must not clash with a room's
  public boolean hasEntryWithId(int value)
  {
    return isValueTaken(value);
  }

  public boolean containsKey(String s)
  {
    return allowed.contains(s);
  }

  public boolean containsValue(String s)
  {
    return blocked.contains(s);
  }

  public boolean allow(String s)
  {
    if (allowed.contains(s))
      return false;
    allowed.addElement(s);
    return true;
  }

  public boolean block(String s)
  {
    if (blocked.contains(s))
      return false;
    blocked.addElement(s);
    return true;
  }

  public boolean unallow(String s)
  {
    return allowed.removeElement(s);
  }

  public boolean unblock(String s)
  {
    return blocked.removeElement(s);
  }

  public Enumeration allowedItems()
  {
    return allowed.elements();
  }

  public Enumeration blockedItems()
  {
    return blocked.elements();
  }

  public void setIndex(int i)
  {
    index = i;
  }

  public int getIndex()
  {
    return index;
  }

  public void setLimit(int i)
  {
    limit = i;
  }

  public int getLimit()
  {
    return limit;
  }

  public void setLabel(String s)
  {
    label = s;
  }

  public void setTitle(String s)
  {
    title = s;
  }

  public String getTitle()
  {
    return title;
  }

  public void setSubject(String s)
  {
    subject = s;
  }

  public String getSubject()
  {
    return subject;
  }

  public void setDescription(String s)
  {
    description = s;
  }

  public String getDescription()
  {
    return description;
  }

  public void setHost(String s)
  {
    host = s;
  }

  public String getHost()
  {
    return host;
  }

  public void setPath(String s)
  {
    path = s;
  }

  public String getPath()
  {
    return path;
  }

  public void setUrl(String s)
  {
    url = s;
  }

  public String getUrl()
  {
    return url;
  }

  public void setHandler(ServerConfig config)
  {
    handler = config;
  }

  public ServerConfig getHandler()
  {
    return handler;
  }

  public void setProvider(FileConfig config)
  {
    provider = config;
  }

  public FileConfig getProvider()
  {
    return provider;
  }
}

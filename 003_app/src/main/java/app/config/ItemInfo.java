package app.config;

/**
 * One user connected to a room of the chat server, as the admin console lists it: the fields of the server's
 * user record (MessageParser2 fills them), whether the console traces the user, and the tree node that shows it.
 */
public class ItemInfo implements Described
{
  private String name = "";
  private String host = "";
  private String address = "";
  private String loginTime = "";
  private String idleTime = "";
  private String key = "";
  private String status = "";
  private boolean visible = false;
  private Object data = null;

  public ItemInfo()
  {
  }

  public void setName(String s)
  {
    name = s;
  }

  public String getName()
  {
    return name;
  }

  public String getTitle()
  {
    return name;
  }

  public void setHost(String s)
  {
    host = s;
  }

  public void setAddress(String s)
  {
    address = s;
  }

  // the address the server sees the user at: what the console adds to the allowed/blocked host lists
  public String getValue()
  {
    return address;
  }

  public void setLoginTime(String s)
  {
    loginTime = s;
  }

  public void setIdleTime(String s)
  {
    idleTime = s;
  }

  // the nickname, which the user may change while connected
  public void setKey(String s)
  {
    key = s;
  }

  public String getKey()
  {
    return key;
  }

  public void setStatus(String s)
  {
    status = s;
  }

  public void setVisible(boolean flag)
  {
    visible = flag;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void setData(Object obj)
  {
    data = obj;
  }

  public Object getData()
  {
    return data;
  }

  // the record's fields, one a line, for the details dialog
  public String getDetails()
  {
    return name + "\n" + host + "\n" + address + "\n" + loginTime + "\n" + idleTime + "\n" + key + "\n" + status + "\n";
  }
}

package app.config;

public class StringSetting
         extends Setting
{
  // Methods: public
  public StringSetting()
  {
  }
}

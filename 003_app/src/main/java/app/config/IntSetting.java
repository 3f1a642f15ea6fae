package app.config;

public class IntSetting
         extends Setting
{
  // Methods: public
  public IntSetting()
  {
  }
}

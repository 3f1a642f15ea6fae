package app.config;

public class FlagSetting
         extends Setting
{
  // Methods: public
  public FlagSetting()
  {
  }
}

/*
 * Setting subtype that adds only a public no-argument constructor.
 */
package app.config;

public class TitleSetting
         extends Setting
{
  // Methods: public
  public TitleSetting()
  {
  }
}

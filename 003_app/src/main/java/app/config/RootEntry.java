/*
 * Setting subtype that adds only a public no-argument constructor.
 */
package app.config;

public class RootEntry
         extends Setting
{
  // Methods: public
  public RootEntry()
  {
  }
}

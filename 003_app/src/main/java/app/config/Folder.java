/*
 * Abstract Setting subtype whose protected no-argument constructor lets only subclasses be built.
 */
package app.config;

public abstract class Folder
         extends Setting
{
  // Methods: protected
  protected Folder()
  {
  }
}

/*
 * Concrete Folder, and so a Setting, that adds only a public no-argument constructor.
 */
package app.config;

public class TableFolder
         extends Folder
{
  // Methods: public
  public TableFolder()
  {
  }
}

/*
 * RowData over an array of strings with no colors: both color getters return null, so callers must
 * handle missing colors. getValues returns the array passed to the constructor.
 */
package app.text.style;

import java.awt.Color;

public class SimpleRowData
  implements RowData
{
  private String[] values;

  public SimpleRowData(String[] p_values)
  //+++++++++++++++++++++++++++++++++++++
  {
    values = p_values;
  }


  public Color[] getForegroundColors()
  //++++++++++++++++++++++++++++++++++++
  {
    return (null);
  }


  public Color[] getBackgroundColors()
  //++++++++++++++++++++++++++++++++++++
  {
    return (null);
  }


  public String[] getValues()
  //+++++++++++++++++++++++++
  {
    return (values);
  }
}

/*
 * Row data whose values can be ordered column by column with a locale-aware Collator. compareWith
 * casts both arguments to RowData and compares their strings at p_index. The collator is static,
 * so setCollator changes the ordering for every instance at once.
 */
package app.text.style;

import app.sort.vector.Evaluator3;

import java.text.Collator;

public class CollatedRowData extends SimpleRowData
  implements Evaluator3
{
  private static Collator collator = Collator.getInstance();

  public CollatedRowData(String[] p_values)
  //+++++++++++++++++++++++++++++++++++++++
  {
    super(p_values);
  }


  public int compareWith(Object p_value1, Object p_value2, int p_index)
  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  {
    return (collator.compare (((RowData)p_value1).getValues()[p_index], ((RowData)p_value2).getValues()[p_index]));
  }


  public static Collator getCollator()
  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  {
    return (collator);
  }


  public static void setCollator (Collator p_collator)
  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  {
    collator = p_collator;
  }
}

/*
 * Indexed set of column profiles, bound by position and found by index, profile or name.
 */
package com.db.value;

public interface Registry {

	  int count();

    public void bind(int index,Column2 profile);

    public Column2 get(int index);

	public int indexOf(Column2 profile);

	public void setName(String name);

  public Column2 lookup(String name);

  }



;

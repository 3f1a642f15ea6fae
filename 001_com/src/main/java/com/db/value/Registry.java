package com.db.value;

public interface Registry {

	  int count();

    /**
     * Associates a descriptor with an index; get and indexOf look it up.
     */
    public void bind(int index,Descriptor profile);

    public Descriptor get(int index);

	public int indexOf(Descriptor profile);

	public void setName(String name);

  public Descriptor lookup(String name);

  }



;

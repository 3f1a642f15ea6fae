package com.db.value;

import com.borland.dx.dataset.StoreClassFactory;

public class DefaultSession
extends EntityState
{
 public final void setStorage(StoreClassFactory factory)
 {
  storeFactory = factory;
 }

 /** Adds the values set on this data set's own row as a new row. */
 public final void post()
 {
  appendRow(this);
 }
}

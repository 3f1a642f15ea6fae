package com.db.value;

public class BooleanFlag
{
 boolean value;

 public final boolean getValue()
 {
  return value;
 }

 public final void clear()
 {
  value = false;
 }

 public final void set()
 {
  value = true;
 }
}

package com.dalnobex.sorted;

import com.db.value.DataValue;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * A StringSorter that compares values by the collation keys of a locale.
 */

class CollatorSorter extends StringSorter {

 // The pivot row for key scans.

 int pivot;

 // A collator using the table's locale.

 RuleBasedCollator collator;
 CollationKey[] primaryKeys;
 CollationKey[] plainKeys;

 /** Constructs a sorter using the collator of the given locale.
  *
  */

 public CollatorSorter(BitBuffer flagTable, Locale beaut){

  super(flagTable);

  collator = (RuleBasedCollator) Collator.getInstance(beaut);

  collator.setDecomposition(Collator.FULL_DECOMPOSITION);

  primaryKeys = null;
  plainKeys = null;

 }

 /**
  * Builds the CollationKeys for this map, unless already built.
  */

 void buildKeys() {

  if (primaryKeys != null) {
   return;
  }

  primaryKeys = new CollationKey[capacity];
  plainKeys = new CollationKey[capacity];

  collator.setStrength(Collator.SECONDARY);

  for (int there = 1; ; ++there) {

   if (there >= capacity) {

    break;
   }
   primaryKeys[there] = collator.getCollationKey(values[there]);
  }
  collator.setStrength(Collator.TERTIARY);

  for (int there = 1; ; ++there){
   if (there >= capacity) {

    break;
   }
   plainKeys[there] = collator.getCollationKey(values[there]);
  }
 }

 /**
  * Loads an element's value, updating its keys once they are built.
  */

 void loadValue(int position, DataValue element){

  super.loadValue(position, element);

  if ( primaryKeys == null) {
   return;

   // Value is recorded but defers the key-build stage.
  }
  collator.setStrength(Collator.SECONDARY);
  primaryKeys[position] = collator.getCollationKey(values[position]);

  collator.setStrength(Collator.TERTIARY);
  plainKeys[position] = collator.getCollationKey(values[position]);

 }

 /**
  * Extends the map and any built keys to the new size.
  */

 void resize(int newSize) {

  int oldSize = capacity;

  super.resize(newSize);

  if ( primaryKeys == null) {
   return;
  }
  CollationKey[] tempKeys = new CollationKey[newSize];

  CollationKey[] tempKeys2 = new CollationKey[newSize];

  System.arraycopy(primaryKeys, 0, tempKeys, 0, oldSize);
  System.arraycopy(plainKeys, 0, tempKeys2, 0, oldSize);

  primaryKeys = tempKeys;
  plainKeys = tempKeys2;
 }

 /**
  * Scans down from the given position by collation key.
  */

 int scanLeftKeys(int startAt, boolean usePrimary){

  int dst = startAt;

  if (usePrimary) {

   while ((lastCompare = primaryKeys[order[--dst]].compareTo(primaryKeys[pivot])) > 0) {
   }
  } else {

   while ((lastCompare = plainKeys[order[--dst]]. compareTo(plainKeys[pivot])) > 0){
   }

  }
  return dst;
 }

 /**
  * Scans up from the given position by collation key.
  */

 int scanRightKeys(int startAt, boolean agreed) {

  int dst = startAt;

  if (agreed) {

   while ((lastCompare = primaryKeys[order[++dst]].compareTo(this.primaryKeys[pivot])) < 0) {
   }
  } else {

   while ((lastCompare = plainKeys[order[++dst]].compareTo(plainKeys[pivot])) < 0){
   }

  }

  return dst;
 }

 void setOrderAndPivot(int[] orderMap, int startAt) {

  order = orderMap;

  pivotValue = values[startAt];
  pivot = startAt;

 }

 /**
  * Compares just a single pair of index values.
  */

 final int compareRows(int i, int j)
 {

  if (hasFlags) {

   if ((lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
    return lastCompare;
   }
  }

  return primaryKeys[i].compareTo(primaryKeys[j]);
 }

 final int compareStrings(int i, int j){

  if (hasFlags) {
   if ((lastCompare = flagTable.diffBits(i, j, mask)) != 0) {

    return lastCompare;
   }

  }

  return plainKeys[i].compareTo(plainKeys[j]);
 }

}

package com.dalnobex.sorted;

import com.db.value.DataValue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * The base class from which all other sort comparator classes should be
 * derived.
 */

abstract class BaseSorter {

 /** Minimum map size for new instances. */

 static final int MIN_CAPACITY = 16;

 /**
  *  Set to true if the owning sorter copies values between tied rows.
  */

 boolean ascending;

 /**
  *  Set to true if the sorter is to use the flags array for
  *  ordering, false otherwise.
  */

 boolean hasFlags;

 static final BigDecimal DECIMAL_VALUE = new BigDecimal(xorDecode(""));

 /** A stream holding a single zero byte, available to all other classes. */
 static final InputStream EMPTY_STREAM =

  new ByteArrayInputStream(new byte[1]);

 /** An empty string, available to all other classes. */
 static final String EMPTY_STRING = "";

 /** The absolute maxima for numbers and objects. */
 static final long LONG_MAX = Long.MAX_VALUE;

 static final double DOUBLE_MAX = Double.MAX_VALUE;
 static final float FLOAT_MAX = Float.MAX_VALUE;
 static final int INT_MAX = Integer.MAX_VALUE;
 static final short SHORT_MAX = Short.MAX_VALUE;
 static final byte BYTE_MAX = Byte.MAX_VALUE;

 // The pivot row for scans.

 int base;

 // The maximum number of values supported.

 int capacity;

 // The current number of mapped values.

 int count;

 // The upper of this comparator's two flag bits.

 int highBit;

 // The working index vector.

 int[] order;

 // Summary of the result of the last comparison.

 int lastCompare;

 // The lower of this comparator's two flag bits.

 int lowBit;

 // Both flag bits of this comparator.

 int mask;

 // The flag table shared by the comparators, or null.

 BitBuffer flagTable;

 /**
  * Initialises the flags map.
  */

 BaseSorter(BitBuffer bitBuffer) {

  flagTable = bitBuffer;

  if (bitBuffer != null) {

   lowBit = 1 << bitBuffer.level;

   highBit = 2 << bitBuffer.level;

   // Each comparator in a chain has two bit positions

   mask = lowBit | highBit;

  }

  count = 1;

 }

 /**
  * Loads an element's value into the map.
  */

 abstract void loadValue(int position, DataValue element);

 /**
  * Stores a mapped value into an element.
  */

 abstract void storeValue(int position, DataValue element);

 /**
  * Compares a pair of values stored in the current map.
  */

 abstract int compareRows(int id1, int id2);

 /**
  * Compares a pair of values stored in the current map.
  */

 abstract int compareStrings(int id1, int id2);

 /**
  * Copies a value and its flags from one area of storage to another.
  */

 abstract void moveValue(int offset1, int offset2);

 /**
  *  Extends the data map to the specified capacity.
  *
  * @param newSize the new capacity
  */

 abstract void resize(int newSize);

 /**
  * Scans down from the given position.
  *
  * @param startAt the starting position
  * @param descending the comparison mode of the owning sorter
  * @param usePrimary whether the scan continues while values are below the pivot
  * @return the new location
  */

 int scanLeft(int startAt, boolean descending, boolean usePrimary) {

  int dst = startAt;

  if (usePrimary) {
   while ((lastCompare = compareStrings(order[--dst], base)) < 0) {
   }
  } else {
   while ((lastCompare = compareStrings(order[--dst], base)) > 0) {
   }
  }

  return dst;
 }

 /**
  * Scans up from the given position.
  *
  * @param startAt the starting position of the scan
  * @param descending the comparison mode of the owning sorter
  * @param fairTie whether the scan continues while values are above the pivot
  * @return the new position
  */

 int scanRight(int startAt, boolean descending, boolean fairTie) {

  int dst = startAt;

  if (fairTie) {
   while ((lastCompare = compareStrings(order[++dst], base)) > 0) {
   }
  } else {
   while ((lastCompare = compareStrings(order[++dst], base)) < 0) {
   }
  }

  return dst;
 }

 /**
  * Sets the working index vector and pivot point for the comparator.
  *
  * @param orderMap the new sort order vector
  * @param startAt the pivot row
  */

 void setOrderAndPivot(int[] orderMap, int startAt) {

  order = orderMap;

  base = startAt;

 }

 /**
  * Copies a value from one location to another.
  *
  * @param position the origin location
  * @param value the destination
  */

 void copyValue(int position, int value) {}

 /**
  *  Tests whether one value starts with another.
  */

 boolean tiesAt(int elm1, int elm2, boolean taste) {

  return false;

 }

 /**
  * Gets the in-use status of the value at this array location.
  *
  * @param position the location to be tested.
  */

 final boolean isMarked(int position) {

  if (! hasFlags) {
   return false;
  }

  return (flagTable.bytes[position] & mask) != 0;
 }

 /**
  * Sets a field-order flag for the selected flag at this cell location.
  */

 final void setFlags(int offset, int tasteLevel) {

  if (! hasFlags) {
   flagTable.ensureCapacity(capacity);
   hasFlags = true;
  }
  flagTable.setBit(offset, tasteLevel, mask, lowBit, highBit);
 }

 /**
  * Intended for use during the creation of the vector map, advances the
  * location ready for its next store operation, and grows the map
  * if required.
  */

 final void step() {

  if (++count >= capacity) {
   resize(grownCapacity(capacity));
   if (hasFlags) {
    flagTable.ensureCapacity(capacity);
   }
  }
 }

 /**
  * Obtains a desired capacity for the given current value.
  */

 static int grownCapacity(int sizeNow) {

  if (sizeNow < MIN_CAPACITY) {

   sizeNow = MIN_CAPACITY;
  }

  if (sizeNow < 65535) {

   return sizeNow * 2;
  }

  return sizeNow + 65535;
 }

 /**
  * Expands the comparator to cover the size of the originator.
  *
  * @param size the new size of the vector
  * @param benchmark the last potentially-valid location within the
  *  vector
  */

 final void expandTo(int size, int benchmark) {

  // Expand the internal buffer arrays if necessary.

  if (capacity < size) {
   resize(size);
   if (hasFlags) {
    flagTable.ensureCapacity(size);
   }
  }

  if (count >= benchmark) {
   return;
  }

  if (flagTable != null) {
   // Make up a replacement value for the map.

   DataValue scratch = new DataValue();

   scratch.setEmpty();

   // Fill the map up to the benchmark.
   for (int row = count; ; ++row) {

    if (row > benchmark) {
     break;
    }

    step();

    loadValue(row, scratch);
   }

   count = benchmark;
  }
 }

 // XOR-decode an encoded constant.

 private static String xorDecode(String junkPut) {

  char[] put = junkPut.toCharArray();

  int leVote = put.length;

  int check = 0;

  while (check < leVote) {

   int xor;

   switch (check % 5) {
    case 0:
     xor = 125;
     break;
    case 1:
     xor = 29;
     break;
    case 2:
     xor = 92;
     break;
    case 3:
     xor = 82;
     break;
    default:
     xor = 105;
     break;
   }
   put[check] = (char) (put[check] ^ xor);
   ++check;
  }

  return new String(put);
 }
}

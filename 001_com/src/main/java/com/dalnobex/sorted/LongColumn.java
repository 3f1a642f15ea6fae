/*
 * Keeps one long per sort-buffer row and compares rows by flag bits, then by value. Unlike the
 * sibling columns, its methods are not final. DateColumn, TimeColumn and TimestampColumn reuse the
 * longs array and override loading and storing, and TimestampColumn also extends the comparison.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class LongColumn extends BaseSorter {
  long[] longs = new long[16];
  long lastValue;

  void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // Long.MAX_VALUE fills a null row; the flag bits set from the value's type are what mark
        // it null.
        longs[i] = Long.MAX_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    longs[i] = value.getLong();
  }

  void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setLong(longs[i]);
        return;
      }
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setLong(longs[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setLong(longs[i]);
  }

  int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    long longi = longs[i];
    long longj = longs[j];
    // Uses direct comparisons rather than subtraction, so Long.MIN_VALUE against Long.MAX_VALUE
    // still returns -1 instead of overflowing.
    if (longi < longj)
      return -1;
    if (longi > longj)
      return 1;
    return 0;
  }

  /**
   * newCapacity must be at least the current capacity, since the first capacity entries are
   * copied.
   */
  void resize(int newCapacity) {
    long[] tmp = new long[newCapacity];
    System.arraycopy(longs, 0, tmp, 0, capacity);
    longs = tmp;
    capacity = longs.length;
  }

  void moveValue(int i, int j) {
    longs[j] = longs[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public LongColumn(BitBuffer buf) {
    super(buf);
    capacity = longs.length;
  }
}

/*
 * Keeps one float per sort-buffer row. A null row is recorded in the shared flag table, with
 * Float.MAX_VALUE left in the array. compareStrings orders rows by the flag bits and then by the
 * sign of the value difference; compareRows forwards to it. resize and moveValue copy values along
 * with their flag bits.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class FloatColumn extends BaseSorter {
  float[] floats = new float[16];

  /**
   * Stores a data value into the value array.
   */
  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // Float.MAX_VALUE is only a placeholder; the flag bits set from the value's type record
        // the null.
        floats[i] = Float.MAX_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    floats[i] = value.getFloat();
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setFloat(floats[i]);
        return;
      }
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setFloat(floats[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setFloat(floats[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  /**
   * Shared scratch field holding the last difference computed by compareStrings.
   */
  float difference;

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    // Only the sign of the difference matters: 1.5f against 0.5f gives 1.0f, so the method returns
    // 1.
    difference = floats[i] - floats[j];
    if (difference < 0)
      return -1;
    if (difference > 0)
      return 1;
    return 0;
  }

  final void resize(int newCapacity) {
    float[] tmp = new float[newCapacity];
    System.arraycopy(floats, 0, tmp, 0, capacity);
    floats = tmp;
    capacity = floats.length;
  }

  final void moveValue(int i, int j) {
    floats[j] = floats[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public FloatColumn(BitBuffer buf) {
    super(buf);
    capacity = floats.length;
  }
}

/*
 * Keeps one double per sort-buffer row. Null rows are marked in the shared flag table and carry
 * Double.MAX_VALUE as a placeholder. Rows compare by flag bits first, then by the sign of the
 * difference of their values. resize and moveValue keep the array aligned with the buffer's row
 * numbering.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class DoubleColumn extends BaseSorter {
  double[] doubles = new double[16];

  /**
   * Stores a data value into the value array.
   */
  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // Double.MAX_VALUE keeps a null row's placeholder at the top of the numeric range; the
        // flag bits set next carry the null itself.
        doubles[i] = Double.MAX_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    doubles[i] = value.getDouble();
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setDouble(doubles[i]);
        return;
      }
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setDouble(doubles[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setDouble(doubles[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  /**
   * Scratch holder for the subtraction in compareStrings. As an instance field it is overwritten
   * on every comparison.
   */
  double difference;

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    // Only the sign of the difference is used: 2.5 against 4.0 gives -1.5, so the method returns
    // -1.
    difference = doubles[i] - doubles[j];
    if (difference < 0)
      return -1;
    if (difference > 0)
      return 1;
    return 0;
  }

  final void resize(int newCapacity) {
    double[] tmp = new double[newCapacity];
    System.arraycopy(doubles, 0, tmp, 0, capacity);
    doubles = tmp;
    capacity = doubles.length;
  }

  final void moveValue(int i, int j) {
    doubles[j] = doubles[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public DoubleColumn(BitBuffer buf) {
    super(buf);
    capacity = doubles.length;
  }
}

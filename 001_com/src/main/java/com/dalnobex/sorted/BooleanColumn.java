/*
 * Keeps one boolean per sort-buffer row and marks null rows through the shared flag table.
 * loadValue and storeValue move values between a DataValue and the array. compareStrings checks
 * the flag bits before the values, and compareRows simply delegates to it. resize and moveValue
 * keep the array in step with the buffer's capacity and row moves.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class BooleanColumn extends BaseSorter {
  boolean[] bools = new boolean[16];

  final void loadValue(int nthRow, DataValue value) {
    if (!FieldGroup.skipChecks) {
      // A null row gets the placeholder true, and its flag bits are set from the value's type, so
      // the flags rather than the placeholder record the null.
      if (value.isNull()) {
        bools[nthRow] = true;
        setFlags(nthRow, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[nthRow] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[nthRow] &= ~mask;
    bools[nthRow] = value.getBoolean();
  }

  final void storeValue(int nthRow, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setBoolean(bools[nthRow]);
        return;
      }
      if ((flagTable.bytes[nthRow] & mask) == 0) {
        value.setBoolean(bools[nthRow]);
        return;
      }
      flagTable.testBit(nthRow, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setBoolean(bools[nthRow]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    if (bools[i] != bools[j]) {
      // Only a true/false pair reaches here, and false sorts first: true against false returns 1,
      // false against true returns -1.
      if (bools[i])
        return 1;
      return -1;
    }
    return 0;
  }

  final void resize(int newCapacity) {
    boolean[] tmp = new boolean[newCapacity];
    System.arraycopy(bools, 0, tmp, 0, capacity);
    bools = tmp;
    capacity = bools.length;
  }

  final void moveValue(int i, int j) {
    bools[j] = bools[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public BooleanColumn(BitBuffer buf) {
    super(buf);
    capacity = bools.length;
  }
}

/*
 * Keeps one byte per sort-buffer row for loading, storing, comparing and moving rows. Null rows
 * are marked in the shared flag table under this column's mask. Comparisons check the flag bits
 * first and fall back to the raw bytes only when the flags tie.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class ByteColumn extends BaseSorter {
  byte[] bytes = new byte[16];

  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // 127 is the largest byte value, so a null row's placeholder is never below a real byte.
        // The flag bits set next are what actually mark it null.
        bytes[i] = 127;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    bytes[i] = value.getByte();
  }

  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setByte(bytes[i]);
        return;
      }
      // Clear mask bits mean the row was loaded as non-null, so its byte is written straight back.
      // Otherwise flagTable.testBit fills the value.
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setByte(bytes[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setByte(bytes[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    byte bytei = bytes[i];
    byte bytej = bytes[j];
    if (bytei < bytej)
      return -1;
    if (bytei > bytej)
      return 1;
    return 0;
  }

  /**
   * Copies only the first capacity entries, so newCapacity must be at least the current capacity
   * or arraycopy throws.
   */
  final void resize(int newCapacity) {
    byte[] tmp = new byte[newCapacity];
    System.arraycopy(bytes, 0, tmp, 0, capacity);
    bytes = tmp;
    capacity = bytes.length;
  }

  final void moveValue(int i, int j) {
    bytes[j] = bytes[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public ByteColumn(BitBuffer buf) {
    super(buf);
    capacity = bytes.length;
  }
}

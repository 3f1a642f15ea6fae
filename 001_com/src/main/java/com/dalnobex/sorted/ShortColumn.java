/*
 * Keeps one short per sort-buffer row. Nulls are marked in the shared flag table under this
 * column's mask, with a placeholder in the array. compareStrings checks the flag bits first, then
 * the shorts, and compareRows delegates to it. resize and moveValue keep values and flag bits
 * together as rows move.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class ShortColumn extends BaseSorter {
  short[] shorts = new short[16];

  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // 32767 is the largest short, so a null row's placeholder is never below a real value; the
        // flag bits carry the null.
        shorts[i] = 32767;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    shorts[i] = value.getShort();
  }

  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setShort(shorts[i]);
        return;
      }
      // A row whose mask bits are clear is non-null, so its short is written back directly;
      // otherwise flagTable.testBit fills the value.
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setShort(shorts[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setShort(shorts[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    short shorti = shorts[i];
    short shortj = shorts[j];
    if (shorti < shortj)
      return -1;
    if (shorti > shortj)
      return 1;
    return 0;
  }

  /**
   * Copies the first capacity shorts, so newCapacity must be at least the current capacity.
   */
  final void resize(int newCapacity) {
    short[] tmp = new short[newCapacity];
    System.arraycopy(shorts, 0, tmp, 0, capacity);
    shorts = tmp;
    capacity = shorts.length;
  }

  final void moveValue(int i, int j) {
    shorts[j] = shorts[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public ShortColumn(BitBuffer buf) {
    super(buf);
    capacity = shorts.length;
  }
}

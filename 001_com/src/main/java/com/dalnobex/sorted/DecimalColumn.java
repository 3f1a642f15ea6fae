/*
 * Keeps one BigDecimal reference per sort-buffer row and orders rows by flag bits, then by numeric
 * value. A null row holds the shared BaseSorter.DECIMAL_VALUE instance. storeValue recognises a
 * null row by that reference rather than by reading the flag bits as the primitive columns do.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

import java.math.BigDecimal;

class DecimalColumn extends BaseSorter {
  private BigDecimal[] decimals = new BigDecimal[16];

  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        decimals[i] = BaseSorter.DECIMAL_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    decimals[i] = value.getDecimal();
  }

  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setDecimal(decimals[i]);
        return;
      }
      // This is an identity comparison with the placeholder stored by loadValue for nulls, so a
      // row holding any other instance is written straight back.
      if (decimals[i] != BaseSorter.DECIMAL_VALUE) {
        value.setDecimal(decimals[i]);
        return;
      }
    }
    flagTable.testBit(i, value, mask, lowBit);
    if (!FieldGroup.skipChecks)
      return;
    value.setDecimal(decimals[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }

    // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare as 0 and neither sorts ahead of
    // the other.
    return decimals[i].compareTo(decimals[j]);
  }

  /**
   * Only the first capacity references are copied, so newCapacity must not be smaller than the
   * current capacity.
   */
  final void resize(int newCapacity) {
    BigDecimal[] tmp = new BigDecimal[newCapacity];
    System.arraycopy(decimals, 0, tmp, 0, capacity);
    decimals = tmp;
    capacity = decimals.length;
  }

  final void moveValue(int i, int j) {
    decimals[j] = decimals[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public DecimalColumn(BitBuffer buf) {
    super(buf);
    capacity = decimals.length;
  }
}

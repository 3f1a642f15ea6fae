/*
 * Extends the long column with a parallel nanos array, so each row keeps both the long value and
 * the nanoseconds of a timestamp. Every load, store, move and resize handles both arrays together
 * so they stay aligned. Comparison uses the inherited flag-and-long order and breaks ties on
 * nanos.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class TimestampColumn extends LongColumn {
  /**
   * Timestamps have two parts: the long value and the nanoseconds.
   */
  void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        longs[i] = Long.MAX_VALUE;
        // A null row gets maximal placeholders in both arrays; the flag bits set next record the
        // null.
        nanos[i] = Integer.MAX_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    longs[i] = value.asLong();
    nanos[i] = value.getTimestamp().getNanos();
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setTimestampNanos(longs[i], nanos[i]);
        return;
      }
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setTimestampNanos(longs[i], nanos[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setTimestampNanos(longs[i], nanos[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  int comparison;

  final int compareStrings(int i, int j) {
    comparison = super.compareStrings(i, j);
    // Ties on the long value fall back to nanos: 500 against 200 returns 300, and the caller uses
    // only its sign.
    if (comparison == 0)
      return nanos[i] - nanos[j];
    return comparison;
  }

  int[] nanos = new int[16];

  final void resize(int newCapacity) {
    super.resize(newCapacity);
    int[] tmp = new int[newCapacity];
    // Copies nanos.length entries, so newCapacity must be at least the old array length.
    System.arraycopy(nanos, 0, tmp, 0, nanos.length);
    nanos = tmp;
  }

  final void moveValue(int i, int j) {
    super.moveValue(i, j);
    nanos[j] = nanos[i];
  }

  TimestampColumn(BitBuffer buf) {
    super(buf);
  }
}

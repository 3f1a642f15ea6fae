package com.dalnobex.sorted;

import com.db.value.DataValue;

class TimeColumn extends LongColumn {
  /**
   * Stores a data value into the value array.
   */
  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // Null rows store Long.MAX_VALUE; the flag bits decide null ordering.
        longs[i] = Long.MAX_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    // Stored as milliseconds through asLong and handed back through setDateMillis.
    longs[i] = value.asLong();
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setDateMillis(longs[i]);
        return;
      }
      // Clear flag bits mean a non-null row, so the millisecond value is returned.
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setDateMillis(longs[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setDateMillis(longs[i]);
  }

  TimeColumn(BitBuffer buf) {
    super(buf);
  }
}

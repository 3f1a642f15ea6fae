/*
 * Column that stores nothing. Loads, stores and moves do nothing, every comparison returns 0, and
 * resize only records the new capacity.
 */
package com.dalnobex.sorted;

import com.db.value.DataValue;

class NullColumn extends BaseSorter {
  final void loadValue(int nthRow, DataValue dataValue) {
  }

  final void storeValue(int nthRow, DataValue dataValue) {
  }

  final int compareRows(int i, int j) {
    return 0;
  }

  final int compareStrings(int i, int j) {
    return 0;
  }

  final void resize(int newCapacity) {
    capacity = newCapacity;
  }

  final void moveValue(int i, int j) {
  }

  public NullColumn(BitBuffer buf) {
    super(buf);
    capacity = 16;
  }
}

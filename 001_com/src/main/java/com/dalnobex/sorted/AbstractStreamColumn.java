package com.dalnobex.sorted;

import com.db.value.DataValue;

import java.io.InputStream;

/**
 * Base class for columns holding input streams in the sort buffer.
 */
abstract class AbstractStreamColumn extends BaseSorter {
  /**
   * Slots are indexed by row number; sixteen is the starting capacity and resize grows it.
   */
  InputStream[] streams = new InputStream[16];

  abstract void loadValue(int i, DataValue value);

  abstract void storeValue(int i, DataValue value);

  /**
   * Compares the flag bits first, then the streams by identity and equality.
   * Streams that differ compare as greater.
   */
  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }

    // Identity is checked first, so two rows sharing one stream compare equal without calling
    // equals.
    if (streams[i] == streams[j]) {
      return 0;
    }

    if (streams[i].equals(streams[j])) {
      return 0;
    }
    // Unequal streams have no order, so this comparison only detects equality.
    return 1;
  }

  final int compareRows(int i, int j) {
    return 0;
  }

  final void resize(int newCapacity) {
    InputStream[] tmp = new InputStream[newCapacity];
    // Only the first capacity slots are copied, so newCapacity must be at least capacity.
    System.arraycopy(streams, 0, tmp, 0, capacity);
    streams = tmp;
    capacity = streams.length;
  }

  final void moveValue(int i, int j) {
    streams[j] = streams[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public AbstractStreamColumn(BitBuffer buf) {
    super(buf);
    capacity = streams.length;
  }
}

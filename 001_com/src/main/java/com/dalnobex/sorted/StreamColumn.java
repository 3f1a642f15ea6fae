package com.dalnobex.sorted;

import com.db.value.DataValue;

/**
 * Column holding input streams in the sort buffer.
 */
class StreamColumn extends AbstractStreamColumn {
  /**
   * Stores a data value into the value array.
   */
  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // A null row holds the shared empty-stream marker, which storeValue tests by identity to
        // find nulls.
        streams[i] = BaseSorter.EMPTY_STREAM;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    streams[i] = value.getStream();
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setStream(streams[i]);
        return;
      }
      // A non-null row is detected by the marker's identity, not by the flag bits.
      if (streams[i] != BaseSorter.EMPTY_STREAM) {
        value.setStream(streams[i]);
        return;
      }
    }
    // Reached only for the marker, so the null state is rebuilt from the flag bits.
    flagTable.testBit(i, value, mask, lowBit);
    if (!FieldGroup.skipChecks)
      return;
    value.setStream(streams[i]);
  }

  /**
   * Instantiates a new stream column.
   */
  StreamColumn(BitBuffer buf) {
    super(buf);
  }
}

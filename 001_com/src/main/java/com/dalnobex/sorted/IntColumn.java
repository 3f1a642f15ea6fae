package com.dalnobex.sorted;

import com.db.value.DataValue;

class IntColumn extends BaseSorter {
  int[] ints = new int[16];

  final void resize(int newCapacity) {
    int[] tmp = new int[newCapacity];
    System.arraycopy(ints, 0, tmp, 0, capacity);
    ints = tmp;
    capacity = ints.length;
  }

  /**
   * Renumbers row indexes after one entry moves. Example with move 1, head 3 and values [a,b,c]: a
   * gets 0, b gets 2, c gets 3, then dest gets 1.
   */
  final void remapIndexes(int[] values, int dest, int move, int head) {
    int indexMove;
    if (!FieldGroup.skipChecks) {

      // A negative move stores the head directly
      // at the destination.
      if (move < 0) {
        // A negative move stores the head directly at the destination and renumbers nothing.
        ints[dest] = head;
        return;
      }
      indexMove = ints[values[move]];
    } else
      indexMove = move;

    // Renumber the rows before the moved one
    int i = 0;
    while (i < move) {
      ints[values[i]] = i;
      i++;
      if (FieldGroup.skipChecks)
        break;
    }
    // Clamps i so the second loop starts exactly at the moved position.
    if (i >= move)
      i = move;

    // Renumber the remaining rows shifted by one, then
    // give the destination the moved index.
    do {
      // Stops at head, the end of the renumbered range, then gives dest the moved position.
      if (i >= head) {
        ints[dest] = move;
        break;
      }
      // The post-increment runs before the store, so each later row gets its position plus one.
      ints[values[i++]] = i;
    } while (!FieldGroup.skipChecks);
  }

  /**
   * Takes a row out of the numbering. The row keeps its number until the remapIndexes of the
   * insert that follows renumbers every row, so that removeValue can still find it.
   */
  final void remove(int row) {
  }

  final void setIndex(int nthRow, int nthValue) {
    ints[nthRow] = nthValue;
  }

  final int getIndex(int nthRow) {
    return ints[nthRow];
  }

  /**
   * Stores a data value into the value array.
   */
  final void loadValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // Integer.MAX_VALUE marks a null slot; flag bits decide null order.
        ints[i] = Integer.MAX_VALUE;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else if (value.isNull())
      flagTable.bytes[i] &= ~mask;
    ints[i] = value.getInt();
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  final void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setInt(ints[i]);
        return;
      }
      if ((flagTable.bytes[i] & mask) == 0) {
        value.setInt(ints[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setInt(ints[i]);
  }

  final int compareRows(int i, int j) {
    return compareStrings(i, j);
  }

  final int compareStrings(int i, int j) {
    if (hasFlags && (lastCompare = flagTable.diffBits(i, j, mask)) != 0) {
      return lastCompare;
    }
    int inti = ints[i];
    int intj = ints[j];
    // Branches avoid the overflow that subtracting two ints could cause.
    if (inti < intj)
      return -1;
    if (inti > intj)
      return 1;
    return 0;
  }

  final void moveValue(int i, int j) {
    ints[j] = ints[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public IntColumn(BitBuffer buf) {
    super(buf);
    capacity = ints.length;
  }
}

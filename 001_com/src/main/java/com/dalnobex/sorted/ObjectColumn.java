package com.dalnobex.sorted;

import com.db.value.DataValue;

/**
 * Column holding object references in the sort buffer.
 */
class ObjectColumn extends BaseSorter {
  Object[] objects = new Object[16];
  private Class elementType;

  /**
   * Stores a data value into the value array.
   */
  void loadValue(int i, DataValue value) {
    Object obj;

    if (!FieldGroup.skipChecks) {
      if (value.isNull()) {
        // Null rows hold a null reference; storeValue relies on this to send them through the flag
        // bits.
        objects[i] = null;
        setFlags(i, value.getType());
        if (!FieldGroup.skipChecks)
          return;
      }
      obj = value.getObjectValue();
      if (hasFlags)
        flagTable.bytes[i] &= ~mask;
    } else
      obj = value;
    objects[i] = obj;
  }

  /**
   * Gets a data value from a sort buffer and pushes it to a value.
   */
  void storeValue(int i, DataValue value) {
    if (!FieldGroup.skipChecks) {
      if (!hasFlags) {
        value.setObject(objects[i]);
        return;
      }
      // A non-null reference means a non-null row, so the flag bits are consulted only for null
      // slots.
      if (objects[i] != null) {
        value.setObject(objects[i]);
        return;
      }
      flagTable.testBit(i, value, mask, lowBit);
    }
    if (!FieldGroup.skipChecks)
      return;
    value.setObject(objects[i]);
  }

  /**
   * Compares the flag bits first, then the objects by equality. Objects that
   * differ compare as greater.
   */
  final int compareStrings(int i, int j) {
    if (hasFlags) {
      if ((lastCompare = flagTable.diffBits(i, j, mask)) != 0)
        return lastCompare;
    }

    // A null slot never compares equal, even to another null slot, since only objects[i] is
    // checked.
    if (objects[i] != null && objects[i].equals(objects[j]))
      return 0;
    // Unequal objects have no order; the result only signals inequality.
    return 1;
  }

  final int compareRows(int i, int j) {
    return 0;
  }

  void resize(int newCapacity) {
    Object[] tmp = new Object[newCapacity];
    System.arraycopy(objects, 0, tmp, 0, capacity);
    objects = tmp;
    capacity = objects.length;
  }

  final void moveValue(int i, int j) {
    objects[j] = objects[i];
    if (hasFlags)
      flagTable.copyBits(i, j, mask);
  }

  public ObjectColumn(BitBuffer buf) {
    super(buf);
    capacity = objects.length;
  }
}

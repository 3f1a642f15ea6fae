package com.dalnobex.sorted;

import com.db.value.DataValue;

class BitBuffer {

    byte[] bytes;
    private int capacity;
    private int step = 1;
    private int current;
    int level;

    final void ensureCapacity(int byteSize) {
        if (capacity < byteSize) {
            byte[] array = new byte[byteSize];
            if (capacity > 0)
                System.arraycopy(bytes, 0, array,
                        0, capacity);
            bytes = array;
            capacity = bytes.length;
        }
    }

    final void setBit(int index, int when, int mask,
            int whenFalse, int whenTrue) {
        bytes[index] &= ~mask;
        current = when == 1 ? whenFalse : whenTrue;
        bytes[index] |= current;
    }

    final void copyBits(int fromIndex, int toIndex, int mask) {
        bytes[toIndex] = (byte) ((bytes[toIndex] & (~mask))
                | (bytes[fromIndex] & mask));
    }

    final boolean testBit(int index, DataValue buffer,
            int mask, int nullBits) {
        current = bytes[index] & mask;
        if (current == 0) {
            return false;
        }
        if (current == nullBits)
            buffer.setNull();
        else
            buffer.setEmpty();
        return true;
    }

    final int diffBits(int indexA, int indexB, int mask) {
        return (bytes[indexA] & mask) - (bytes[indexB] & mask);
    }

    public BitBuffer() {
    }
}

/*
 * Keeps record numbers in an ascending int array, values[0..size], and answers lookups, ordered
 * inserts and removals on it; size holds the last used index and is -1 when the index is empty.
 * The binary search in search leaves the sign of its last key comparison in bias, and insertAt and
 * removeValue read bias straight after it to place or drop a key, so search must run just before
 * them. Keys added through insert or append first pass canStore, which tests flag bits of the
 * column entry and may ask the listener. Scans through seek compare each stored value with the
 * reference values that bindRecords loaded into position 0 of the column handlers.
 */
package com.dalnobex.sorted;

import com.db.value.BooleanFlag;
import com.db.value.Column2;
import com.db.engine.value.FatalException;
import com.db.engine.value.IndexBase;
import com.db.value.LocaleTag;
import com.db.value.Node;
import com.db.value.RecordListener;
import com.db.value.State;

class SortedIntIndex extends IndexBase
{
    private static final boolean DEBUG = false;

    private BooleanFlag writer;
    private State reader;
    FieldGroup context;

    /**
     * Sorted record numbers; only indexes 0 through size are in use, and the rest is spare
     * capacity.
     */
    int[] values;
    /**
     * size is the index of the last stored value, not a count, so an index holding one value has
     * size 0; capacity tracks values.length.
     */
    int size, capacity;
    /**
     * Key minus stored value from the most recent comparison: positive means the key sorts after
     * that slot, negative means before it, and zero means an exact hit.
     */
    int bias;
    IntColumn table;

    public void reserve(int capacity)
    {
    }

    void setBias(int key, int target)
    {
        bias = key - target;
    }

    // ********* BEGIN NODE IMPLEMENTATION *************
    public boolean accept(Node[] records)
    {
        return true;
    }

    public int getSize()
    {
        return size;
    }

    // True when the value in the given slot passes the test of every column
    final boolean isMatch(int seg)
    {
        // Each column is checked against the reference held in position 0 of its handler: the key
        // column through tiesAt with strict, the other columns through compareRows when strict is
        // set and compareStrings otherwise; the first mismatch ends the test.
        for (int i = 0; i < columnCount; i++) {
            if (keyColumn == i) {
                if (!context.handlers[columns[i].getColumnIndex()].tiesAt(values[seg], 0, strict)) {
                    return false;
                }
            }
            else if (strict) {
                if (context.handlers[columns[i].getColumnIndex()].compareRows(values[seg], 0) != 0) {
                    return false;
                }
            }
            else if (context.handlers[columns[i].getColumnIndex()].compareStrings(values[seg], 0) != 0) {
                return false;
            }
        }
        return true;
    }
    
    final int findPrevMatch(int current)
    {
        // Walks down from current, inclusive, to slot 0; -1 means no slot at or before current
        // matches.
        for (int i = current; i > -1; i--) {
            if (isMatch(i)) {
                return i;
            }
        }
        return -1;
    }
    
    final int findNextMatch(int current)
    {
        int size = getSize();
        // Scans up to and including slot size, the last stored value.
        for (int i = current; i < size + 1; i++) {
            if (isMatch(i)) {
                return i;
            }
        }
        return -1;
    }
    
    public int seek(int current, int flags)
    {
        // A start past the last stored index has nothing to scan.
        if (current > size) {
            return -1;
        }
        // Flags 0x44 search backwards
        if ((flags & 0x44) != 0) {
            return findPrevMatch(current);
        }
        // Any other flags scan forward from current, inclusive.
        return findNextMatch(current);
    }

    public final void bindRecords(Column2[] children, Node[] records)
    {
        // Copies each bound column's record value into position 0 of its handler, the reference
        // isMatch compares against, so it must run before seek.
        for (int i = 0; i < columnCount; i++) {
            int col = children[i].getColumnIndex();
            context.handlers[col].loadValue(0, records[col].value);
        }
    }

    // ******* END NODE IMPLEMENTATION *****************************
    
    private final void prepareSlot(int slot)
    {
        // EMPTY 
    }

    // ********* BEGIN INT NODE IMPLEMENTATION  (16 methods) *****************************
    
    public final int search(long longKey)
    {
        currentKey = longKey;
        int key = (int) longKey;
        // An empty index answers slot 0 without any comparison and leaves bias as it was.
        if (size == -1) {
            return 0;
        }
        int hintMax = size;
        int hintMin = 0;
        // Key 0 and keys at or above table.capacity skip the search and yield slot 0.
        if (key != 0) {
            if (key < table.capacity) {
                // Binary search; bias keeps the sign of the last comparison
                do {
                    // Example with values {3,7,9} and key 8: index 1 gives bias 1, so hintMin
                    // becomes 2; index 2 gives bias -1 with hintMax equal to hintMin, so slot 2 is
                    // returned with currentKey 9, and the negative bias tells insertAt to put 8 in
                    // front of 9.
                    int index = (hintMin + hintMax) / 2;
                    setBias(key, values[index]);
                    if (bias > 0) {
                        if (hintMin >= hintMax) {
                            // On a miss, currentKey reports the nearest value probed rather than
                            // the requested key.
                            currentKey = values[index];
                            return index;
                        }
                        hintMin = index + 1;
                    }
                    else if (bias < 0) {
                        if (hintMax <= hintMin) {
                            currentKey = values[index];
                            return index;
                        }
                        hintMax = index - 1;
                    }
                    else {
                        return index;
                    }
                } while (true);
            }
        }
        // Comparing with slot 0 still sets bias, so removeValue drops slot 0 only when it holds
        // exactly this key.
        setBias(key, values[0]);
        return 0;
    }

    public final int searchFrom(long longKey, int index)
    {
        if (size < 0) {
            currentKey = -1L;
            return 0;
        }
        if (index <= size) {
            // Fast path: the caller's index already holds the key, so no search is needed.
            if (values[index] == longKey) {
                currentKey = longKey;
                return index;
            }
        }
        // Otherwise perform full search
        int newIndex = search(longKey);
        // Key not found: stay at the given index
        if (index <= size) {
            // When search found no exact hit, the caller's index is kept and currentKey is set to
            // the value stored there.
            if (values[newIndex] != longKey) {
                currentKey = values[index];
                return index;
            }
        }
        return newIndex;
    }

    final int getCapacity()
    {
        return capacity;
    }

    final void scanAll()
    {
        for (int i = 0; i <= size; ++i) {
        }
    }

    public final void delete(long longKey)
    {
        removeValue(longKey);
    }

    public final void removeValue(long longKey)
    {
        int index = search(longKey);
        // bias is zero only when the final comparison in search matched the key exactly, so an
        // absent key leaves the array unchanged.
        if (bias == 0) {
            removeAt(index);
        }
    }

    @Override
    public void update(long key)
    {
        // Removing and then reinserting moves the key to its sorted place; if canStore now rejects
        // it, the key stays removed.
        int value = (int) key;
        removeValue((long) value);
        insert((long) value);
    }
    
    public void setMark(long key)
    {
        
    }

    public boolean insert(long longKey)
    {
        int key = (int)longKey;
        
        // Keys above the current largest value, and any key added to an empty index, go to append
        // and skip the search.
        if (size >= 0) {
            if (key <= values[size]) {
                if (canStore(key)) {
                    int index = search(key);
                    if (index < 0) {
                        index = 0;
                    }
                    insertAt(index, key);                                        
                    return true;
                }               
                return false;
            }
        }
        append(key);
        return true;
    }

    public final void append(long key)
    {
        int value = (int)key;
        if (canStore(value)) {
            // size is raised before the capacity check, so the new last index is below capacity
            // when it is written.
            size++;
            if (size >= capacity) {
                grow();
            }
            values[size] = value;
        }
    }

    final void removeAt(int index)
    {
        if (index <= size) {
            int dest = index;
            if (index < size) {
                int[] array = values;
                // Shifts the size - index values after the slot one step left, over the removed
                // slot.
                System.arraycopy(array, index + 1, array, dest, size - index);
            }
            size--;
        }
    }

    void ensureCapacity(int cap)
    {
        int n = cap;
        if (n > capacity) {
            int current = capacity;
            // The new array has exactly n slots and receives the old contents; slots past the old
            // capacity start at zero.
            int[] array = new int[n];

            if (current > 0) {
                System.arraycopy(values, 0, array, 0, current);
            }
            values = array;
            capacity = values.length;
        }
    }

    final void grow()
    {
        ensureCapacity(BaseSorter.grownCapacity(capacity));
    }

    final void insertAt(int index, int key)
    {
        // When bias is greater than zero, means that index was too small
        if (bias > 0) {
            if (index <= size) {
                index++;
            }
        }
        size++;
        if (size >= capacity) {
            grow();
        }
        if (index <= size) {
            if (index < size) {
                // Moves the values from index through the previous last slot one step right to
                // free the slot.
                System.arraycopy(values, index, values, index + 1, size - index);
            }
            values[index] = key;
        }
    }

    final boolean canStore(int key)
    {
        // The column entry for this record number must share a bit with includeMask and share none
        // with excludeMask; key must lie within table.ints.
        int packed = table.ints[key];
        int mask = includeMask;
        if ((packed & mask) != 0) {
            if ((packed & excludeMask) == 0) {
                // When a reader is present, the listener has the final say through writer, which
                // is cleared before each call; a FatalException rejects the key.
                if (reader != null) {
                    reader.setRecord(key);
                    writer.clear();
                    try {
                        listener.onRecord(reader, writer);
                        return writer.getValue();
                    }
                    catch (FatalException ex) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final long valueAt(int index)
    {
        // An index past the last stored value reads slot 0, and values below 1 are reported as 1,
        // so a stored 0 comes back as 1.
        int value = values[(index > size) ? 0 : index];
        return (value < 1) ? 1 : (long) value;
    }

    public SortedIntIndex(LocaleTag locale, RecordListener indexer, State reader, FieldGroup context, int index, int length, IntColumn column)
    {
        super(context, index, length);
        
        this.context = context;
        this.locale = locale;
        this.table = column;
        this.listener = indexer;
        this.reader = reader;
        // writer is created only when a reader is given, and the reader path in canStore is the
        // only code that uses it.
        if (reader != null) {
            writer = new BooleanFlag();
        }
        // Starts empty, with 16 slots.
        size = -1;
        values = new int[16];
        capacity = values.length;
    }  
}

/*
 * Keeps row numbers in an int array ordered by one or more key columns, with size holding the
 * index of the last entry, and searches and maintains that order. finish sorts a bulk load with a
 * partial quicksort followed by an insertion pass that either keeps every entry or drops equal
 * keys, then reverses the array when unique is set. binarySearch compares a row (slot 0 of the
 * sorters, or a stored row) against the first mark key columns and leaves the outcome in bias,
 * which seek, write and the match walkers read afterwards. insert, indexOfRange and the
 * setMark-then-update pair keep the array sorted as rows change, with cursor and pivot carrying
 * positions between calls.
 */
package com.dalnobex.sorted;

import com.db.value.ContextException;
import com.db.value.Column2;
import com.db.value.LocaleTag;
import com.db.value.Node;
import com.db.value.RecordListener;
import com.db.value.State;

class SortedArray extends SortedIntIndex {
    /**
     * Set from context.isFallback(); seek defers to the superclass when option bit 8 differs from
     * it, and finish calls refreshPending only when it is false.
     */
    private boolean descending;
    /**
     * Null unless the context is tentative; insert remaps it before each insertion, and
     * indexOfRange removes the moved row from it.
     */
    private IntColumn tree;
    /**
     * write loads the new key values into slot 0 of each of these sorters before searching.
     */
    private BaseSorter[] groups;
    private Column2[] lists;
    /**
     * Destination passed to tree.remapIndexes by insert; indexOfRange sets it for a single
     * insertion and puts it back to -1.
     */
    private int cursor;
    private boolean unique;
    private Sorter comparator;
    /**
     * Number of leading key columns updateCompare compares; callers set it before each
     * binarySearch.
     */
    private int mark;
    /**
     * Position found by setMark for the next update call, reset to -1 by update.
     */
    private int pivot;
    /**
     * Key column count, one less than fieldRefs.length when the last sorter serves as the tree.
     */
    private int count;

    // Moves the entry at index by shift positions, clamped to the array and to the run of equal keys.
    public int indexOfRange(int index, int shift) {
        // With size 9 (ten entries), index 7 and shift 5 give target 12, so shift becomes 2 and
        // the entry lands in slot 9.
        int target = index + shift;
        if (target > this.size) {
            shift = this.size - index;
        }
        if (target < 0) {
            shift = -index;
        }
        target = index + shift;
        // Searching for the entry's own key finds the first (after true) or last (after false)
        // slot with that key, compared on groups.length - 1 leading sorters.
        if (groups.length > 1) {
            this.mark = groups.length - 1;
            if (target < index) {
                int first = binarySearch(this.values[index], true);
                if (target < first) {
                    shift = first - index;
                }
            } else {
                int last = binarySearch(this.values[index], false);
                if (target > last) {
                    shift = last - index;
                }
            }
        }
        if (shift != 0) {
            // The row leaves both the tree and the array before it is reinserted at the target
            // through cursor.
            long val = this.values[index];
            this.tree.remove((int) val);
            removeValue(val);
            this.cursor = index + shift;
            insert(val);
            this.cursor = -1;
            return shift;
        }
        return 0;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Works only for a strict locale and a non-empty array (size -1 means no entries). The new key
     * values are searched across all count columns, and ContextException is raised when an equal
     * entry exists. With modified set, nothing is checked unless a key column changed, and the
     * loop ends after the first check.
     */
    public void write(long row, Node[] columns, boolean modified) {
        if (!this.locale.isStrict()) {
            return;
        }
        if (this.size <= -1) {
            return;
        }
        for (int n = 0; n < this.count; n++) {
            // only react when one of the indexed columns changed
            if (modified && !columns[this.lists[n].getColumnIndex()].changed) {
                continue;
            }
            for (int k = 0; k < this.count; k++) {
                this.groups[k].loadValue(0, columns[this.lists[k].getColumnIndex()].value);
            }
            this.mark = this.count;
            binarySearch(0, true);
            // A non-zero bias means binarySearch found no equal key, so the write is allowed.
            if (this.bias != 0) {
                return;
            }
            ContextException.raise(this.context.source, this.locale);
            return;
        }
    }

    public int seek(int record, int options) {
        if (record > this.size) {
            return -1;
        }
        int c = 0;
        // c counts leading positions where lists and keys name the same column: lists [3,5]
        // against keys [3,5] with threshold 2 gives c 2, so the local search runs.
        if (this.count <= this.threshold) {
            while (c < this.count && this.lists[c].getColumnIndex() == this.keys[c].getColumnIndex()) {
                c++;
            }
        }
        this.mark = c;
        if (c == this.threshold) {
            boolean exact = (options & 8) != 0;
            if (exact != this.descending) {
                return super.seek(record, options);
            }
            // Bits 2 and 4 skip the search and walk from the caller's record; bit 2 is tested
            // first.
            if ((options & 2) != 0) {
                return findLastMatch(record);
            }
            if ((options & 4) != 0) {
                return findFirstMatch(record);
            }
            // gr becomes the after argument: true unless bit 64 is set, and bit 32 forces it back,
            // so options 64 gives false and 96 gives true.
            boolean gr = (options & 64) == 0;
            if ((options & 32) != 0) {
                gr = true;
            }
            int result = binarySearch(0, gr);
            // No equal key and no cached index means no match.
            if (this.bias != 0 && this.cachedIndex == -1) {
                return -1;
            }
            if (this.count == this.threshold && this.cachedIndex == -1) {
                return result;
            }
            // gr true walks forward from result with findLastMatch; otherwise findFirstMatch walks
            // backward.
            if (gr) {
                return findLastMatch(result);
            }
            return findFirstMatch(result);
        }
        return super.seek(record, options);
    }

    public void finish() {
        if (this.groups[0] instanceof CollatorSorter) {
            ((CollatorSorter) this.groups[0]).buildKeys();
        }
        // The quicksort leaves short ranges unsorted, so one of the two insertion passes below is
        // needed on every call to finish the order.
        this.comparator.clearPending();
        quickSort(0, this.size);
        if (!this.descending) {
            this.comparator.refreshPending();
        }
        // With a strict (unique) tag, duplicates are removed while sorting; otherwise every entry is
        // kept.
        if (this.locale.isStrict()) {
            compact();
        } else {
            insertionFix();
        }
        // updateCompare and setBias negate their result when unique is set, which fits the
        // reversed order left here.
        if (this.unique) {
            reverse();
        }
    }

    private final void reverse() {
        // size + 1 is the entry count: for size 4, n is 2, swapping 0 with 4 and 1 with 3 while 2
        // stays.
        int n = (size + 1) / 2;
        for (int i = 0; i < n; i++) {
            int value = this.values[i];
            this.values[i] = this.values[size - i];
            this.values[size - i] = value;
        }
    }

    // Insertion pass that also drops entries whose key equals an earlier one.
    private final void compact() {
        // removal is zero or negative, so n + removal is the next free slot. With A, B, B2, C
        // where B2 equals B and sortFrom reports a position above -1, B2 is flushed at n 2,
        // removal becomes -1, C at n 3 goes to slot 2, and size falls from 3 to 2.
        int max = size + 1;
        int removal = 0;
        for (int n = 1; n < max; n++) {
            int pos = this.comparator.sortFrom(n, removal, false);
            if (this.comparator.result == 0) {
                if (pos > -1) {
                    removal--;
                }
                // An entry whose key equals an earlier one is moved out of the store by
                // context.flushRange and not kept.
                this.context.flushRange(values[n]);
                continue;
            }
            int dest = n + removal;
            // Entries from pos to dest - 1 move up one slot and the current entry goes into pos;
            // otherwise it stays, copied down to dest only after drops.
            if (pos < dest) {
                int b = values[n];
                while (pos < dest) {
                    values[dest] = values[--dest];
                }
                values[dest] = b;
                continue;
            }
            if (removal < 0) {
                values[dest] = values[n];
            }
        }
        size += removal;
    }

    private final void insertionFix() {
        int max = size + 1;
        for (int i = 1; i < max; i++) {
            // With removal 0, sortFrom gives where entry i belongs among 0..i-1; entries from pos
            // up shift one slot and entry i takes pos.
            int pos = this.comparator.sortFrom(i, 0, true);
            if (pos < i) {
                int value = values[i];
                int n = i;
                while (pos < n) {
                    values[n] = values[--n];
                }
                values[n] = value;
            }
        }
    }

    // Partial quicksort; ranges of up to four entries are left for the insertion pass.
    private final void quickSort(int begin, int end) {
        // Bounds are inclusive, as finish passes size as end.
        while (end - begin > 4) {
            int mid = (begin + end) / 2;
            // After these three compare-and-swaps, begin holds the smallest, end the largest and
            // mid the middle of the three entries.
            if (this.comparator.compareWith(this.values[begin], this.values[mid]) > 0) {
                int b = values[begin];
                values[begin] = values[mid];
                values[mid] = b;
            }
            if (this.comparator.compareWith(this.values[begin], this.values[end]) > 0) {
                int b = values[begin];
                values[begin] = values[end];
                values[end] = b;
            }
            if (this.comparator.compareWith(this.values[mid], this.values[end]) > 0) {
                int b = values[mid];
                values[mid] = values[end];
                values[end] = b;
            }
            // The median moves to end - 1 as the pivot; the comparator's scan returns new left and
            // right positions whose entries are swapped until they meet.
            int pos = begin;
            int right = end - 1;
            int b = values[mid];
            values[mid] = values[right];
            values[right] = b;
            this.comparator.selectPivot(right);
            while (true) {
                this.comparator.scan(pos, right);
                pos = this.comparator.left;
                right = this.comparator.right;
                if (pos >= right) {
                    break;
                }
                b = values[pos];
                values[pos] = values[right];
                values[right] = b;
            }
            b = values[pos];
            values[pos] = values[end - 1];
            values[end - 1] = b;
            // Recursing into the smaller side and looping on the larger keeps the recursion depth
            // logarithmic in the entry count.
            if (pos - begin > end - pos) {
                quickSort(pos + 1, end);
                end = pos - 1;
                continue;
            }
            quickSort(begin, pos - 1);
            begin = pos + 1;
        }
    }

    /**
     * The sign of the comparison is stored in bias and returned.
     */
    final int updateCompare(int row, int value) {
        this.comparator.compareIndices(this.mark, row, value);
        this.bias = this.unique ? -this.comparator.result : this.comparator.result;
        return this.bias;
    }

    final void setBias(int row, int value) {
        this.comparator.compareWith(row, value);
        this.bias = this.unique ? -this.comparator.result : this.comparator.result;
    }

    // Re-sorts the row marked by setMark if it no longer fits between its neighbours.
    public final void update(long row) {
        int value = (int) row;
        if (this.canStore(value)) {
            if (this.pivot > 0) {
                setBias(value, this.values[this.pivot - 1]);
                if (this.bias <= 0) {
                    removeAt(this.pivot);
                    insert((long) value);
                    this.pivot = -1;
                    return;
                }
            }
            if (this.pivot < this.size) {
                setBias(value, this.values[this.pivot + 1]);
                if (this.bias >= 0) {
                    removeAt(this.pivot);
                    insert((long) value);
                    this.pivot = -1;
                    return;
                }
            }
        } else {
            removeAt(this.pivot);
        }
        this.pivot = -1;
    }

    public final void setMark(long mark) {
        this.pivot = search(mark);
    }

    /**
     * When a tree exists, it grows once the row count reaches capacity and is remapped with cursor
     * and the new count size + 1 before the array changes. A negative search result inserts at 0.
     */
    public final boolean insert(long row) {
        if (canStore((int) row)) {
            if (this.tree != null) {
                if (this.context.getRowCount() >= this.capacity) {
                    grow();
                }
                this.tree.remapIndexes(this.values, (int) row, this.cursor, this.size + 1);
            }
            int p = search(row);
            insertAt((p < 0 ? 0 : p), (int) row);
            return true;
        }
        return false;
    }

    /**
     * Returns a slot in 0..size with bias 0 on a match, or the last compared mid with non-zero
     * bias. For keys [1,2,2,2,3] and probe 2, after true tests slots 2, 1, 0, 1 and returns 1;
     * after false tests 2, 3, 3, 4 and returns 3.
     */
    final int binarySearch(int row, boolean after) {
        int left = 0;
        int right = this.size;
        while (true) {
            int mid = (left + right) / 2;
            updateCompare(row, this.values[mid]);
            if (this.bias == 0) {
                if (after) {
                    if (right == mid) {
                        return mid;
                    }
                    right = mid;
                } else if (left == mid) {
                    if (left == right) {
                        return mid;
                    }
                    updateCompare(row, this.values[right]);
                    if (this.bias == 0) {
                        return right;
                    }
                    // values[right] differed, so bias is reset to report the match at mid.
                    this.bias = 0;
                    return mid;
                } else {
                    left = mid;
                }
            } else if (this.bias > 0) {
                if (left >= right) {
                    return mid;
                }
                left = mid + 1;
            } else {
                if (right <= left) {
                    return mid;
                }
                right = mid - 1;
            }
        }
    }

    /**
     * With a cached index it skips entries the probe still sorts after, then accepts the landing
     * entry only if isMatch holds. Otherwise it steps forward over equal entries, returning the
     * first that passes isMatch, or the first one when count equals threshold.
     */
    private final int findLastMatch(int record) {
        int start = size + 1;
        if (this.cachedIndex != -1) {
            while (record < start && updateCompare(0, this.values[record]) > 0) {
                record++;
            }
            if (isMatch(record)) {
                return record;
            }
            return -1;
        }
        while (record < start && updateCompare(0, this.values[record]) == 0) {
            if (count != threshold && !isMatch(record)) {
                record++;
                continue;
            }
            return record;
        }
        return -1;
    }

    private final int findFirstMatch(int record) {
        // Unlike findLastMatch, a cached index checks record once without moving; the other path
        // walks backward down to 0.
        if (this.cachedIndex != -1) {
            if (isMatch(record)) {
                return record;
            }
            return -1;
        }
        while (record > -1 && updateCompare(0, this.values[record]) == 0) {
            if (count != threshold && !isMatch(record)) {
                record--;
                continue;
            }
            return record;
        }
        return -1;
    }

    void ensureCapacity(int size) {
        // The comparator got the values array in the constructor, so it is handed the current
        // array again after the superclass grows it.
        super.ensureCapacity(size);
        if (this.tree != null) {
            this.context.initMapping(this.tree);
        }
        this.comparator.setIndices(this.values);
    }

    SortedArray(LocaleTag context, RecordListener insert, State delete, FieldGroup data, BaseSorter[] groups, int size, int groupMask, IntColumn column,
                BaseSorter[] groups2, Column2[] fieldRefs) {
        super(context, insert, delete, data, size, groupMask, column);
        // unique, from allFlagsSet, makes finish reverse the array and comparisons negate.
        this.descending = context.isFallback();
        this.comparator = new Sorter(this.values, groups2, context);
        this.groups = groups2;
        this.lists = fieldRefs;
        this.count = fieldRefs.length;
        // the last sorter doubles as the tree when the context has one
        if (context.isTentative()) {
            this.count--;
            this.tree = (IntColumn) groups2[groups2.length - 1];
        }
        this.unique = context.allFlagsSet();
    }

}

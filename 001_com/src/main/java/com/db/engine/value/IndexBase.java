package com.db.engine.value;

import com.db.value.Buffer;
import com.db.value.Column2;
import com.db.value.LocaleTag;
import com.db.value.Node;
import com.db.value.RecordListener;
import com.db.value.TimelineController;
import com.db.value.TreeNode;

/**
 * Base of the row indexes that a store (TreeNode) keeps in its children: an ordered list of row
 * numbers. It holds the row filter (a row is held when its status bits hit includeMask and miss
 * excludeMask), the sort spec and the locate state (columns, keys, threshold, strict), and maps
 * the TimelineController calls onto the node operations its subclass (SortedIntIndex) implements.
 */
public abstract class IndexBase extends TimelineController {

    protected TreeNode node;
    protected int includeMask;
    protected int excludeMask;
    protected LocaleTag locale;
    protected RecordListener listener;
    // The row key that the last search asked for or settled on.
    protected long currentKey = -1L;
    // Locate state: the columns compared, their count, and the key columns that a sort prefix must match.
    protected Column2[] columns;
    protected int columnCount;
    protected Column2[] keys;
    protected int threshold;
    protected int keyColumn = -1;
    protected int cachedIndex = -1;
    // Locate option 8: the values are compared without regard to case.
    protected boolean strict;

    protected IndexBase(TreeNode node, int includeMask, int excludeMask) {
        this.node = node;
        this.includeMask = includeMask;
        this.excludeMask = excludeMask;
    }

    // ********* node operations *************
    public abstract int search(long key);

    public abstract int searchFrom(long key, int index);

    public abstract boolean insert(long key);

    public abstract void delete(long key);

    public abstract void update(long key);

    public abstract void setMark(long key);

    public abstract long valueAt(int index);

    public abstract int seek(int current, int options);

    public abstract void bindRecords(Column2[] columns, Node[] records);

    /**
     * Called once the rows present when the index was made have been appended.
     */
    public void finish() {
    }

    // ********* TimelineController *************
    public boolean isActive() {
        return true;
    }

    public void setMode(int mode) {
    }

    public Buffer getBuffer() {
        return node;
    }

    public TimelineController copy() {
        return this;
    }

    public RecordListener getState() {
        return listener;
    }

    public int getFlags() {
        return includeMask;
    }

    public int getEndPoint() {
        return excludeMask;
    }

    public LocaleTag getHeader() {
        return locale;
    }

    public boolean applyState(RecordListener row) {
        return listener == row;
    }

    public void reset() {
    }

    public boolean hasNext() {
        return getSize() > -1;
    }

    public boolean isDone() {
        return getSize() < 0;
    }

    public void flush() {
    }

    /**
     * Checks a row's new values before they are stored; an index with no rule accepts them.
     */
    public void write(long row, Node[] values, boolean modified) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void close() {
    }

    public void setEnabled(boolean e) {
    }

    public void setLooping(boolean loop) {
    }

    // Remembers the row's place before its values change.
    public void skipTo(long row) {
        setMark(row);
    }

    // Takes in a row.
    public void setPosition(long row) {
        insert(row);
    }

    // Moves a changed row to its new place.
    public void advanceBy(long row) {
        update(row);
    }

    // Drops a row.
    public void rewindBy(long row) {
        delete(row);
    }

    public void seekAbsolute(long row) {
        delete(row);
    }

    public boolean tryAdvance(long row, boolean interrupt) {
        return insert(row);
    }

    public boolean tryRewind(long row, boolean interrupt) {
        delete(row);
        return true;
    }

    public boolean isBefore(long row) {
        return row < currentKey;
    }

    public void onRangeChanged(int used, int loaded, boolean available) {
    }

    /**
     * Locates the values vals of the columns cols from position offset; options as for seek.
     * Returns the position found, or -1.
     */
    public int readInto(int offset, Column2[] cols, Node[] vals, int options) {
        columns = cols;
        keys = cols;
        columnCount = cols.length;
        threshold = cols.length;
        strict = (options & 8) != 0;
        bindRecords(cols, vals);
        return seek(offset, options);
    }

    public int findRange(int start, int lastIndex) {
        return lastIndex > getSize() ? getSize() : lastIndex;
    }

    public void bind(Column2[] cols, Node[] vals) {
        bindRecords(cols, vals);
    }

    // ********* Timeline *************
    public int findIndexAt(long row) {
        return search(row);
    }

    public int findIndex(long row, int index) {
        return searchFrom(row, index);
    }

    public long getTimeAt(int index) {
        return valueAt(index);
    }

    public int getCount() {
        return getSize();
    }

    public long getPosition() {
        return currentKey;
    }
}

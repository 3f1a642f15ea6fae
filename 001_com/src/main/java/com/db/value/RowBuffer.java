package com.db.value;

import java.util.Locale;
import java.util.Vector;

/**
 * The rows of a data set that has no store factory: each row an array of DataValues, in the order the
 * rows were added, with no indexes, views or row locks (a StoreProvider such as the sorted store gives
 * those). EntityState.getView() takes it when its storeFactory is not a StoreProvider.
 */
class RowBuffer extends Buffer {

    private final Vector rows = new Vector();
    private final Vector status = new Vector();
    private int columnCount;

    RowBuffer(EntityState owner) {
        columnCount = owner.getColumnCount();
    }

    private DataValue[] row(long sequence) {
        if (sequence < 0 || sequence >= rows.size()) DatasetException.raise6((int) sequence, 0, rows.size());
        return (DataValue[]) rows.elementAt((int) sequence);
    }

    public void registerEngine(Engine engine) { }

    public void unregisterEngine(Engine engine) { }

    public TreeNode getMetadata() { return null; }

    public Buffer getParentView() { return null; }

    public void setProperty(String string1, String string2) { }

    public String getSource() { return null; }

    public String getUrl() { return null; }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public TimelineController[] getColumns() { return null; }

    public boolean matches(LocaleTag heap, RecordListener elementBuilderState) { return false; }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getCurrentRow() { return -1; }

    public void onDataChanged(EntityState returnEntityState, Task returnTask) { }

    public void refresh() { }

    public Object getSnapshot() { return null; }

    public Buffer selectColumns(EntityState c, Column2[] columns) { return null; }

    public Buffer join(EntityState b, int op, HandlerChain st, EntityState rt, int left, boolean combine) { return null; }

    public void execute(EntityState query, SessionContext wk) { }

    public void undo(EntityState te, SessionContext wk) { }

    public void redo(EntityState te, SessionContext wk) { }

    public void setIndex(EntityState e, HandlerChain st) { }

    public State openCursor(EntityState e) { return null; }

    public void closeView() { }

    public void setActive(boolean local) { }

    public void markRow(long offset, boolean on) { }

    public long appendRow(long sequence, BaseNode uuid, Node[] sds, int bn) {
        DataValue[] stored = new DataValue[columnCount];
        for (int i = 0; i < columnCount; i++) {
            stored[i] = new DataValue();
            if (i < uuid.getSize()) stored[i].copyFrom(uuid.valueAt(i));
        }
        rows.addElement(stored);
        status.addElement(Integer.valueOf(0));
        return rows.size() - 1;
    }

    public void updateRow(long sequence, DataValue[] row, Node[] sds, Column2[] mask) {
        DataValue[] stored = row(sequence);
        for (int i = 0; i < columnCount && i < row.length; i++) stored[i].copyFrom(row[i]);
    }

    public void deleteRow(long sequence) {
        row(sequence);
        rows.removeElementAt((int) sequence);
        status.removeElementAt((int) sequence);
    }

    public void lockRow(long id) { }

    public long findRow(Column cds, Node[] sl, int hints) { return -1; }

    public void flush() { }

    public boolean matchesLocale(LocaleTag localeTag, Locale locale, RecordListener queryExpressionBuilder, int size, int version) { return false; }

    public void removeErrorHandler(Engine ch) { }

    public void reset() {
        rows.removeAllElements();
        status.removeAllElements();
    }

    public TimelineController getColumnInfo(Engine queryExpressionBuilder, boolean isAdded) { return null; }

    public boolean isReady() { return true; }

    public void setRowStatus(long sequence, int bit) {
        status.setElementAt(Integer.valueOf(getRowStatus(sequence) | bit), (int) sequence);
    }

    public int getRowStatus(long sequence) {
        row(sequence);
        return ((Integer) status.elementAt((int) sequence)).intValue();
    }

    public void setSegment(long sequence, int index, DataValue item) {
        item.copyFrom(row(sequence)[index]);
    }

    public void setSegments(long sequence, DataValue[] data) {
        DataValue[] stored = row(sequence);
        for (int i = 0; i < columnCount && i < data.length; i++) data[i].copyFrom(stored[i]);
    }

    public void writeSegments(long sequence, DataValue[] code) {
        DataValue[] stored = row(sequence);
        for (int i = 0; i < columnCount && i < code.length; i++) stored[i].copyFrom(code[i]);
    }

    public void writeSegment(long sequence, int index, DataValue item) {
        row(sequence)[index].copyFrom(item);
    }

    public boolean hasColumn(Column2 cdp) { return false; }

    public boolean isDirty() { return false; }

    public void attach(EntityState wk) { }

    public boolean tryDetach(EntityState wk) { return true; }

    public boolean isClosed() { return false; }

    public Buffer filter(EntityState e, ValueListener evaluator, StateListener callback) { return null; }

    public void lock(EntityState wk) { }

    public void unlock(EntityState wk) { }

    public void setRange(int offset, int max) { }

    public void swapColumns(int begin, Column2 dstCol, Column2 srcCol) { }

    public void removeColumn(int index) {
        columnCount--;
        for (int r = 0; r < rows.size(); r++) {
            DataValue[] old = (DataValue[]) rows.elementAt(r);
            DataValue[] shrunk = new DataValue[columnCount];
            System.arraycopy(old, 0, shrunk, 0, index);
            System.arraycopy(old, index + 1, shrunk, index, columnCount - index);
            rows.setElementAt(shrunk, r);
        }
    }

    public void addColumn(Column2 p) {
        columnCount++;
        for (int r = 0; r < rows.size(); r++) {
            DataValue[] old = (DataValue[]) rows.elementAt(r);
            DataValue[] grown = new DataValue[columnCount];
            System.arraycopy(old, 0, grown, 0, old.length);
            grown[columnCount - 1] = new DataValue(p.getDataType());
            rows.setElementAt(grown, r);
        }
    }

    public void setEditable(EntityState wk, boolean editable) { }

    public int getTotalCount() {
        return rows.size();
    }

    public void setLinks(long sequence, Node[] sds, Column2[] mask) { }
}

package com.db.value;

/**
 * Reads the rows of a data set's storage one record at a time, as a row (Column) that the aggregates
 * and record listeners read.
 */
public class State extends Column {

    private final EntityState source;
    private final TreeNode storage;
    private final BaseNode row = new BaseNode();
    private int record = -1;

    public State(EntityState source, TreeNode storage) {
        this.source = source;
        this.storage = storage;
        row.owner = source;
        layout = source.getDescriptor();
        row.setLayout(layout);
    }

    public final void setRecord(int record) {
        this.record = record;
        source.getView().readRow(record, row.values);
    }

    /** Moves on by the given number of records. */
    public final void advance(long step) {
        setRecord((int) (record + step));
    }

    public DataValue getValue(int index) {
        return row.valueAt(index);
    }
}

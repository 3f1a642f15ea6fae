package com.db.value;

/**
 * A row that can be written: one DataValue per column of its layout, and per column a Node that
 * tells whether the value changed.
 */
public class BaseNode extends Column {

    public static boolean debug;
    public static boolean halted;
    public static boolean strict;

    /** The link of this row to its data set's rows. */
    Node rootNode;

    /** One per column. */
    Node[] nodes;

    /** The values, one per column. */
    DataValue[] values;

    /** Some node needs its link dropped. */
    boolean pending;

    /** The data set whose columns this row has. */
    EntityState owner;

    boolean dirty;

    private java.util.Vector children;

    public BaseNode() {
    }

    /** Gives this row the columns of cols, with empty values. */
    void setLayout(ItemTable cols) {
        layout = cols;
        int n = cols.itemCount;
        values = new DataValue[n];
        nodes = new Node[n];
        Column2[] items = cols.getItems();
        for (int i = 0; i < n; i++) {
            values[i] = new DataValue(items[i].getDataType());
            nodes[i] = new Node();
            nodes[i].value = values[i];
            nodes[i].context = owner;
        }
    }

    /** Gives this row the named columns of s (all of them when names is null). */
    final void shape(EntityState s, String[] names) {
        owner = s;
        ItemTable cols;
        if (names == null)
            cols = new ItemTable(s);
        else {
            cols = new ItemTable(names.length);
            for (int i = 0; i < names.length; i++) cols.appendItem((Column2) s.getColumn(names[i]).clone());
            cols.partial = names.length < s.getColumnCount();
        }
        setLayout(cols);
    }

    public DataValue getValue(int index) {
        return values[index];
    }

    public final DataValue valueAt(int index) {
        return values[index];
    }

    public final DataValue valueOf(String name) {
        return values[layout.requireIndexOfName(name)];
    }

    public final boolean contains(String name) {
        return layout != null && layout.indexOf(name) >= 0;
    }

    /** Writes a value into the row as it stands, without the column's checks. */
    public void setValue(int index, DataValue value) {
        values[index].copyFrom(value);
        nodes[index].modified = true;
        nodes[index].changed = true;
    }

    /** Reads the value of column index into value (a resolver's buffer, ColumnBinding). */
    public void bindValue(int index, DataValue value) {
        value.copyFrom(values[index]);
    }

    /** Reads the value of column index into value (a failed row's log, BatchExecutor.reportFailure). */
    public final void fillValue(int index, DataValue value) {
        value.copyFrom(values[index]);
    }

    public final String[] getNames(int kind) {
        return layout.collectNames(kind != 0, false);
    }

    public final int getNameCount() {
        return layout.itemCount;
    }

    /** New values of the columns' types, one per column: the buffers a resolver reads rows into (ColumnBinding). */
    public final DataValue[] getValues() {
        DataValue[] v = new DataValue[layout.itemCount];
        for (int i = 0; i < v.length; i++) v[i] = new DataValue(layout.getItems()[i].getDataType());
        return v;
    }

    public final Column2[] getColumns() {
        return layout.getItems();
    }

    public final int getSize() {
        return values == null ? 0 : values.length;
    }

    public void addChild(ComponentGroup child) {
        if (children == null) children = new java.util.Vector();
        children.addElement(child);
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Clears the changed marks of all values. */
    final void clearFlags() {
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            nodes[i].modified = false;
            nodes[i].changed = false;
        }
    }
}

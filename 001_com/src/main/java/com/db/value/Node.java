package com.db.value;

/**
 * The base of every row class of the data set: a cell of a row (its value and whether it changed)
 * and a link from a row to the data set that holds it.
 */
public class Node {

    /** Value role: the cell differs from the row it was read from / was written since. */
    public boolean modified, changed;

    /** Link role: the link is dropped, or may only be read. */
    boolean deleted, readOnly;

    /** The data set this row or cell belongs to. */
    EntityState context;

    /** The value held in the cell role. */
    DataValue value;

    public static Node empty() {
        return new Node();
    }

    /** True while the cell holds the same value as the one given. */
    public boolean matches(DataValue other) {
        if (value == null || other == null) return value == other;
        return value.valueEquals(other);
    }

    /** Drops the link to the data set s. */
    void unlink(EntityState s) {
        if (context == s) context = null;
        deleted = false;
    }

    /** The link over the named columns of a data set (all of them when names is null). */
    Node resolve(Node root, String[] names, ItemTable columns) {
        Node node = new Node();
        node.context = root.context;
        node.readOnly = root.readOnly;
        return node;
    }

    Node resolve(Node root, ItemTable columns) {
        return resolve(root, null, columns);
    }
}

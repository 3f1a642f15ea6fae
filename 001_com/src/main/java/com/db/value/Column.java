package com.db.value;

/**
 * A row that can be read: its columns (the layout) and their values. The static helpers copy values
 * between rows by column names.
 */
public abstract class Column extends Node {

    public static boolean enabled;
    public static boolean flag;
    public static boolean checkFlag;
    public static boolean skipChecks;

    /** The columns of this row. */
    ItemTable layout;

    public final Column2 getColumn(int index) {
        return layout.getItems()[index];
    }

    public final Column2 getColumn(String name) {
        Column2 c = findColumn(name);
        if (c == null) DatasetException.raise10(name);
        return c;
    }

    public final Column2 findColumn(String name) {
        return layout == null ? null : layout.getItem(name);
    }

    public int getColumnCount() {
        return layout == null ? 0 : layout.itemCount;
    }

    public abstract DataValue getValue(int index);

    public final void getValue(String name, DataValue target) {
        target.copyFrom(getValue(layout.requireIndexOfName(name)));
    }

    /** Gives the group the values of this row under its own column names. */
    public void attach(ComponentGroup group) {
        Column2[] cols = group.layout.getItems();
        for (int i = 0; i < group.layout.itemCount; i++)
            group.setValue(i, getValue(layout.requireIndexOfName(cols[i].getName())));
    }

    /** True when the group holds the values of this row already. */
    public boolean update(ComponentGroup group) {
        Column2[] cols = group.layout.getItems();
        for (int i = 0; i < group.layout.itemCount; i++) {
            int j = layout.indexOf(cols[i].getName());
            if (j < 0 || !getValue(j).valueEquals(group.valueAt(i))) return false;
        }
        return true;
    }

    /** Copies the values of from's columns names into to's columns aliases. */
    public static void bindAll(String[] names, Column from, String[] aliases, BaseNode to) {
        for (int i = 0; i < names.length; i++)
            to.setValue(to.layout.requireIndexOfName(aliases[i]), from.getValue(from.layout.requireIndexOfName(names[i])));
    }

    public static void render(String[] names, Column from, String[] aliases, ComponentGroup to) {
        bindAll(names, from, aliases, to);
    }

    public static void renderInto(String[] names, ComponentGroup from, String[] aliases, Engine to) {
        bindAll(names, from, aliases, to);
    }
}

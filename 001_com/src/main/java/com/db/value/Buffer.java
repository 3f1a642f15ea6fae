/*
 * Defines the abstract contract for a row-and-column data store and view, plus static helpers that
 * read or act on EntityState, Column2 and Engine objects for code in this package. Concrete
 * subclasses implement the row operations, which address rows by a long sequence and columns by an
 * int index or a Column2. They also implement view operations such as selectColumns, join and
 * filter, which return further Buffer instances. The static helpers keep no state of their own.
 * Each one reads or writes a field of the object passed in, or forwards to one of its methods,
 * sometimes with an argument fixed.
 */
package com.db.value;

import com.borland.dx.dataset.StoreClassFactory;

import java.util.Locale;

public abstract class Buffer {
    /**
     * Binds the given EntityState to the context as its session.
     */
    public static final void runCommand(SessionContext src, EntityState sb) {
        src.setSession(sb);
    }

    
    /**
     * True when any bit of v is set in flags: with flags 0b0110, v 0b0010 gives true and v 0b1000
     * gives false. A v of 0 always gives false.
     */
    public static final boolean hasFlag(EntityState vc, int v) { return ((vc.flags & v) != 0);
    }

    
    public static final void seekTo(EntityState c, long offset, ComponentGroup dataSet) {
        c.seekTo(offset, dataSet);
    }
    
    /**
     * The default implementation has no label and returns null. Subclasses may override it.
     */
    public String getLabel() { return null; }


    /**
     * The abstract methods from here on form the contract each concrete buffer must implement.
     * Callers rely only on these signatures.
     */
    public abstract void registerEngine(Engine engine);


    public abstract void unregisterEngine(Engine engine);

    
    public abstract TreeNode getMetadata();

    
    public abstract Buffer getParentView();

    
    public abstract void setProperty(String string1, String string2);

    
    public abstract String getSource();

    
    public abstract String getUrl();

    
    public abstract boolean isEmpty();

    
    public abstract TimelineController[] getColumns();

    
    public abstract boolean matches(LocaleTag heap, RecordListener elementBuilderState);

    
    public abstract int getRowCount();

    
    public abstract int getColumnCount();

    
    public abstract int getCurrentRow();

    
    public abstract void onDataChanged(EntityState returnEntityState, Task returnTask);

    
    public abstract void refresh();

    
    public abstract Object getSnapshot();

    
    public abstract Buffer selectColumns(EntityState c, Column2[] columns);

    
    public abstract Buffer join(EntityState b, int op, HandlerChain st, EntityState rt, int left, boolean combine);

    
    public abstract void execute(EntityState query, SessionContext wk);

    
    public abstract void undo(EntityState te, SessionContext wk);

    
    public abstract void redo(EntityState te, SessionContext wk);

    
    public abstract void setIndex(EntityState e, HandlerChain st);

    
    public abstract State openCursor(EntityState e);

    
    public abstract void closeView();

  
    public abstract void setActive(boolean local);

    
    public abstract void markRow(long offset, boolean on);

    
    public abstract long appendRow(long sequence, BaseNode uuid, Node[] sds, int bn);

    
    public abstract void updateRow(long sequence, DataValue[] row, Node[] sds, Column2[] mask);

    
    public abstract void deleteRow(long sequence);

    
    public abstract void lockRow(long id);

    
    public abstract long findRow(Column cds, Node[] sl, int hints);

    
    public abstract void flush();

    
    public abstract boolean matchesLocale(LocaleTag localeTag, Locale locale, RecordListener queryExpressionBuilder, int size, int version);

    
    public abstract void removeErrorHandler(Engine ch);

    
    public abstract void reset();

    
    public abstract TimelineController getColumnInfo(Engine queryExpressionBuilder, boolean isAdded);

    
    /**
     * Returns the EntityState's handlerChain field directly, without calling any method on it.
     */
    public static final HandlerChain getIndex(EntityState c) { return c.handlerChain;
    }

    
    /**
     * Returns the segments array itself, so writes through it change the EntityState.
     */
    public static final DataValue[] getSegments(EntityState ds) { return ds.segments; }

    
    public static final void rebuild(EntityState ds) { ds.rebuild(); }
    
    public abstract boolean isReady();
    
    public abstract void setRowStatus(long sequence, int bit);

    
    public abstract int getRowStatus(long sequence);

    
    public abstract void readValue(long slot, int index, DataValue value);
    
    public abstract void readRow(long slot, DataValue[] row);
    
    public abstract void readOriginalRow(long position, DataValue[] row);
    
    public abstract void readOriginalValue(long position, int index, DataValue value);

    
    public abstract boolean hasColumn(Column2 cdp);
    
    public abstract boolean isDirty();
    
    public abstract void attach(EntityState wk);
    
    public abstract boolean tryDetach(EntityState wk);
    
    public abstract boolean isClosed();
    
    public abstract Buffer filter(EntityState e, ValueListener evaluator, StateListener callback);
    
    public abstract void lock(EntityState wk);
    
    public abstract void unlock(EntityState wk);
    
    public abstract void setRange(int offset, int max);

    
    public abstract void swapColumns(int begin, Column2 dstCol, Column2 srcCol);

    
    public abstract void removeColumn(int index);

    
    public abstract void addColumn(Column2 p);

    
    public abstract void setEditable(EntityState wk, boolean editable);

    
    public abstract int getTotalCount();

    
    public abstract void setLinks(long sequence, Node[] sds, Column2[] mask);

    
    /**
     * Equality that tolerates null. Two nulls, or the same instance, give true through the
     * reference check. A single null gives false, and otherwise b.equals(a) decides: ("x","x")
     * gives true and ("x",null) gives false.
     */
    public static final boolean equalStrings(String a, String b) {
        return (a == b) ? true : ((b == null || a == null) ? false : b.equals(a));
    }


    
    public static final void setRowFlag(EntityState wk, int flag, boolean set) {
        // The leading argument is always true on this path.
        wk.setRowFlag(true, flag, set);
    }
    public static final void setColumnFlag(EntityState wk, int flag, boolean set) {
        wk.setColumnFlag(flag, set);
    }

    
    /**
     * Clears the name by setting the name index to 0.
     */
    public static final void clearTableName(EntityState wk) { wk.setNameIndex(0); }

    
    /**
     * Returns whatever the engine's own handleError reports for the throwable.
     */
    public static final boolean handleError(Engine model, Throwable t) { return model.handleError(t); }

    
    /**
     * With no format class name, returns null. Otherwise the named class is loaded, and a
     * ClassNotFoundException is passed to DatasetException.raise. If raise returns, execution
     * falls through to null.
     */
    public static final Class forName(Column2 c) {
        String name = c.getFormatClassName();
        if (name != null)
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                DatasetException.raise(e);
            }         
        return null;
    }

    
    public static final StoreClassFactory getStoreFactory(EntityState wk) {
        return wk.storeFactory;
    }

    
    public static final boolean isLoaded(EntityState wk) {
        return wk.loaded;
    }

    
    public static final void setSortColumns(EntityState wk, Column2[] keys, Column2[] cols, boolean desc) {
        // The fourth argument is always false from this helper.
        wk.setSortColumns(keys, cols, desc, false);
    }

    
    public static final void setLocale(EntityState wk, Locale localeString) {
        wk.setLocale(localeString);
    }

    
    public static final Locale getColumnLocale(Column2 c) { return c.locale; }

    
    public static final Locale getDataLocale(EntityState wk) { return wk.dataLocale; }

    
    public static final void setStoreFactory(EntityState wk, StoreClassFactory sf) {
        // Writes the field directly, with no method call on the EntityState.
        wk.storeFactory = sf;
    }

    
    public static final void setPaused(EntityState wk, int flags) {
        // Any nonzero flags value pauses: 4 gives true and 0 gives false.
        wk.setPaused((flags != 0));
    }

    
    public static final void setKeyColumns(EntityState wk, String[] cols) {
        wk.setKeyColumns(cols);
    }

    
    public static final void setTableName(EntityState wk, String qName) {
        wk.setTableName(qName);
    }

    
    public static final Buffer getView(EntityState vc) { return vc.getView(); }

    
    public static final void setEnabled(EntityState vc, boolean enable) {
        vc.setEnabled(enable);
    }

    
    public static final void insertRow(EntityState wk, BaseNode uuid) {
        // Always passes true as the second argument to insertRow.
        wk.insertRow(uuid, true);
    }
}

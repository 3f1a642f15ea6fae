package com.db.value;

import com.app.text.StateHolder;
import com.borland.dx.dataset.StoreClassFactory;
import java.util.Locale;
import java.util.Vector;

/**
 * A data set: its columns (an ItemTable of Column2) and its rows, which live in the Buffer that its
 * store factory (a StoreProvider) gives. As an Engine it is also the data set's own cursor.
 */
public class EntityState extends Engine {

    private static final long serialVersionUID = 1L;

    /** Checks every write of a column of this data set. */
    AccessHandler accessHandler;

    /** Told when a row of an aggregate pass is entered and left (HandlerChain). */
    StateListener stateListener;

    /** The row an aggregate pass works on (HandlerChain). */
    BaseNode current;

    /** Decides what a refused write does (handleFailure); none: the failure is thrown. */
    Object guard;

    /** The master cursor this data set's rows are bound to (TrackSession). */
    Engine binding;

    int flags;

    boolean loaded;

    boolean readOnly;

    Locale dataLocale;

    HandlerChain handlerChain;

    DataValue[] segments;

    /** Changes row of the rows that match key to value at slot (a lookup column's copy, Renderer). */
    final void scheduleChange(Engine context, ItemTable cols, ComponentGroup key, int slot, DataValue value, int options) {
        if (locate(key, options)) {
            setValue(slot, value);
            markDirty(true);
            commit();
        }
    }

    /** Reads into into the row that matches key (a lookup, Renderer); false when none does. */
    final boolean schedule(ComponentGroup key, ComponentGroup into, int options) {
        if (!locate(key, options)) return false;
        copyTo(into);
        return true;
    }

    /** Gives the Buffer that holds the rows: a StoreProvider. */
    StoreClassFactory storeFactory;

    /** The store keeps the inserted, updated and deleted rows apart (FieldGroup's status indexes). */
    private boolean tracking = true;

    private ItemTable columns = new ItemTable();

    private Buffer view;
    private String name;
    private String tableName;
    private int nameIndex;
    private int state = 16;
    private boolean muted, paused, enabled = true;
    private String[] bindingNames, bindingAliases;
    private StateHandler provider;
    private BaseNode loading;
    private int maxRows = -1, maxDesignRows = -1, metaDataOptions;
    private ListenerAdapter router;
    private String[] keyColumns;
    private Vector engines = new Vector();

    public EntityState() {
        layout = columns;
        session = this;
        scheduler = this;
    }

    public EntityState(String name) {
        this();
        this.name = name;
    }

    // ---- columns

    public final String getName() {
        return name;
    }

    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public final void setNameIndex(int index) {
        nameIndex = index;
        if (index == 0) tableName = null;
    }

    /** Copies of the columns, for the rows that cursors over this data set hold. */
    final Column2[] getItemArray() {
        return columns.cloneItems();
    }

    final ItemTable getDescriptor() {
        return columns;
    }

    public final int getColumnCount() {
        return columns.itemCount;
    }

    /** The data set's own cursor has all its columns; a data set with a provider opens (loads) first. */
    public final void syncState() {
        if (provider != null) getView();
        if (values == null || values.length != columns.itemCount) {
            owner = this;
            setLayout(columns);
            rootNode = new Node();
            rootNode.context = this;
        }
        layout = columns;
    }

    public final String[] getColumnNames() {
        String[] names = new String[columns.itemCount];
        for (int i = 0; i < names.length; i++) names[i] = columns.getItems()[i].getName();
        return names;
    }

    /** Adds a column; a data set that holds rows already cannot take one. */
    public final Column2 register(Column2 column) {
        columns.addItem(this, column, false, true);
        if (view != null) view.addColumn(column);
        return column;
    }

    public final Column2 addColumn(String name, int dataType) {
        return register(new Column2(name, name, dataType));
    }

    public final Column2 lookup(String name) {
        return columns.getItem(name);
    }

    public final Column2 columnNamed(String name) {
        return columns.getItemByName(name);
    }

    public final Column2 getEntity(String name) {
        return getColumn(name);
    }

    /** Takes a column back after one of its properties changed (name, type). */
    final void attachColumn(int index, Column2 column) {
        if (index < 0) return;
        columns.checkDuplicateNames(index, column);
        columns.reindex();
        values = null;
    }

    /** A data set with the named columns of this one, and no rows. */
    public final EntityState subset(String[] names) {
        EntityState s = new EntityState();
        for (int i = 0; i < names.length; i++) {
            Column2 c = getColumn(names[i]);
            s.addColumn(c.getName(), c.getDataType());
        }
        return s;
    }

    public final int[] computeIndices(Column2[] deps, boolean includeSubscripts, boolean includeIndicators) {
        int[] ix = new int[deps.length];
        for (int i = 0; i < deps.length; i++) {
            Column2 c = includeSubscripts ? lookup(deps[i].getName()) : columnNamed(deps[i].getName());
            ix[i] = (c != null ? c : register(deps[i])).getColumnIndex();
        }
        return ix;
    }

    final int currentState() {
        return state;
    }

    final void restoreState(int state) {
        this.state = state;
    }

    final void invalidate() {
        values = null;
    }

    final void refreshRows() {
        notifyRowChanged();
    }

    final void markChanged() {
        flags |= 1;
        pending = true;
    }

    final void notifyRowChanged() {
        notifyChanged();
    }

    final State createState() {
        return new State(this, null);
    }

    final void clearState() {
        if (current != null) current.clearFlags();
    }

    public final Object getSymbolSource() {
        return null;
    }

    public final Object getDescriptionSource() {
        return accessHandler;
    }

    public final Object getLabelSource() {
        return stateListener;
    }

    // ---- rows

    /**
     * The Buffer that holds the rows, from the store factory (the sorted store ItemCollector when none
     * is set). A data set with a provider opens by handing it the load, which asks for the store
     * (startLoading) once the query's columns are in.
     */
    public final Buffer getView() {
        if (view == null && provider != null && loading == null) provider.applyChange(this, true);
        if (view == null) {
            if (!(storeFactory instanceof StoreProvider))
                storeFactory = new com.dalnobex.sorted.ItemCollector();
            view = ((StoreProvider) storeFactory).resolveRow(this, null, 0, -1, handlerChain, false);
            loaded = true;
        }
        return view;
    }

    public final StoreClassFactory getStorage() {
        return storeFactory;
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public final boolean isIndexed() {
        return tracking;
    }

    /** The rows of the data set, as its store's index for its own header holds them. */
    public final int rowCount() {
        return view == null ? 0 : view.getColumnInfo(this, true).getCount() + 1;
    }

    public final int getCount() {
        return rowCount();
    }

    /** Reads the cursor's row r into the given row (its columns are this data set's). */
    final void readRow(Engine cursor, int r, BaseNode into) {
        DataValue[] row = new DataValue[columns.itemCount];
        for (int i = 0; i < row.length; i++) row[i] = new DataValue();
        getView().readRow(cursor.rowAt(r), row);
        Column2[] cols = into.layout.getItems();
        for (int i = 0; i < into.layout.itemCount; i++) into.values[i].copyFrom(row[columns.requireIndexOfName(cols[i].getName())]);
    }

    final int appendRow(BaseNode row) {
        if (readOnly) DatasetException.raise12();
        inserted++;
        long id = getView().appendRow(-1, row, row.nodes, 4);
        markChanged();
        notifyChanged();
        return (int) id;
    }

    final int updateRow(int r, BaseNode row) {
        if (readOnly) DatasetException.raise12();
        updated++;
        getView().updateRow(r, row.values, row.nodes, columns.getItems());
        markChanged();
        notifyChanged();
        return r;
    }

    final void removeRow(int r) {
        if (readOnly) DatasetException.raise12();
        deleted++;
        getView().lockRow(r);
        markChanged();
        notifyChanged();
    }

    public final void insertRow(BaseNode row, boolean post) {
        insertRow();
        for (int i = 0; i < row.getSize() && i < values.length; i++) setValue(i, row.valueAt(i));
        if (post) commit();
    }

    public final void seekTo(long r, ComponentGroup into) {
        bind((int) r, into);
    }

    public final void commitAll() {
        commit();
        for (int i = 0; i < engines.size(); i++) ((Engine) engines.elementAt(i)).commit();
    }

    /**
     * Posts the edits and hands the changes to the resolver: the router, else routeRequest. The
     * resolver's own flush (BatchExecutor.releaseAll) finds nothing pending; a failed save stays pending.
     */
    public final void flush() {
        commitAll();
        if (pending) {
            pending = false;
            boolean saved = false;
            try {
                if (router != null) router.onAttached(this);
                else routeRequest(this);
                saved = true;
            } finally {
                pending = !saved;
            }
            inserted = updated = deleted = 0;
            markSaved(1);
            markSaved(2);
            markSaved(4);
        }
        if (view != null) view.flush();
    }

    /**
     * The saved rows of one status become plain rows in the store: deleted rows (1) go, inserted (4)
     * and updated (2) rows leave their status index (TreeNode.markRow) and count as loaded (8).
     */
    private void markSaved(int status) {
        SessionContext c = new SessionContext();
        attachStatus(c, status);
        Buffer store = getView();
        TimelineController saved = store.getColumnInfo(c, true);
        for (int i = saved.getCount(); i >= 0; i--) {
            long slot = saved.getTimeAt(i);
            if (status == 1) {
                store.deleteRow(slot);
            } else {
                store.setRowStatus(slot, store.getRowStatus(slot) | 0x200);
                store.markRow(slot, false);
                store.setRowStatus(slot, 8);
            }
        }
    }

    /** Opens the store again: a provider loads the rows again. */
    public final void rebuild() {
        view = null;
        getView();
    }

    /**
     * A write of column refused with ex: the guard (a DataListener-like decider) may ask to retry
     * (done), to give up quietly (running) or to throw (idle).
     */
    final StateHolder handleFailure(Engine engine, Column2 column, DataValue value, DatasetException ex) {
        StateHolder h = new StateHolder();
        h.markIdle();
        return h;
    }

    // ---- master-detail

    public final void applyBatch(Batch batch) {
        keyColumns = batch.getKeyColumns();
    }

    final void bindNames(Engine master, String[] names, String[] aliases) {
        binding = master;
        bindingNames = names;
        bindingAliases = aliases;
    }

    final void bind(Engine e, boolean release) {
        if (release) engines.removeElement(e);
        else if (!engines.contains(e)) engines.addElement(e);
    }

    final void addEngine(Engine e) {
        bind(e, false);
    }

    public final void attachContext(SessionContext c) {
        c.setSession(this);
    }

    /** Gives c the updated rows (a resolver's UPDATE pass). */
    public final void attachAll(SessionContext c) {
        attachStatus(c, 2);
    }

    /** Gives c the inserted rows (a resolver's INSERT pass). */
    public final void bindTo(SessionContext c) {
        attachStatus(c, 4);
    }

    /** Gives c the deleted rows (a resolver's DELETE pass). */
    public final void attachTo(SessionContext c) {
        attachStatus(c, 1);
    }

    /** c walks the rows of one status: the store's index of the inserted (4), updated (2) or deleted (1) rows. */
    private void attachStatus(SessionContext c, int status) {
        attachContext(c);
        c.updateType = status;
    }

    /** Gives group the values the cursor's current row had before it was updated (the store's copy). */
    public final void recordEntry(Engine cursor, ComponentGroup group) {
        DataValue[] row = new DataValue[columns.itemCount];
        for (int i = 0; i < row.length; i++) row[i] = new DataValue();
        getView().readOriginalRow(getView().getColumnInfo(cursor, true).getTimeAt(cursor.getRow()), row);
        Column2[] cols = group.layout.getItems();
        for (int i = 0; i < group.layout.itemCount; i++) group.values[i].copyFrom(row[columns.requireIndexOfName(cols[i].getName())]);
    }

    /** Adds the row that master's current row lacks here: one carrying its key values. */
    final void fill(Engine source, Engine master) {
        insertRow();
        Column.bindAll(bindingNames, master, bindingAliases, this);
    }

    /** True when the row rec already has its key values in this data set. */
    final boolean matches(Column rec, String[] names, String[] aliases) {
        ComponentGroup key = new ComponentGroup(this, aliases);
        Column.bindAll(names, rec, aliases, key);
        return locate(key, 32);
    }

    public void release() {
        engines.removeAllElements();
    }

    public final void execute(Task task) {
        task.execute();
    }

    public final Engine getEngine() {
        return this;
    }

    // ---- state

    public final boolean isLocked() {
        return locked;
    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setRowFlag(boolean on, int flag, boolean set) {
        if (set) flags |= flag;
        else flags &= ~flag;
    }

    public final void setColumnFlag(int flag, boolean set) {
        setRowFlag(true, flag << 16, set);
    }

    public final void setKeyColumns(String[] names) {
        keyColumns = names;
    }

    public final void setSortColumns(Column2[] keys, Column2[] cols, boolean desc, boolean unique) {
        String[] names = new String[keys.length];
        for (int i = 0; i < keys.length; i++) names[i] = keys[i].getName();
        add(new LocaleTag(null, names, desc ? LocaleTag.newFlags(names) : null, false, unique, null));
    }

    public final Locale getLocale() {
        return dataLocale;
    }

    public final void setLocale(Locale locale) {
        dataLocale = locale;
        for (int i = 0; i < columns.itemCount; i++) columns.getItems()[i].resetFormats();
    }

    // ---- loading from a provider (com.a.a.c.sql.BaseRowSet)

    /**
     * Starts a load from provider: gives the values of the load row, which the provider fills and
     * loadRow adds as a row.
     */
    public final DataValue[] startLoading(StateHandler provider, int mode, boolean readOnly, boolean bookmark) {
        this.provider = provider;
        this.readOnly = readOnly;
        loaded = false;
        loading = new BaseNode();
        loading.owner = this;
        loading.setLayout(columns);
        for (int i = 0; i < loading.values.length; i++) loading.values[i].resetType();
        getView();
        return loading.values;
    }

    /**
     * Adds the load row as a row and gives its values their columns' types again: the provider
     * picks each column's getter by its value's type (BaseRowSet.fetchRow).
     */
    public final void loadRow(int mode) {
        getView().appendRow(-1, loading, loading.nodes, mode);
        for (int i = 0; i < loading.values.length; i++) loading.values[i].resetType();
    }

    public final void endLoading() {
        loading = null;
        loaded = true;
        notifyChanged();
    }

    public final StateHandler getProvider() {
        return provider;
    }

    public final void closeProvider() {
        if (provider != null) provider.onDetach(this);
        provider = null;
    }

    /** The most rows a load takes (-1: all, 0: none). */
    public final int getMaxRows() {
        return maxRows;
    }

    /** The most rows a load takes at design time (-1: all, 0: none). */
    public final int getMaxDesignRows() {
        return maxDesignRows;
    }

    public final int getMetaDataOptions() {
        return metaDataOptions;
    }

    public final boolean isEditable() {
        return !readOnly;
    }

    public final StateHandler getStatus() {
        return provider;
    }

    public void attach(StateHandler provider) {
        this.provider = provider;
        if (provider != null) provider.onAttach(this);
    }

    public final ListenerAdapter getRouter() {
        return router;
    }

    public final void setRouter(ListenerAdapter router) {
        this.router = router;
    }

    // ---- saving changes (com.a.a.c.sql resolves them back to the table)

    private String catalog, schema;
    /** Rows inserted, updated and deleted since the data set was loaded. */
    private int inserted, updated, deleted;
    private boolean pending;

    public final String getTableName() {
        return tableName;
    }

    public final void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public final void setSchema(String schema) {
        this.schema = schema;
    }

    public final String getSchema() {
        return schema;
    }

    /** The master whose rows this data set's rows belong to. */
    public final Engine getMaster() {
        return binding;
    }

    /** A save of the changes is waiting. */
    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    /** Saves the changes: a detail's are saved with its master's. */
    public void routeRequest(Engine engine) {
        if (binding != null) binding.getEntityState().routeRequest(engine);
    }

    /** Rows to delete: BatchExecutor.processBackward sends them down the DELETE path. */
    public final int countBackward() {
        return deleted;
    }

    public final int countUpdates() {
        return updated;
    }

    /** Rows to insert: BatchExecutor.processForward sends them down the INSERT path. */
    public final int countPending() {
        return inserted;
    }

    /** Copies of the columns, for a data set of the same shape. */
    public final Column2[] getRowKey() {
        return getItemArray();
    }

    public final void setIdentity(Column2[] cols) {
        for (int i = 0; i < cols.length; i++) register(cols[i]);
    }

    /** Writes detail into the current row's column name. */
    public final void logError(String name, Object detail) {
        DataValue v = new DataValue();
        v.setObject(detail);
        setValue(name, v);
    }
}

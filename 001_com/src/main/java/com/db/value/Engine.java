package com.db.value;

import java.util.Vector;

/**
 * A cursor over a data set (EntityState): it stands on one row, holds that row's values for editing,
 * posts edits back, moves over the rows and finds rows by key values. Its Drivers hear each row that is
 * posted (open), deleted (close) or refused (error).
 */
public class Engine extends BaseNode implements LinkListener, SyncListener {

    private static final long serialVersionUID = 1L;

    /** The data set this cursor works on. */
    EntityState session;

    /** The data set this cursor is bound to (SessionContext.bindSession). */
    EntityState bound;

    /** A data set that takes the place of session for the state helpers (StateUtils.getStateOf). */
    EntityState stateOverride;

    /** The data set that carries out row changes scheduled by lookup columns (Renderer). */
    EntityState scheduler;

    /** The store's index of the data set's rows in this cursor's header order (TreeNode.getColumnInfo). */
    TimelineController timeline;

    /** The rows the index holds: loaded, updated and inserted (status 8|2|4), not deleted or original copies (1|16). */
    int updateType = 14;

    int endPoint = 17;

    /** The row the cursor stands on, -1 before the first; a detail counts from the first row of its master's. */
    int row = -1;

    /** The link to the master row whose rows this detail cursor shows. */
    private TrackSession link;

    /** The edit row is a new row not yet posted. */
    boolean inserting;

    /** The edit row was changed since it was read. */
    boolean editing;

    private Batch batch;
    private Batch policy;
    private LocaleTag header;
    private RecordListener listener;
    private Vector drivers = new Vector();
    private Vector links = new Vector();
    private Vector syncs = new Vector();
    private boolean hidden, frozen;

    /** The cursor holds its place (SessionContext after a pass, TrackSession). */
    boolean locked;
    private int flags;

    public Engine() {
    }

    // ---- relations

    public EntityState getEntityState() {
        return session;
    }

    public EntityState getParent() {
        return session;
    }

    public final boolean isBound() {
        return bound != null;
    }

    public final Batch getBatch() {
        return batch;
    }

    /** Makes this cursor the detail of the master row that batch names. */
    public final void setBatch(Batch batch) {
        this.batch = batch;
        if (batch != null) {
            link = new TrackSession(this);
            link.link();
            row = -1;
        }
    }

    /** The rows this cursor shows: the store's index for its header, a detail's part of it through its link. */
    final Timeline index() {
        timeline = session.getView().getColumnInfo(this, true);
        return link != null ? link : timeline;
    }

    /** The store's row that row r of this cursor is. */
    final int rowAt(int r) {
        return (int) index().getTimeAt(r);
    }

    /** The master moved to another row: show that row's details. */
    public void onMasterMoved(Engine master) {
        flushBatch();
        link.reopen(true);
        row = -1;
    }

    /** The master's rows changed: show the details of its row again. */
    public void onMasterChanged(Engine master) {
        onMasterMoved(master);
    }

    public Batch getPolicy() {
        return policy;
    }

    public synchronized void applyPolicy(Batch policy) {
        this.policy = policy;
    }

    /** Takes the columns of the data set worked on. */
    public void syncState() {
        if (session != null && (layout == null || owner != session || layout.itemCount != session.getColumnCount())) {
            owner = session;
            setLayout(new ItemTable(session));
            rootNode = new Node();
            rootNode.context = session;
            row = -1;
        }
    }

    public final void prepare() {
        syncState();
    }

    final void flushBatch() {
        if (editing || inserting) commit();
    }

    final void reportError(int code, int detail) {
        DatasetException.fail(code, new Object[] { Integer.valueOf(detail) });
    }

    // ---- structure

    public final Column2 findDescriptor(String name) {
        prepare();
        return findColumn(name);
    }

    public final Column2 getDescriptor(int index) {
        prepare();
        return getColumn(index);
    }

    public final Column2 findSlot(String name) {
        return getColumn(name);
    }

    public final Node getRootNode() {
        prepare();
        return rootNode;
    }

    public final LocaleTag getHeader() {
        return header;
    }

    /** Sorts the rows by header's columns; the cursor stays on its row. */
    public final void setHeader(LocaleTag header) {
        int r = row >= 0 && row < rowCountOf() ? rowAt(row) : -1;
        this.header = header;
        if (session == null) return;
        Timeline t = index();
        if (r >= 0) row = t.findIndexAt(r);
    }

    public final String[] getAliases() {
        return header == null ? null : header.getTags();
    }

    public String getDescription() {
        return session == null ? null : session.getName();
    }

    // ---- navigation

    public final int getRow() {
        return row;
    }

    public final int rowCountOf() {
        return session == null || session.rowCount() == 0 ? 0 : index().getCount() + 1;
    }

    public final int size() {
        return rowCountOf();
    }

    public final boolean isEmpty() {
        return rowCountOf() == 0;
    }

    public boolean isOpen() {
        return session != null && session.getColumnCount() > 0;
    }

    /** Moves to row r (posting a pending edit first) and reads its values. */
    public final boolean goToRow(int r) {
        flushBatch();
        prepare();
        if (r < 0 || r >= rowCountOf()) return false;
        row = r;
        session.readRow(this, r, this);
        clearFlags();
        Vector v = (Vector) links.clone();
        for (int i = 0; i < v.size(); i++) ((LinkListener) v.elementAt(i)).onMasterMoved(this);
        return true;
    }

    public final boolean rewind() {
        return goToRow(0);
    }

    public final boolean nextRow() {
        return goToRow(row + 1);
    }

    /**
     * Moves to the row whose values equal the key's under the key's column names, found by the index
     * (seek): option 32 the first, 64 the last, 4 the one before the current row, otherwise the one
     * after it; 8 compares without regard to case.
     */
    public boolean locate(ComponentGroup key, int options) {
        flushBatch();
        prepare();
        int n = rowCountOf();
        if (n == 0) return false;
        Column2[] cols = new Column2[key.layout.itemCount];
        Node[] vals = new Node[session.getColumnCount()];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = session.getColumn(key.getColumn(i).getName());
            vals[cols[i].getColumnIndex()] = key.nodes[i];
        }
        int from = (options & 32) != 0 ? 0 : (options & 64) != 0 ? n - 1 : (options & 4) != 0 ? row - 1 : row + 1;
        int r = index().readInto(from, cols, vals, options);
        return r >= 0 && goToRow(r);
    }

    // ---- editing

    /** Starts a new row; it is added to the data set when posted (commit). */
    public final void insertRow() {
        flushBatch();
        prepare();
        for (int i = 0; i < values.length; i++) {
            values[i].setEmpty();
        }
        clearFlags();
        inserting = true;
    }

    /** Writes a value into the edit row through the column's checks. */
    public void setValue(int index, DataValue value) {
        prepare();
        if (session != null && session.readOnly) DatasetException.raise12();
        getColumn(index).postValue(this, value);
        super.setValue(index, value);
        editing = true;
    }

    public final void setValue(String name, DataValue value) {
        prepare();
        setValue(layout.requireIndexOfName(name), value);
    }

    /** Posts the edit row: a new row is added, a changed row is written back. */
    public void commit() {
        if (!inserting && !editing) return;
        boolean added = inserting;
        try {
            // a changed row is told while it is edited and the store holds its old key (TrackSession)
            if (!added) fire(CursorEvent.OPEN, null);
            inserting = false;
            editing = false;
            int r = added ? session.appendRow(this) : session.updateRow(rowAt(row), this);
            if (link != null) link.reopen(false);
            row = index().findIndexAt(r);
        } catch (DatasetException e) {
            inserting = added;
            editing = !added;
            fire(CursorEvent.ERROR, null);
            throw e;
        }
        clearFlags();
        if (added) fire(CursorEvent.OPEN, null);
    }

    /** Drops the pending edit. */
    public final void reset() {
        inserting = false;
        editing = false;
        if (row >= 0 && row < rowCountOf()) session.readRow(this, row, this);
        clearFlags();
    }

    public final void deleteRow() {
        if (inserting) {
            reset();
            return;
        }
        if (row < 0 || row >= rowCountOf()) DatasetException.raise14();
        editing = false;
        session.removeRow(rowAt(row));
        if (link != null) link.reopen(false);
        fire(CursorEvent.CLOSE, null);
        if (row >= rowCountOf()) row = rowCountOf() - 1;
        if (row >= 0) session.readRow(this, row, this);
    }

    public final void deleteCurrent() {
        deleteRow();
    }

    /** Gives the group the values of the current row. */
    public final void copyTo(ComponentGroup group) {
        attach(group);
    }

    /** Gives the group the values of row index. */
    public final void bind(int index, ComponentGroup group) {
        BaseNode scratch = new BaseNode();
        scratch.owner = session;
        scratch.setLayout(layout);
        session.readRow(this, index, scratch);
        scratch.attach(group);
    }

    /** Reads the value of slot index into value (an aggregate's source, BaseEngine). */
    final void acquire(int index, DataValue value) {
        value.assignFrom(values[index]);
    }

    /** Writes value into slot index (an aggregate's result, BaseEngine). */
    final void release(int index, DataValue value) {
        setValue(index, value);
    }

    /** Marks the edit row changed, so that it is posted. */
    final void markDirty(boolean dirty) {
        editing = dirty;
    }

    /** Sorts and finds rows by the given key (SessionContext.add). */
    public final void add(LocaleTag tag) {
        setHeader(tag);
    }

    // a pass over all rows: begin, then next and process while hasNext, then finish and close

    public final void begin() {
        row = -1;
    }

    public final boolean hasNext() {
        return row + 1 < rowCountOf();
    }

    public final void next() {
        nextRow();
    }

    /** Posts what the pass changed on the current row. */
    public final void process() {
        flushBatch();
    }

    public final void finish() {
        flushBatch();
    }

    public void close() {
        lock();
    }

    public final int getFlags() {
        return flags;
    }

    /** Flag 1: the current row is left out of a save (BatchExecutor). */
    public final void setFlag(boolean flagged) {
        if (flagged) flags |= 1;
        else flags &= ~1;
    }

    /** Marks the row of e that could not be saved. */
    public final void markFailed(Engine e) {
        e.setFlag(true);
    }

    // ---- listeners

    public final void addListener(Driver d) {
        if (!drivers.contains(d)) drivers.addElement(d);
    }

    public final void removeListener(Driver d) {
        drivers.removeElement(d);
    }

    public final void addListener(LinkListener l) {
        if (!links.contains(l)) links.addElement(l);
    }

    public final void removeListener(LinkListener l) {
        links.removeElement(l);
    }

    public final void addListener(SyncListener l) {
        if (!syncs.contains(l)) syncs.addElement(l);
    }

    public final void removeListener(SyncListener l) {
        syncs.removeElement(l);
    }

    public final RecordListener getListener() {
        return listener;
    }

    public final void addEventListener(RecordListener l) throws java.util.TooManyListenersException {
        if (listener != null && listener != l) throw new java.util.TooManyListenersException();
        listener = l;
    }

    public final Object getEventSource() {
        return this;
    }

    private void fire(int id, Column2 column) {
        CursorEvent e = new CursorEvent(this, id, this, column);
        Vector v = (Vector) drivers.clone();
        for (int i = 0; i < v.size(); i++) e.dispatch((Driver) v.elementAt(i));
    }

    /** Tells the linked detail cursors that this cursor's rows changed. */
    final void notifyChanged() {
        Vector v = (Vector) syncs.clone();
        for (int i = 0; i < v.size(); i++) ((SyncListener) v.elementAt(i)).onMasterChanged(this);
    }

    public boolean handleError(Throwable t) {
        return false;
    }

    // ---- state

    public final void lock() {
        locked = true;
    }

    public final void unlock() {
        locked = false;
    }

    public final boolean isFull() {
        return inserting || editing;
    }

    public final boolean isFrozen() {
        return frozen;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}

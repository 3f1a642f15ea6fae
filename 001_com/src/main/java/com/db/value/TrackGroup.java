/*
 * Keeps one handler per column of a source entity state. When the first bound column's handler is
 * active, it also keeps a store keyed on the key column names from column metadata. Calls must run
 * in this order: constructor, bindColumn for each column, then prepare, which packs the bound
 * handlers into activeHandlers and builds the selector that probe uses. The apply and update
 * methods then position the store on a record's key values, pass values to the handlers and
 * commit; begin and end wrap work in store lock and unlock.
 */
package com.db.value;

class TrackGroup {

	/**
	 * The update methods return early while this is null. applyAll and applyAt still run, and in
	 * that case probe asks the first active handler instead.
	 */
	private EntityState store;

	private ComponentGroup selector;

	private BaseEngine[] handlers, activeHandlers;

	private String[] keys;

	private int count = 0;

	private boolean enabled;

	/**
	 * Positions the store on the record's key values through selector, using locate option 32.
	 * Needs prepare first, since selector and activeHandlers are created there.
	 */
	private boolean probe(Column col) {
		if (store == null) return activeHandlers[0].accepts(col);
		col.attach(selector);
		return store.locate(selector, 32);
	}

	/**
	 * Each parent layout item is mapped through its columnIndex to a handler, which receives the
	 * parent's value at the same position; columns without a handler are skipped.
	 */
	void applyAll(Column newRec, BaseNode parent) {
		probe(newRec);
		Column2[] exCols = parent.layout.getItems();
		for (int i = 0; i < exCols.length; ++i) {
			int j = exCols[i].columnIndex;
			if (handlers[j] == null) continue;
			handlers[j].acquireBuffer(parent.valueAt(i));
		}
	}

	void applyAt(Column aliasedRec, int offset, DataValue v) {
		if (handlers[offset] == null) return;
		probe(aliasedRec);
		handlers[offset].acquireBuffer(v);
	}

	void applyUpdate(Column newRec, BaseNode parent) {
		if (!enabled) return;
		if (store == null) return;
		refresh(newRec);
		store.size();
		for (int i = 0; i < handlers.length; ++i) {
			Column2 col = newRec.getColumn(i);
			if (handlers[i] == null) continue;
			if (!parent.contains(col.getName())) continue;
			handlers[i].releaseBuffer(parent.valueOf(col.getName()));
		}
		store.commit();
	}

	void updateBoth(Column aliasedRec, Column rawRec, long x) {
		if (!enabled) return;
		if (store == null) return;
		updateFirst(aliasedRec, x);
		updateSecond(rawRec, x);
	}

	void updateFirst(Column aliasedRec, long x) {
		if (!enabled) return;
		if (store == null) return;
		probe(aliasedRec);
		for (int i = 0; i < activeHandlers.length; ++i) {
			if (activeHandlers[i] == null) continue;
			activeHandlers[i].process(aliasedRec, x);
		}
		store.commit();
	}

	void updateSecond(Column rawRec, long x) {
		if (!enabled) return;
		if (store == null) return;
		final boolean fill = refresh(rawRec);
		for (int i = 0; i < activeHandlers.length; ++i) {
			if (activeHandlers[i] == null) continue;
			activeHandlers[i].processFlagged(rawRec, x, fill);
		}
		store.commit();
	}

	/**
	 * Returns true only when the key row was missing and had to be written. The second probe
	 * positions on that new row, and updateSecond passes the flag on to its handlers.
	 */
	private boolean refresh(Column rawRec) {
		if (probe(rawRec)) return false;
		rawRec.attach(selector);
		store.update(selector);
		probe(rawRec);
		return true;
	}

	/**
	 * A descriptor's handler is cloned rather than shared, and a column without one gets a
	 * PassiveEngine. The mirror is the column itself only for a passive handler whose descriptor
	 * has no name.
	 */
	void bindColumn(EntityState cols, int index) {
		count++;
		Column2 sourceCol = cols.getColumn(index);
		Descriptor colDesc = sourceCol.getMetadata();
		handlers[index] = colDesc.getDescriptor();
		if (handlers[index] == null) handlers[index] = new PassiveEngine();
		else handlers[index] = (BaseEngine) handlers[index].clone();
		String[] loadFrom = cols.getColumn(index).getMetadata().getColumns();
		if (loadFrom != null) System.arraycopy(loadFrom, 0, keys, 0, keys.length);
		// only the first bound column creates the key store
		if (count == 1 && handlers[index].isActive()) {
			store = cols.subset(keys);
			for (int i = 0; i < keys.length; ++i) {
				Column2 keyCol = cols.getColumn(keys[i]);
				store.addColumn(keyCol.getName(), keyCol.getDataType());
			}
		}
		Column2 targetCol = null;
		if (store != null) {
			targetCol = new Column2(sourceCol.getName(), sourceCol.getTooltip(), sourceCol.getDataType());
			store.register(targetCol);
		}
		Column2 mirror;
		if (colDesc.getName() == null && handlers[index] instanceof PassiveEngine) mirror = sourceCol;
		else mirror = cols.getColumn(colDesc.getName());
		handlers[index].initialize(cols, keys, store, targetCol, mirror);
	}

	/**
	 * Once the key columns match and the column's own handler, if any, is active, only the first
	 * non-null handler in the group decides the result.
	 */
	final boolean hasValue(Column2 col) {
		Descriptor desc = col.getMetadata();
		BaseEngine handler = desc.getDescriptor();
		if (!desc.matchesColumns(keys)) return false;
		if (handler != null && !handler.isActive()) return false;
		for (int i = 0; i < handlers.length; ++i) {
			if (handlers[i] == null) continue;
			return handlers[i].isActive();
		}
		return false;
	}

	final void begin() {
		if (store != null) store.lock();
	}

	final void end() {
		if (store != null) store.unlock();
	}

	/**
	 * activeHandlers is sized by count, the number of bindColumn calls, and filled with the bound
	 * handlers in column order; enabled stays false when none was bound.
	 */
	void prepare() {
		activeHandlers = new BaseEngine[count];
		if (store != null) {
			store.add(new LocaleTag(keys, false, false));
			store.unlock();
			selector = new ComponentGroup(store, keys);
		}
		int j = -1;
		enabled = false;
		for (int i = 0; i < handlers.length; ++i) {
			if (handlers[i] == null) continue;
			activeHandlers[++j] = handlers[i];
			activeHandlers[j].bindContext(store);
			enabled = true;
		}
	}

	/**
	 * keys takes the length of column offset's key list, or zero without one; bindColumn fills in
	 * the names later.
	 */
	TrackGroup(EntityState src, int offset) {
		handlers = new BaseEngine[src.size()];
		String[] loadFrom = src.getColumn(offset).getMetadata().getColumns();
		keys = loadFrom == null ? new String[0] : new String[loadFrom.length];
	}

}

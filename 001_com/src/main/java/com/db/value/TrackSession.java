/*
 * Presents the rows of another engine's timeline that share a parent engine's current key values,
 * and keeps those rows in step with the parent. Indexes are shifted by base and clamped to limit
 * before reaching delegate, and limit -1 means no range is open. link must follow construction: it
 * merges headers, creates reader and the selectors, registers this session on the parent and
 * computes the range via reopen. The cursor callbacks then copy the parent's names values into the
 * aliases columns and, depending on pending and lazy, rewrite, delete or signal matching source
 * rows.
 */
package com.db.value;

import java.util.TooManyListenersException;

class TrackSession extends Timeline implements Driver {

	private String[] aliases, names;

	private boolean strict, pending, ready, lazy, busy;

	/**
	 * base is added to every index passed to delegate, and limit is the last delegate row allowed;
	 * reopen resets them to 0 and -1 before looking up a new range.
	 */
	private int base, limit;

	private long lastValue;

	private Engine target, source;

	private ComponentGroup sourceSel, targetSel;

	private Timeline delegate;

	private SessionContext reader;

	private EntityState table;

	public void setIndex(int index) {
		delegate.setIndex(base + index);
	}

	/**
	 * Unlocks and rebinds the engine's entity state. When it has rows, every row whose aliases
	 * columns equal the parent's current names values is deleted, looping until locate fails.
	 */
	@Override
	final void releaseSource(Engine src) {
		EntityState r = src.getEntityState();
		src.unlock();
		if (r != null) {
			r.bind(src, true);
			if (r.rowCount() > 0) {
				SessionContext reader2 = new SessionContext();
				r.attachContext(reader2);
				ComponentGroup all = new ComponentGroup(reader2, aliases);
				dispatchTo(target, all);
				while (true) {
					if (reader2.locate(all, 32)) reader2.deleteCurrent();
					else break;
				}
				reader2.lock();
			}
		}
	}

	final boolean isReady() {
		return ready;
	}

	/**
	 * Acts only on the parent's events. d counts the names the record carries (all of them under a
	 * full layout), and a record carrying none is ignored.
	 */
	public final void onOpen(CursorEvent e) throws Exception {
		if (e.getSource() != target) return;
		if (source != target) source.commit();
		target.getEntityState().readRow(target, target.getRow(), sourceSel);
		Column rec = e.getTarget();
		int d = 0;
		if (rec.layout.isPartial()) for (int i = 0; i < names.length; ++i) {
			if (rec.findColumn(names[i]) == null) continue;
			d++;
		}
		else d = names.length;
		if (d == 0) return;
		else if (d == names.length && rec.update(sourceSel)) return;
		// targetSel now holds the values read from the parent's stored row. With pending, each
		// source row found with them takes the record's names values under aliases and is
		// committed.
		dispatchTo(sourceSel, targetSel);
		if (pending) {
			while (source.locate(targetSel, 32)) {
				Column.bindAll(names, rec, aliases, source);
				source.commit();
				dispatchTo(sourceSel, targetSel);
			}
			return;
		}
		if (!reader.locate(targetSel, 32)) return;
		Notifier.post(reader.getEventSource());
	}

	/**
	 * With lazy, every source row matching the closed row's key values is deleted; otherwise an
	 * event is posted only when reader finds such a row.
	 */
	public final void onClose(CursorEvent e) throws Exception {
		if (e.getSource() != target) return;
		target.copyTo(sourceSel);
		dispatch(targetSel);
		if (lazy) {
			while (true) {
				if (source.locate(targetSel, 32)) source.deleteRow();
				else return;
			}
		}
		if (!reader.locate(targetSel, 32)) return;
		Notifier.post(reader.getEventSource());
	}

	/**
	 * Posts an event only for a parent error on a column in sourceSel, and never while pending is
	 * set or no range is open.
	 */
	public final void onError(CursorEvent e) throws Exception {
		if (e.getSource() != target || pending || getCount() < 0) return;
		Column2 col = e.getColumn();
		if (sourceSel.findColumn(col.getName()) == null) return;
		Notifier.post(source.getEventSource());
	}

	/**
	 * Adds base to the offset and option bit 0x100 to the options. A result above limit, or any
	 * result while limit is -1, comes back as -1; with base 10 and limit 20, delegate row 14
	 * returns 4.
	 */
	public int readInto(int i, Column2[] cols, Node[] vals, int options) {
		int r = delegate.readInto(i + base, cols, vals, options | 0x100);
		if (r > -1 && r <= limit) return r - base;
		else return -1;
	}

	final void setCells(DataValue[] cellSlots) {
	}

	final boolean canSeek(int x) {
		return false;
	}

	public int findIndexAt(long start) {
		return clampTo(delegate.findIndexAt(start));
	}

	public int findIndex(long start, int offset) {
		return clampTo(delegate.findIndex(start, offset));
	}

	/**
	 * Turns a delegate index into a session index and records a time in lastValue. With base 10
	 * and limit 20: 25 gives 10 and the time of row 20, 15 gives 5 and the delegate's position,
	 * and 3 gives 0 and the time of row 10.
	 */
	private final int clampTo(int i) {
		if (i > limit && limit > -1 && i > 0) {
			i = limit;
			lastValue = delegate.getTimeAt(i);
			return i - base;
		} else if (i >= base) {
			lastValue = delegate.getPosition();
			return i - base;
		} else i = base;
		lastValue = delegate.getTimeAt(i);
		return i - base;
	}

	public long getPosition() {
		return lastValue;
	}

	public long getTimeAt(int i) {
		if (i > -1 && i <= limit - base || i != 0) {
		}
		return delegate.getTimeAt(base + i);
	}

	public int getCount() {
		if (limit > -1) return limit - base;
		else return -1;
	}

	/**
	 * While busy is set, matches returns false; ready is set only when fill returns normally.
	 */
	private final void fillSource() {
		try {
			busy = true;
			table.fill(source, target);
			ready = true;
		} finally {
			busy = false;
		}
	}

	final boolean tryAcquire(boolean strict) {
		if (matches(target, names, strict)) {
			dispatchTo(target, targetSel);
			return readFrom(targetSel, 32) < 0;
		}
		return false;
	}

	/**
	 * Unlocks the parent as a side effect. Returns false while filling, outside strict mode, for a
	 * parent without rows, for any empty names value, or when table.matches returns true.
	 */
	private boolean matches(Column rec, String[] cols, boolean strict) {
		if (busy) return false;
		else if (!this.strict) return false;
		target.unlock();
		int z = target.rowCountOf();
		if (z < 1) return false;
		for (int i = 0; i < names.length; ++i) {
			if (target.valueOf(names[i]).isEmpty()) return false;
		}
		if (this.strict) {
			if (table.matches(rec, cols, aliases)) return false;
		}
		return true;
	}

	/**
	 * The range is set only when the parent is open with rows, reader is open, and lookups with
	 * options 32 and 64 both find rows for the parent's keys; those rows become base and limit.
	 * With apply, a failed first lookup may fill the source first when ready is set and matches
	 * allows it.
	 */
	void reopen(boolean apply) {
		base = 0;
		limit = -1;
		if (!target.isOpen()) return;
		if (target.rowCountOf() < 1) return;
		if (!reader.isOpen()) return;
		dispatch(targetSel);
		int a = readFrom(targetSel, 32);
		if (matches(targetSel, aliases, true) && a < 0 && apply) {
			if (ready) {
				fillSource();
				if (strict) table.commitAll();
				a = readFrom(targetSel, 32);
			}
		}
		if (a <= -1) return;
		int b = readFrom(targetSel, 64);
		if (b > -1) {
			base = a;
			limit = b;
		} else {
			readFrom(targetSel, 64);
		}
	}

	private int readFrom(ComponentGroup x, int options) {
		if (reader.locate(x, options)) return reader.getRow();
		else return -1;
	}

	final void dispatch(BaseNode parent) {
		if (target.isFull() && !target.isFrozen()) {
			target.getEntityState().readRow(target, target.getRow(), sourceSel);
			Column.bindAll(names, sourceSel, aliases, parent);
			return;
		}
		Column.bindAll(names, target, aliases, parent);
	}

	final void dispatchTo(Column rec, BaseNode parent) {
		Column.bindAll(names, rec, aliases, parent);
	}

	final void attachTo(Engine target2, boolean copy) {
		if (!copy) target.removeListener((LinkListener) target2);
		target.removeListener(this);
		target.removeListener((SyncListener) target2);
		if (reader != null) reader.lock();
	}

	final void dispatchAll(BaseNode parent) {
		dispatchTo(target, parent);
	}

	private boolean hasAlias(String x) {
		for (int i = 0; i < aliases.length; ++i) {
			if (aliases[i].equals(x)) return true;
		}
		return false;
	}

	/**
	 * Must run before reopen or any cursor callback, since these use reader, delegate and the
	 * selectors. Raises errors for an empty source with an empty parent, and for alias and name
	 * pairs of different data types.
	 */
	final void link() {
		if (strict && table.binding == null) table.bindNames(target, names, aliases);
		if (source.size() < 1) {
			if (target.rowCountOf() < 1) Errors.emptySource(target);
		}
		for (int i = 0; i < aliases.length; ++i) {
			if (table.getColumn(aliases[i]).getDataType() != target.getColumn(names[i]).getDataType()) Errors
					.columnMismatch();
		}
		LocaleTag h = source.getHeader();
		String[] existing = this.source.getAliases();
		String[] columns;
		// With aliases {a,b} and existing {a}, the header keeps {a,b}; with aliases {a} and
		// existing {c,d}, it becomes {a,c,d}. An existing name that is also among aliases, outside
		// a shared prefix, raises duplicateColumn.
		if (existing != null && existing.length > 0) {
			// true when the aliases and the existing columns agree on their common prefix
			boolean allNew = true;
			int max = existing.length;
			if (max > aliases.length) max = aliases.length;
			for (int i = 0; i < max; ++i) {
				if (!aliases[i].equals(existing[i])) allNew = false;
			}
			if (allNew) {
				if (aliases.length > existing.length) columns = aliases;
				else columns = existing;
			} else {
				for (int i = 0; i < existing.length; ++i) {
					if (hasAlias(existing[i])) Errors.duplicateColumn();
				}
				String[] colString = new String[aliases.length + existing.length];
				System.arraycopy(aliases, 0, colString, 0, aliases.length);
				System.arraycopy(existing, 0, colString, aliases.length, existing.length);
				columns = colString;
			}
			source.getHeader().clear();
		} else columns = aliases;
		source.setHeader(new LocaleTag(null, columns,
				h == null ? null : h.getTagFlags(), h == null ? null : h.getLocaleName(),
				h == null ? 0 : h.getFlags()));
		table.addEngine(source);
		delegate = source.timeline;
		targetSel = new ComponentGroup(source, aliases);
		reader = new SessionContext();
		reader.setSession(table);
		reader.add(source.getHeader());
		if (source.getListener() != null) try {
			reader.addEventListener(source.getListener());
		} catch (TooManyListenersException e) {
			Errors.raise(e);
		}
		reader.unlock();
		targetSel = new ComponentGroup(source, aliases);
		sourceSel = new ComponentGroup(target, names);
		target.addListener(this);
		target.removeListener((LinkListener) source);
		target.addListener((LinkListener) source);
		target.addListener((SyncListener) source);
		reopen(false);
	}

	/**
	 * The given engine becomes source and its batch's parent becomes target. aliases default to
	 * names, and a missing parent, empty names or unequal lengths raise columnMismatch. In strict
	 * mode, a qualifying parent fills the source at once.
	 */
	TrackSession(Engine target) {
		Batch batch = target.getBatch();
		this.source = target;
		table = target.getEntityState();
		this.target = batch.getParent();
		names = batch.getSortColumns();
		aliases = batch.getKeyColumns();
		strict = batch.isUnique();
		pending = batch.isUpdatable();
		lazy = batch.isSortable();
		table.applyBatch(batch);
		if (aliases == null) aliases = names;
		if (this.target == null || names == null || names.length < 1 ||
				aliases != null && names.length != aliases.length) Errors.columnMismatch();
		this.target.unlock();
		if (strict) {
			table.bindNames(this.target, names, aliases);
			if (matches(this.target, names, true)) {
				fillSource();
				table.commitAll();
			}
		}
	}

}

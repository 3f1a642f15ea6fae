/*
 * Keeps an ordered, growable array of Column2 items and finds them by name or by position. A name
 * lookup first checks twenty cached names by reference identity, then scans the items comparing a
 * precomputed label key and a case-insensitive name prefix, and caches each hit round-robin. Each
 * mutation that shifts positions ends in reindex, which renumbers every item's columnIndex and
 * clears the cache, so cached indexes never outlive a reorder. A table built by deriveWithNames
 * carries a hashedItems selection; lookups then return the selected items' columnIndex, and the
 * mutators are refused through ensureNotHashed.
 */
package com.db.value;

public class ItemTable
{
	/**
	 * Backing array; only the first itemCount entries are live, and addItem grows it in steps of
	 * eight.
	 */
	Column2[] items;
	int itemCount;
	/** Holds only some of its data set's columns. */
	boolean partial;

	/**
	 * Index paired with the name slot of the same number, set together in registerName and read
	 * back by indexOfName and requireIndexOfName.
	 */
	private int nameSlot0Index;
	private int nameSlot1Index;
	private int nameSlot2Index;
	private int nameSlot3Index;
	private int nameSlot4Index;
	private int nameSlot5Index;
	private int nameSlot6Index;
	private int nameSlot7Index;
	private int nameSlot8Index;
	private int nameSlot9Index;
	private int nameSlot10Index;
	private int nameSlot11Index;
	private int nameSlot12Index;
	private int nameSlot13Index;
	private int nameSlot14Index;
	private int nameSlot15Index;
	private int nameSlot16Index;
	private int nameSlot17Index;
	private int nameSlot18Index;
	private int nameSlot19Index;
	private static final boolean debugEnabled = false;
	/**
	 * Non-null only in tables built by deriveWithNames; it holds the chosen items, and its
	 * presence switches lookups to return columnIndex instead of array position.
	 */
	private Column2[] hashedItems;
	private String nameSlot0;
	private String nameSlot1;
	private String nameSlot2;
	private String nameSlot3;
	private String nameSlot4;
	private String nameSlot5;
	private String nameSlot6;
	private String nameSlot7;
	private String nameSlot8;
	private String nameSlot9;
	private String nameSlot10;
	private String nameSlot11;
	private String nameSlot12;
	private String nameSlot13;
	private String nameSlot14;
	private String nameSlot15;
	private String nameSlot16;
	private String nameSlot17;
	private String nameSlot18;
	private String nameSlot19;
	/**
	 * Last slot written by registerName; clearNames sets it to 19 so the next write lands in case
	 * 0.
	 */
	private int nameSlotCursor;

	final boolean isPartial()
	{
		return partial;
	}

	/**
	 * When the backing array has spare slots it is replaced by a trimmed copy, so the returned
	 * length equals itemCount. The next addItem then has to grow the array again.
	 */
	public final Column2[] getItems()
	{
		if (itemCount != items.length)
			items = snapshotItems();
		return items;
	}

	/**
	 * With a hashed selection, the item's columnIndex is returned only if some selected entry has
	 * that columnIndex; otherwise the result is 0.
	 */
	int getValueAt(int index)
	{
		if (hashedItems != null) {
			for (int j = 0; j < hashedItems.length; j++)
				if (hashedItems[j].columnIndex == index)
					return items[index].getColumnIndex();
			return 0;
		}
		return items[index].getColumnIndex();
	}

	/**
	 * The count is taken first so the array is sized exactly; with no match, null is returned
	 * rather than an empty array.
	 */
	final String[] collectNames(boolean withState1, boolean withState2)
	{
		int i = countNames(withState1, withState2);
		if (i == 0)
			return null;
		String[] names = new String[i];
		// Starts at -1 because it is incremented before each store, so the first name lands at
		// position 0.
		int cntr = -1;

		for (int k = 0; k < itemCount; k++) {
			boolean bool;
			switch (items[k].getState()) {
			case 1:
				bool = withState1;
				break;
			case 2:
				bool = withState2;
				break;
			// Items in any state other than 1 or 2 are never included, whatever the flags say.
			default:
				bool = false;
			}
			if (bool) {
				cntr++;
				names[cntr] = items[k].getName();
			}
		}

		return names;
	}

	/**
	 * Counts items in state 2 that have metadata and whose descriptor's engine is either absent or
	 * a PassiveEngine.
	 */
	final int countNodesOfType()
	{
		int i = 0;

		for (int k = 0; k < itemCount; k++) {
			Column2 column = items[k];

			if (column.getState() != 2)
				continue;

			Descriptor descriptor = items[k].getMetadata();
			if (descriptor == null)
				continue;

			BaseEngine engine = descriptor.getDescriptor();

			if (engine == null)
				i++;
			else if ((engine instanceof PassiveEngine))
				i++;
		}
		return i;
	}

	/**
	 * Uses the same state-to-flag rule as collectNames, which relies on both giving the same
	 * count.
	 */
	final int countNames(boolean withState1, boolean withState2) {
		int j = 0;
		boolean bool;
		for (int k = 0; k < itemCount; k++) {
			switch (items[k].getState()) {
			case 1:
				bool = withState1;
				break;
			case 2:
				bool = withState2;
				break;
			default:
				bool = false;
			}
			if (bool)
				j++;
		}
		return j;
	}

	final String[] collectNamesByIndex(int count)
	{
		// Item index values are matched against 0..count-1; an index with no item leaves null
		// in that position.
		Column2[] columns = getItemsRaw();
		String[] names = new String[count];
		// Nested scan with cost of count times the number of items; in hashed mode the whole
		// selection array is searched.
		for (int j = 0; j < count; j++)
			for (int k = 0; k < (hashedItems == null ? itemCount : columns.length); k++)
				if (columns[k].getColumnIndex() == j) {
					names[j] = columns[k].getName();
					break;
				}
		return names;
	}

	final boolean hasHashedItems()
	{
		return hashedItems != null;
	}

	/**
	 * Unlike getItemsRaw, an unhashed table returns the trimmed array here, so no trailing empty
	 * slots are seen.
	 */
	final Column2[] getItemsSafe()
	{
		return hashedItems == null ? getItems() : hashedItems;
	}

	final Column2[] getItemsRaw()
	{
		return hashedItems == null ? items : hashedItems;
	}

	/**
	 * Shallow copy: the returned array holds the same Column2 objects as the table.
	 */
	final Column2[] copyItems()
	{
		Column2[] copy = new Column2[itemCount];
		System.arraycopy(items, 0, copy, 0, itemCount);
		return copy;
	}

	/**
	 * Deep copy: each item is cloned, so changes to the copies do not reach this table.
	 */
	public final Column2[] cloneItems()
	{
		Column2[] copy = new Column2[itemCount];
		for (int cntr = 0; cntr < itemCount; cntr++)
			copy[cntr] = ((Column2)items[cntr].clone());
		return copy;
	}

	private final Column2[] snapshotItems()
	{
		Column2[] copy = new Column2[itemCount];
		System.arraycopy(items, 0, copy, 0, itemCount);
		return copy;
	}

	final void initItems()
	{
		for (int i = 0; i < itemCount; i++)
			items[i].resetFormats();
	}

	final void finishItems()
	{
		for (int i = 0; i < itemCount; i++)
			items[i].initFormats();
	}

	final void setItemsFlag(boolean flag)
	{
		for (int i = 0; i < itemCount; i++)
			items[i].setNotifyFlag(flag);
	}

	final boolean hasAnyFlag()
	{
		for (int i = 0; i < itemCount; i++) {
			if (items[i].isGridFlag()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The item is looked up again by name, so the table's own instance is removed even if the
	 * argument is a different object with the same name. Example: with five items, removing
	 * columnIndex 1 copies entries 2 to 4 down to 1 to 3 and leaves four items.
	 */
	final Column2 removeItem(Column2 column)
	{
		ensureNotHashed();
		column = getItemByName(column.getName());
		column.setDataSet(null);
		if (column.columnIndex + 1 < itemCount)
			System.arraycopy(items, column.columnIndex + 1, items, column.columnIndex, itemCount - (column.columnIndex + 1));
		itemCount -= 1;
		// Positions after the removed item shifted, so columnIndex values and cached indexes must
		// be rebuilt.
		reindex();
		return column;
	}

	public final Column2 getItem(String name)
	{
		if (name == null)
			return null;
		int i = indexOfName(name);
		return i < 0 ? null : items[i];
	}

	/**
	 * Falls back to the first named item when the given position is out of range or unnamed, and
	 * returns null only when no item is named.
	 */
	final synchronized String getNameAt(int index)
	{
		if ((index > -1) && (index < itemCount) && (items[index].isNamed()))
			return items[index].getName();
		for (int i = 0; i < itemCount; i++) {
			if (items[i].isNamed())
				return items[i].getName();
		}
		return null;
	}

	public final Column2 getItemByName(String name)
	{
		// Resolves the name through requireIndexOfName, which reports a missing name through
		// DatasetException instead of returning -1.
		return items[requireIndexOfName(name)];
	}

	// Checks the recently resolved names by identity before falling back to a hashed scan.
	final int indexOfName(String name)
	{
		// Identity comparison: only the very same String instance hits the cache; an equal string
		// built elsewhere takes the scan.
		if (name == nameSlot19)
			return nameSlot19Index;
		if (name == nameSlot18)
			return nameSlot18Index;
		if (name == nameSlot17)
			return nameSlot17Index;
		if (name == nameSlot16)
			return nameSlot16Index;
		if (name == nameSlot15)
			return nameSlot15Index;
		if (name == nameSlot14)
			return nameSlot14Index;
		if (name == nameSlot13)
			return nameSlot13Index;
		if (name == nameSlot12)
			return nameSlot12Index;
		if (name == nameSlot11)
			return nameSlot11Index;
		if (name == nameSlot10)
			return nameSlot10Index;
		if (name == nameSlot9)
			return nameSlot9Index;
		if (name == nameSlot8)
			return nameSlot8Index;
		if (name == nameSlot7)
			return nameSlot7Index;
		if (name == nameSlot6)
			return nameSlot6Index;
		if (name == nameSlot5)
			return nameSlot5Index;
		if (name == nameSlot4)
			return nameSlot4Index;
		if (name == nameSlot3)
			return nameSlot3Index;
		if (name == nameSlot2)
			return nameSlot2Index;
		if (name == nameSlot1)
			return nameSlot1Index;
		if (name == nameSlot0)
			return nameSlot0Index;
		// A miss computes the label key and scans; a found name is cached there.
		return lookupIndex(name, Column2.computeLabelKey(name));
	}

	final int requireIndexOfName(String name)
	{
		if (name == nameSlot19)
			return nameSlot19Index;
		if (name == nameSlot18)
			return nameSlot18Index;
		if (name == nameSlot17)
			return nameSlot17Index;
		if (name == nameSlot16)
			return nameSlot16Index;
		if (name == nameSlot15)
			return nameSlot15Index;
		if (name == nameSlot14)
			return nameSlot14Index;
		if (name == nameSlot13)
			return nameSlot13Index;
		if (name == nameSlot12)
			return nameSlot12Index;
		if (name == nameSlot11)
			return nameSlot11Index;
		if (name == nameSlot10)
			return nameSlot10Index;
		if (name == nameSlot9)
			return nameSlot9Index;
		if (name == nameSlot8)
			return nameSlot8Index;
		if (name == nameSlot7)
			return nameSlot7Index;
		if (name == nameSlot6)
			return nameSlot6Index;
		if (name == nameSlot5)
			return nameSlot5Index;
		if (name == nameSlot4)
			return nameSlot4Index;
		if (name == nameSlot3)
			return nameSlot3Index;
		if (name == nameSlot2)
			return nameSlot2Index;
		if (name == nameSlot1)
			return nameSlot1Index;
		if (name == nameSlot0)
			return nameSlot0Index;
		// A name that is neither cached nor found is passed to DatasetException.raise10.
		int i = lookupIndex(name, Column2.computeLabelKey(name));
		if (i < 0)
			DatasetException.raise10(name);
		return i;
	}

	final void clearNames()
	{
		// Resetting every slot and the cursor forgets all cached indexes, which reindex needs
		// after positions change.
		nameSlot19 = (this.nameSlot18 = this.nameSlot17 = this.nameSlot16 = this.nameSlot15 = this.nameSlot14 = this.nameSlot13 = this.nameSlot12 = this.nameSlot11 = this.nameSlot10 = this.nameSlot9 = this.nameSlot8 = this.nameSlot7 = this.nameSlot6 = this.nameSlot5 = this.nameSlot4 = this.nameSlot3 = this.nameSlot2 = this.nameSlot1 = this.nameSlot0 = "");
		nameSlotCursor = 19;
	}

	// Stores a resolved name in the next cache slot, round-robin.
	private final void registerName(String name, int index)
	{
		// Example: after clearNames the cursor is 19, so the first name goes to case 0 and
		// nameSlot19, and the second to case 1 and nameSlot18.
		nameSlotCursor = ((nameSlotCursor + 1) % 20);
		switch (nameSlotCursor)
		{
		case 0:
			nameSlot19 = name;
			nameSlot19Index = index;
			break;
		case 1:
			nameSlot18 = name;
			nameSlot18Index = index;
			break;
		case 2:
			nameSlot17 = name;
			nameSlot17Index = index;
			break;
		case 3:
			nameSlot16 = name;
			nameSlot16Index = index;
			break;
		case 4:
			nameSlot15 = name;
			nameSlot15Index = index;
			break;
		case 5:
			nameSlot14 = name;
			nameSlot14Index = index;
			break;
		case 6:
			nameSlot13 = name;
			nameSlot13Index = index;
			break;
		case 7:
			nameSlot12 = name;
			nameSlot12Index = index;
			break;
		case 8:
			nameSlot11 = name;
			nameSlot11Index = index;
			break;
		case 9:
			nameSlot10 = name;
			nameSlot10Index = index;
			break;
		case 10:
			nameSlot9 = name;
			nameSlot9Index = index;
			break;
		case 11:
			nameSlot8 = name;
			nameSlot8Index = index;
			break;
		case 12:
			nameSlot7 = name;
			nameSlot7Index = index;
			break;
		case 13:
			nameSlot6 = name;
			nameSlot6Index = index;
			break;
		case 14:
			nameSlot5 = name;
			nameSlot5Index = index;
			break;
		case 15:
			nameSlot4 = name;
			nameSlot4Index = index;
			break;
		case 16:
			nameSlot3 = name;
			nameSlot3Index = index;
			break;
		case 17:
			nameSlot2 = name;
			nameSlot2Index = index;
			break;
		case 18:
			nameSlot1 = name;
			nameSlot1Index = index;
			break;
		case 19:
			nameSlot0 = name;
			nameSlot0Index = index;
		}

	}

	// The upper 16 bits of the hash hold the name length.
	final int lookupIndex(String name, int key)
	{
		Column2[] columns = hashedItems == null ? items : hashedItems;
		int k = hashedItems == null ? itemCount : columns.length;
		for (int j = 0; j < k; j++) {
			// Cheap integer comparison filters out most items before any string comparison.
			if (columns[j].labelKey != key)
				continue;
			// Case-insensitive match over a length taken from the key, so names differing only in
			// case resolve to the same item.
			if (columns[j].getName().regionMatches(true, 0, name, 0, key >> 16)) {
				// Unhashed, the position in items is returned; hashed, the matched entry's own
				// columnIndex is returned.
				int i = hashedItems == null ? j : columns[j].columnIndex;
				registerName(name, i);
				return i;
			}
		}

		return -1;
	}

	public final int indexOf(String name)
	{
		return lookupIndex(name, Column2.computeLabelKey(name));
	}

	/**
	 * Assigns values by position; the values array must be no longer than the backing array.
	 */
	final void setItemValues(DataValue[] values)
	{
		for (int i = 0; i < values.length; i++)
			items[i].setSampleValue(values[i]);
	}

	/**
	 * Both positions must lie within 0 to itemCount-1, and a hashed table is refused.
	 */
	final void moveItem(int from, int to)
	{
		ensureNotHashed();
		checkIndex(from);
		checkIndex(to);
		Column2 moved = items[from];
		if (to < from)
		{
			int j = from;
			while (j > to) {
				items[j] = items[(j - 1)];
				j--;
			}
			items[to] = moved;
		}
		else
		{
			// Example: moving from 1 to 3 copies items 2 and 3 down one place and then puts the
			// moved item at 3.
			int j = from;
			while (j < to) {
				items[j] = items[(j + 1)];
				j++;
			}
			items[to] = moved;
		}
		reindex();
	}

	private final void checkIndex(int index)
	{
		if ((index < 0) || (index >= itemCount))
			DatasetException.raise12();
	}

	private void ensureNotHashed()
	{
		if (hashedItems != null)
			DatasetException.raise30();
	}

	/**
	 * After the loop every live item's columnIndex equals its array position.
	 */
	final void reindex()
	{
		clearNames();
		for (int i = 0; i < itemCount; i++)
			items[i].columnIndex = i;

		ensureNotHashed();
	}

	private final void verifyItems()
	{
		for (int i = 0; i < itemCount; i++) {
			for (int j = 0; j < itemCount; j++) {
			}
		}
	}

	public final int addItem(EntityState dataSet, Column2 column, boolean unchecked, boolean reindexNow)
	{
		// With unchecked set, the null-name and duplicate checks are skipped; loadItems relies
		// on this for bulk copies.
		if (!unchecked)
		{
			if (column.getName() == null)
				DatasetException.raise68();
			if (lookupIndex(column.getName(), column.labelKey) != -1)
				DatasetException.raise36();
		}
		column.setDataSet(dataSet);

		ensureNotHashed();
		// Growth step: a full array of 8 is replaced by one of 16.
		if ((items == null) || (items.length == itemCount)) {
			Column2[] grown = new Column2[items == null ? 8 : items.length + 8];
			System.arraycopy(items, 0, grown, 0, itemCount);
			items = grown;
		}
		items[itemCount] = column;
		itemCount += 1;
		// With reindexNow false, the new item's columnIndex and the name cache stay stale until
		// reindex runs.
		if (reindexNow)
			reindex();
		// The new item's position, equal to itemCount minus one after the increment.
		return itemCount - 1;
	}

	/**
	 * Replaces the item at a position without any name check; reindex then gives it that
	 * columnIndex and clears the cache.
	 */
	final void setItem(EntityState dataSet, int index, Column2 column)
	{
		column.setDataSet(dataSet);
		items[index] = column;
		reindex();
	}

	/**
	 * Compares the label key first, then the full name ignoring case.
	 */
	final void checkDuplicateNames(int index, Column2 column)
	{
		int i = column.labelKey;
		if (column.getName() == null)
			DatasetException.raise68();
		// The item at index is skipped so that an item can keep its own name when it is
		// replaced.
		for (int j = 0; j < itemCount; j++)
			if ((j != index) && (items[j].labelKey == i) && (items[j].getName().equalsIgnoreCase(column.getName())))
				DatasetException.raise36();
	}

	public final int appendItem(Column2 column)
	{
		return addItem(null, column, false, true);
	}

	/**
	 * The reindex in finally runs even if adding an item fails part way, so the items already
	 * added are numbered and the cache is cleared.
	 */
	private final void loadItems(EntityState dataSet, Column2[] columns)
	{
		items = new Column2[columns.length];
		try
		{
			for (int j = 0; j < columns.length; j++)
				addItem(dataSet, columns[j], true, false);
		}
		finally
		{
			reindex();
		}
	}

	/**
	 * The new table shares the given items array and the source's item count. Its selection takes,
	 * for each name in the order given, the entry of that array at the named item's position in
	 * the source.
	 */
	ItemTable deriveWithNames(ItemTable source, String[] names, Column2[] items)
	{
		// A null names array goes to DatasetException.raise20.
		if (names == null)
			DatasetException.raise20();
		ItemTable table = new ItemTable(names.length);
		Column2[] columns = new Column2[names.length];
		table.items = items;
		table.itemCount = source.itemCount;
		for (int j = 0; j < names.length; j++) {
			columns[j] = items[source.getItemByName(names[j]).getColumnIndex()];
		}
		table.hashedItems = columns;
		return table;
	}

	/**
	 * Shares the given array with no selection, so the new table stays mutable.
	 */
	ItemTable deriveWithItems(ItemTable source, Column2[] items)
	{
		ItemTable table = new ItemTable(source.itemCount);
		table.items = items;
		table.itemCount = source.itemCount;
		return table;
	}

	/**
	 * Items are taken from the data set but attached to no data set, since loadItems receives
	 * null.
	 */
	public ItemTable(EntityState dataSet)
	{
		Column2[] columns = dataSet.getItemArray();
		loadItems(null, columns);
	}

	/**
	 * Copies the source's live items into a new array and attaches them to the given data set,
	 * which may be null.
	 */
	ItemTable(EntityState dataSet, ItemTable source)
	{
		Column2[] columns = source.snapshotItems();
		loadItems(dataSet, columns);
	}

	ItemTable(ItemTable source)
	{
		this(null, source);
	}

	public ItemTable(int capacity)
	{
		items = new Column2[capacity];
	}

	public ItemTable()
	{
		items = new Column2[8];
	}

}

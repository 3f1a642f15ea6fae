package com.db.value;

public class ItemTable
{
	Column2[] items;
	int itemCount;
	/** Holds only some of its data set's columns. */
	boolean partial;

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
	private int nameSlotCursor;

	final boolean isPartial()
	{
		return partial;
	}

	public final Column2[] getItems()
	{
		if (itemCount != items.length)
			items = snapshotItems();
		return items;
	}

	int getValueAt(int paramInt)
	{
		// With a hashed view, only indices present in that view yield a value; any other index
		// reads as 0.
		if (hashedItems != null) {
			for (int j = 0; j < hashedItems.length; j++)
				if (hashedItems[j].columnIndex == paramInt)
					return items[paramInt].getColumnIndex();
			return 0;
		}
		return items[paramInt].getColumnIndex();
	}

	final String[] collectNames(boolean paramBoolean1, boolean paramBoolean2)
	{
		// Counting first sizes the array exactly; no matching items gives null rather than an
		// empty array.
		int i = countNames(paramBoolean1, paramBoolean2);
		if (i == 0)
			return null;
		String[] arrayOfString = new String[i];
		int cntr = -1;

		// This kind filter must stay the same as the one in countNames, or the array is sized
		// wrong and overflows or keeps null tails.
		for (int k = 0; k < itemCount; k++) {
			boolean bool;
			switch (items[k].getState()) {
			case 1:
				bool = paramBoolean1;
				break;
			case 2:
				bool = paramBoolean2;
				break;
			default:
				bool = false;
			}
			if (bool) {
				cntr++;
				arrayOfString[cntr] = items[k].getName();
			}
		}

		return arrayOfString;
	}

	final int countNodesOfType()
	{
		// Counts kind-2 items with a descriptor whose engine is null or a PassiveEngine.
		int i = 0;

		for (int k = 0; k < itemCount; k++) {
			Column2 localColumn1 = items[k];

			if (localColumn1.getState() != 2)
				continue;

			Descriptor localDescriptor = items[k].getMetadata();
			if (localDescriptor == null)
				continue;

			BaseEngine localBaseEngine = localDescriptor.getDescriptor();

			if (localBaseEngine == null)
				i++;
			else if ((localBaseEngine instanceof PassiveEngine))
				i++;
		}
		return i;
	}

	final int countNames(boolean paramBoolean1, boolean paramBoolean2) {
		int j = 0;
		boolean bool;
		for (int k = 0; k < itemCount; k++) {
			switch (items[k].getState()) {
			case 1:
				bool = paramBoolean1;
				break;
			case 2:
				bool = paramBoolean2;
				break;
			default:
				bool = false;
			}
			if (bool)
				j++;
		}
		return j;
	}

	final String[] collectNamesByIndex(int paramInt)
	{
		// Item index values are matched against 0..paramInt-1; an index with no item leaves null
		// in that position.
		Column2[] arrayOfColumn2 = getItemsRaw();
		String[] arrayOfString = new String[paramInt];
		for (int j = 0; j < paramInt; j++)
			for (int k = 0; k < (hashedItems == null ? itemCount : arrayOfColumn2.length); k++)
				if (arrayOfColumn2[k].getColumnIndex() == j) {
					arrayOfString[j] = arrayOfColumn2[k].getName();
					break;
				}
		return arrayOfString;
	}

	final boolean hasHashedItems()
	{
		return hashedItems != null;
	}

	final Column2[] getItemsSafe()
	{
		// Unlike getItemsRaw, this path trims the backing array to itemCount when no hashed view
		// exists.
		return hashedItems == null ? getItems() : hashedItems;
	}

	final Column2[] getItemsRaw()
	{
		// The unhashed array may be longer than itemCount, so callers must bound loops by
		// itemCount.
		return hashedItems == null ? items : hashedItems;
	}

	final Column2[] copyItems()
	{
		Column2[] arrayOfColumn2 = new Column2[itemCount];
		System.arraycopy(items, 0, arrayOfColumn2, 0, itemCount);
		return arrayOfColumn2;
	}

	public final Column2[] cloneItems()
	{
		Column2[] arrayOfColumn2 = new Column2[itemCount];
		for (int cntr = 0; cntr < itemCount; cntr++)
			arrayOfColumn2[cntr] = ((Column2)items[cntr].clone());
		return arrayOfColumn2;
	}

	private final Column2[] snapshotItems()
	{
		Column2[] arrayOfColumn2 = new Column2[itemCount];
		System.arraycopy(items, 0, arrayOfColumn2, 0, itemCount);
		return arrayOfColumn2;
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

	final void setItemsFlag(boolean paramBoolean)
	{
		for (int i = 0; i < itemCount; i++)
			items[i].setNotifyFlag(paramBoolean);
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

	final Column2 removeItem(Column2 paramColumn2)
	{
		// The stored item is looked up by name, so an equal-named but different instance argument
		// still removes the held one.
		ensureNotHashed();
		paramColumn2 = getItemByName(paramColumn2.getName());
		paramColumn2.setDataSet(null);
		// Shifts the tail left by one; nothing is shifted when the last item is removed.
		if (paramColumn2.columnIndex + 1 < itemCount)
			System.arraycopy(items, paramColumn2.columnIndex + 1, items, paramColumn2.columnIndex, itemCount - (paramColumn2.columnIndex + 1));
		itemCount -= 1;
		reindex();
		return paramColumn2;
	}

	public final Column2 getItem(String paramString)
	{
		if (paramString == null)
			return null;
		int i = indexOfName(paramString);
		return i < 0 ? null : items[i];
	}

	final synchronized String getNameAt(int paramInt)
	{
		// An unnamed or out-of-range index falls back to the first named item; null only if none
		// is named.
		if ((paramInt > -1) && (paramInt < itemCount) && (items[paramInt].isNamed()))
			return items[paramInt].getName();
		for (int i = 0; i < itemCount; i++) {
			if (items[i].isNamed())
				return items[i].getName();
		}
		return null;
	}

	public final Column2 getItemByName(String paramString)
	{
		return items[requireIndexOfName(paramString)];
	}

	// Checks the recently resolved names by identity before falling back to a hashed scan.
	final int indexOfName(String paramString)
	{
		if (paramString == nameSlot19)
			return nameSlot19Index;
		if (paramString == nameSlot18)
			return nameSlot18Index;
		if (paramString == nameSlot17)
			return nameSlot17Index;
		if (paramString == nameSlot16)
			return nameSlot16Index;
		if (paramString == nameSlot15)
			return nameSlot15Index;
		if (paramString == nameSlot14)
			return nameSlot14Index;
		if (paramString == nameSlot13)
			return nameSlot13Index;
		if (paramString == nameSlot12)
			return nameSlot12Index;
		if (paramString == nameSlot11)
			return nameSlot11Index;
		if (paramString == nameSlot10)
			return nameSlot10Index;
		if (paramString == nameSlot9)
			return nameSlot9Index;
		if (paramString == nameSlot8)
			return nameSlot8Index;
		if (paramString == nameSlot7)
			return nameSlot7Index;
		if (paramString == nameSlot6)
			return nameSlot6Index;
		if (paramString == nameSlot5)
			return nameSlot5Index;
		if (paramString == nameSlot4)
			return nameSlot4Index;
		if (paramString == nameSlot3)
			return nameSlot3Index;
		if (paramString == nameSlot2)
			return nameSlot2Index;
		if (paramString == nameSlot1)
			return nameSlot1Index;
		if (paramString == nameSlot0)
			return nameSlot0Index;
		return lookupIndex(paramString, Column2.computeLabelKey(paramString));
	}

	final int requireIndexOfName(String paramString)
	{
		if (paramString == nameSlot19)
			return nameSlot19Index;
		if (paramString == nameSlot18)
			return nameSlot18Index;
		if (paramString == nameSlot17)
			return nameSlot17Index;
		if (paramString == nameSlot16)
			return nameSlot16Index;
		if (paramString == nameSlot15)
			return nameSlot15Index;
		if (paramString == nameSlot14)
			return nameSlot14Index;
		if (paramString == nameSlot13)
			return nameSlot13Index;
		if (paramString == nameSlot12)
			return nameSlot12Index;
		if (paramString == nameSlot11)
			return nameSlot11Index;
		if (paramString == nameSlot10)
			return nameSlot10Index;
		if (paramString == nameSlot9)
			return nameSlot9Index;
		if (paramString == nameSlot8)
			return nameSlot8Index;
		if (paramString == nameSlot7)
			return nameSlot7Index;
		if (paramString == nameSlot6)
			return nameSlot6Index;
		if (paramString == nameSlot5)
			return nameSlot5Index;
		if (paramString == nameSlot4)
			return nameSlot4Index;
		if (paramString == nameSlot3)
			return nameSlot3Index;
		if (paramString == nameSlot2)
			return nameSlot2Index;
		if (paramString == nameSlot1)
			return nameSlot1Index;
		if (paramString == nameSlot0)
			return nameSlot0Index;
		int i = lookupIndex(paramString, Column2.computeLabelKey(paramString));
		if (i < 0)
			DatasetException.raise10(paramString);
		return i;
	}

	final void clearNames()
	{
		// Resets every slot to the empty string and the cursor to 19, so the next registerName
		// writes slot case 0.
		nameSlot19 = (this.nameSlot18 = this.nameSlot17 = this.nameSlot16 = this.nameSlot15 = this.nameSlot14 = this.nameSlot13 = this.nameSlot12 = this.nameSlot11 = this.nameSlot10 = this.nameSlot9 = this.nameSlot8 = this.nameSlot7 = this.nameSlot6 = this.nameSlot5 = this.nameSlot4 = this.nameSlot3 = this.nameSlot2 = this.nameSlot1 = this.nameSlot0 = "");
		// Must run whenever positions change, or cached indices point at the wrong items.
		nameSlotCursor = 19;
	}

	// Stores a resolved name in the next cache slot, round-robin.
	private final void registerName(String paramString, int paramInt)
	{
		// The cursor wraps at 20, so the 21st registration overwrites the oldest slot.
		nameSlotCursor = ((nameSlotCursor + 1) % 20);
		switch (nameSlotCursor)
		{
		case 0:
			nameSlot19 = paramString;
			nameSlot19Index = paramInt;
			break;
		case 1:
			nameSlot18 = paramString;
			nameSlot18Index = paramInt;
			break;
		case 2:
			nameSlot17 = paramString;
			nameSlot17Index = paramInt;
			break;
		case 3:
			nameSlot16 = paramString;
			nameSlot16Index = paramInt;
			break;
		case 4:
			nameSlot15 = paramString;
			nameSlot15Index = paramInt;
			break;
		case 5:
			nameSlot14 = paramString;
			nameSlot14Index = paramInt;
			break;
		case 6:
			nameSlot13 = paramString;
			nameSlot13Index = paramInt;
			break;
		case 7:
			nameSlot12 = paramString;
			nameSlot12Index = paramInt;
			break;
		case 8:
			nameSlot11 = paramString;
			nameSlot11Index = paramInt;
			break;
		case 9:
			nameSlot10 = paramString;
			nameSlot10Index = paramInt;
			break;
		case 10:
			nameSlot9 = paramString;
			nameSlot9Index = paramInt;
			break;
		case 11:
			nameSlot8 = paramString;
			nameSlot8Index = paramInt;
			break;
		case 12:
			nameSlot7 = paramString;
			nameSlot7Index = paramInt;
			break;
		case 13:
			nameSlot6 = paramString;
			nameSlot6Index = paramInt;
			break;
		case 14:
			nameSlot5 = paramString;
			nameSlot5Index = paramInt;
			break;
		case 15:
			nameSlot4 = paramString;
			nameSlot4Index = paramInt;
			break;
		case 16:
			nameSlot3 = paramString;
			nameSlot3Index = paramInt;
			break;
		case 17:
			nameSlot2 = paramString;
			nameSlot2Index = paramInt;
			break;
		case 18:
			nameSlot1 = paramString;
			nameSlot1Index = paramInt;
			break;
		case 19:
			nameSlot0 = paramString;
			nameSlot0Index = paramInt;
		}

	}

	// The upper 16 bits of the hash hold the name length.
	final int lookupIndex(String paramString, int paramInt)
	{
		Column2[] arrayOfColumn2 = hashedItems == null ? items : hashedItems;
		int k = hashedItems == null ? itemCount : arrayOfColumn2.length;
		for (int j = 0; j < k; j++) {
			if (arrayOfColumn2[j].labelKey != paramInt)
				continue;
			if (arrayOfColumn2[j].getName().regionMatches(true, 0, paramString, 0, paramInt >> 16)) {
				// In a hashed view the stored item index is returned, not the position in the
				// view.
				int i = hashedItems == null ? j : arrayOfColumn2[j].columnIndex;
				registerName(paramString, i);
				return i;
			}
		}

		return -1;
	}

	public final int indexOf(String paramString)
	{
		return lookupIndex(paramString, Column2.computeLabelKey(paramString));
	}

	final void setItemValues(DataValue[] paramArrayOfDataValue)
	{
		// The values array length sets how many items are written; it must not exceed the items
		// array.
		for (int i = 0; i < paramArrayOfDataValue.length; i++)
			items[i].setSampleValue(paramArrayOfDataValue[i]);
	}

	final void moveItem(int paramInt1, int paramInt2)
	{
		ensureNotHashed();
		checkIndex(paramInt1);
		checkIndex(paramInt2);
		Column2 localColumn1 = items[paramInt1];
		// Moving toward the front shifts the items in between one step back; moving toward the end
		// shifts them one step forward.
		if (paramInt2 < paramInt1)
		{
			int j = paramInt1;
			while (j > paramInt2) {
				items[j] = items[(j - 1)];
				j--;
			}
			items[paramInt2] = localColumn1;
		}
		else
		{
			int j = paramInt1;
			while (j < paramInt2) {
				items[j] = items[(j + 1)];
				j++;
			}
			items[paramInt2] = localColumn1;
		}
		// Stored indices and name cache are rebuilt after the shift.
		reindex();
	}

	private final void checkIndex(int paramInt)
	{
		if ((paramInt < 0) || (paramInt >= itemCount))
			DatasetException.raise12();
	}

	private void ensureNotHashed()
	{
		if (hashedItems != null)
			DatasetException.raise30();
	}

	final void reindex()
	{
		clearNames();
		// Keeps every item's index equal to its array position.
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

	public final int addItem(EntityState paramEntityState, Column2 paramColumn2, boolean paramBoolean1, boolean paramBoolean2)
	{
		// With paramBoolean1 set, the null-name and duplicate checks are skipped; loadItems relies
		// on this for bulk copies.
		if (!paramBoolean1)
		{
			if (paramColumn2.getName() == null)
				DatasetException.raise68();
			if (lookupIndex(paramColumn2.getName(), paramColumn2.labelKey) != -1)
				DatasetException.raise36();
		}
		paramColumn2.setDataSet(paramEntityState);

		ensureNotHashed();
		// Grows by 8 slots at a time.
		if ((items == null) || (items.length == itemCount)) {
			Column2[] arrayOfColumn2 = new Column2[items == null ? 8 : items.length + 8];
			System.arraycopy(items, 0, arrayOfColumn2, 0, itemCount);
			items = arrayOfColumn2;
		}
		items[itemCount] = paramColumn2;
		itemCount += 1;
		// When reindex is skipped, the caller must call it once later, as loadItems does in its
		// finally block.
		if (paramBoolean2)
			reindex();
		return itemCount - 1;
	}

	final void setItem(EntityState paramEntityState, int paramInt, Column2 paramColumn2)
	{
		paramColumn2.setDataSet(paramEntityState);
		// The name cache is cleared so stale lookups are not returned.
		items[paramInt] = paramColumn2;
		reindex();
	}

	final void checkDuplicateNames(int paramInt, Column2 paramColumn2)
	{
		int i = paramColumn2.labelKey;
		if (paramColumn2.getName() == null)
			DatasetException.raise68();
		// The item at paramInt is skipped so that an item can keep its own name when it is
		// replaced.
		for (int j = 0; j < itemCount; j++)
			if ((j != paramInt) && (items[j].labelKey == i) && (items[j].getName().equalsIgnoreCase(paramColumn2.getName())))
				DatasetException.raise36();
	}

	public final int appendItem(Column2 paramColumn2)
	{
		return addItem(null, paramColumn2, false, true);
	}

	private final void loadItems(EntityState paramEntityState, Column2[] paramArrayOfColumn2)
	{
		// Presized to the source length, so addItem never grows it here.
		items = new Column2[paramArrayOfColumn2.length];
		try
		{
			for (int j = 0; j < paramArrayOfColumn2.length; j++)
				addItem(paramEntityState, paramArrayOfColumn2[j], true, false);
		}
		finally
		{
			// Runs even if an add throws, so the items added so far still get consistent indices.
			reindex();
		}
	}

	ItemTable deriveWithNames(ItemTable paramItemTable, String[] paramArrayOfString, Column2[] paramArrayOfColumn2)
	{
		if (paramArrayOfString == null)
			DatasetException.raise20();
		ItemTable localItemTable = new ItemTable(paramArrayOfString.length);
		Column2[] arrayOfColumn2 = new Column2[paramArrayOfString.length];
		// The new table shares the given array; the names select which of its items appear in the
		// hashed view.
		localItemTable.items = paramArrayOfColumn2;
		localItemTable.itemCount = paramItemTable.itemCount;
		for (int j = 0; j < paramArrayOfString.length; j++) {
			arrayOfColumn2[j] = paramArrayOfColumn2[paramItemTable.getItemByName(paramArrayOfString[j]).getColumnIndex()];
		}
		localItemTable.hashedItems = arrayOfColumn2;
		return localItemTable;
	}

	ItemTable deriveWithItems(ItemTable paramItemTable, Column2[] paramArrayOfColumn2)
	{
		ItemTable localItemTable = new ItemTable(paramItemTable.itemCount);
		// Shares the array passed in rather than copying it.
		localItemTable.items = paramArrayOfColumn2;
		localItemTable.itemCount = paramItemTable.itemCount;
		return localItemTable;
	}

	public ItemTable(EntityState paramEntityState)
	{
		Column2[] arrayOfColumn2 = paramEntityState.getItemArray();
		loadItems(null, arrayOfColumn2);
	}

	ItemTable(EntityState paramEntityState, ItemTable paramItemTable)
	{
		// Starts from a trimmed copy, so the two tables do not share a backing array.
		Column2[] arrayOfColumn2 = paramItemTable.snapshotItems();
		loadItems(paramEntityState, arrayOfColumn2);
	}

	ItemTable(ItemTable paramItemTable)
	{
		this(null, paramItemTable);
	}

	public ItemTable(int paramInt)
	{
		items = new Column2[paramInt];
	}

	public ItemTable()
	{
		items = new Column2[8];
	}

}

package com.db.value;

/** Holds slot values of an entity and passes them on to copies,
  * notifying the descriptors' listeners.
  */
public class SlotTable {

	public SlotTable(EntityState owner,DataValue[] values,int start,int length) {
		this.owner=owner;
		this.values=values;
		this.start=start;
		this.length=length; }
	/** Resolves a single slot value. */
	public DataValue resolve(Column2 profile,DataValue copiedValue) {
		boolean strict=BaseNode.strict;
		int index=profile.columnIndex;
		DataValue value=values[index];
		if (!strict) {
			if (value!=null) {
				SlotListener listener=profile.changeListener;
				if (listener==null) {
					values[index].assignFrom(copiedValue);
					return values[index];
					}
				listener.onSlotUpdate(owner,profile,copiedValue,values[index]);
				return values[index];
                }
			value=copiedValue;
			}
        return value;
        }
	/** Copies the set slot values into the given values. */
	public void resolveAll(Column2[] profiles,DataValue[] copiedValues) {
		boolean strict=BaseNode.strict;
		int index=start;
        // length acts as an end index, not a count: start 2, length 5 covers slots 2 to 4.
        while (index<length) {
			if (values[index]!=null) {
				Column2 profile=profiles[index];
				ChangeListener2 listener=profile.eventListener;
				// Without strict mode and a listener, a plain copy is made; in strict mode a
				// listener is required or this throws NullPointerException.
				if (!strict && listener==null) {
					copiedValues[index].assignFrom(values[index]);
					}
				else {
					listener.onUpdate(owner,profile,values[index],copiedValues[index]);
					if (strict) copiedValues[index].assignFrom(values[index]);
					}
                }
			++index;
			// Strict mode handles only the slot at start.
			if (strict) break;
            }
        }
	/** Returns a copy of the given values in which every set slot value replaces the given one. */
	public DataValue[] snapshot(DataValue[] newValues) {
		boolean strict=BaseNode.strict;
		int index=start;
		// The copy is kept in a field and replaced on each call.
		copy=new DataValue[newValues.length];
		System.arraycopy(newValues,0,copy,0,copy.length);
		while (index<length) {
			// Strict mode returns the stored array itself, not a copy.
			if (strict) return values;
			if (values[index]!=null) copy[index]=values[index];
			++index; 
			}
        return copy;
        }
	private transient EntityState owner;
	private transient DataValue values[];
	private transient DataValue copy[];
	private transient int start,length; }



;

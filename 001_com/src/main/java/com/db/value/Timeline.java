/*
 * Abstract mapping between row indexes and times over an ordered sequence, with row reads into
 * column and value arrays. setIndex, getOffset and onRangeChanged do nothing by default.
 */
package com.db.value;

public abstract class Timeline {

	public abstract int findIndexAt(long start);

	public abstract int findIndex(long start, int offset);

	public abstract long getTimeAt(int index);

	public abstract int getCount();

	public abstract long getPosition();

	public void setIndex(int index) {
	}

	public int getOffset(int x, int y) {
		return 0;
	}

	public abstract int readInto(int offset, Column2[] cols, Node[] vals, int options);

	void releaseSource(Engine src) {
		EntityState r = src.getEntityState();
		if (r != null) r.release();
	}

	public void onRangeChanged(int used, int loaded, boolean available) {
	}

}

/*
 * Abstract contract for a controllable timeline. Beyond Timeline's index and time lookups, it adds
 * lifecycle calls, absolute and relative positioning, state capture and restore through
 * RecordListener, and accepting and writing rows. It holds no state and defines no behaviour, so
 * setIndex and getOffset keep Timeline's no-op defaults unless a subclass overrides them.
 */
package com.db.value;

public abstract class TimelineController extends Timeline {

	public abstract boolean isActive();

	public abstract void setMode(int mode);

	public abstract Buffer getBuffer();

	public abstract TimelineController copy();

	public abstract RecordListener getState();

	public abstract int getFlags();

	public abstract int getEndPoint();

	public abstract int getSize();

	public abstract LocaleTag getHeader();

	public abstract boolean applyState(RecordListener row);

	public abstract void reset();

	public abstract boolean hasNext();

	public abstract boolean isDone();

	public abstract void flush();

	public abstract boolean accept(Node[] cols);

	public abstract void write(long start, Node[] cols, boolean autoFlush);

	public abstract void start();

	public abstract void stop();

	public abstract void skipTo(long x);

	public abstract void pause();

	public abstract void setEnabled(boolean e);

	public abstract boolean tryAdvance(long step, boolean interrupt);

	public abstract void setLooping(boolean loop);

	public abstract boolean tryRewind(long step, boolean interrupt);

	/**
	 * Redeclared abstract, so every concrete subclass must replace the empty body that Timeline
	 * gives it.
	 */
	public abstract void onRangeChanged(int used, int loaded, boolean available);

	public abstract void close();

	public abstract int readInto(int offset, Column2[] cols, Node[] vals, int options);

	public abstract int findRange(int start, int lastIndex);

	public abstract void bind(Column2[] cols, Node[] vals);

	public abstract void setPosition(long t);

	public abstract void advanceBy(long offset);

	public abstract void rewindBy(long offset);

	public abstract boolean isBefore(long start);

	public abstract void seekAbsolute(long x);

}

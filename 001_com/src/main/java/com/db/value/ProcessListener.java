package com.db.value;

import java.util.EventListener;

public abstract interface ProcessListener extends EventListener
{
	/**
	 * Callback interface for following an Engine's work. It has lifecycle events for start, stop,
	 * pause, resume, finish, cancel, error and failure, row events that carry a BaseNode, and a
	 * value-set event that carries a Column2 and a DataValue. The begin, value-set and row begin
	 * and end callbacks also receive a DatasetException and a StateHolder.
	 */
	public abstract void onBegin(Engine engine,
			DatasetException error, com.app.text.StateHolder state);

	public abstract void onValueSet(Engine engine,
			Column2 column, DataValue value,
			DatasetException error, com.app.text.StateHolder state);

	public abstract void onStart(Engine engine);

	public abstract void onStop(Engine engine)
			throws Exception;

	public abstract void onPause(Engine engine)
			throws Exception;

	public abstract void onResume(Engine engine);

	public abstract void onFinish(Engine engine)
			throws Exception;

	public abstract void onCancel(Engine engine);

	/**
	 * Called with the row before it is handled; like the transfer, stop, pause, finish and failure
	 * callbacks, it may throw.
	 */
	public abstract void onBeforeItem(Engine engine,
			BaseNode row)
			throws Exception;

	public abstract void onError(Engine engine);

	public abstract void onItemEnd(Engine engine,
			BaseNode row,
			DatasetException error, com.app.text.StateHolder state);

	public abstract void onItemBegin(Engine engine,
			BaseNode row,
			DatasetException error, com.app.text.StateHolder state);

	public abstract void onItemTransfer(Engine engine,
			BaseNode row,
			Column source)
			throws Exception;

	public abstract void onFailure(Engine engine)
			throws Exception;
}

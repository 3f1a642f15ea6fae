package com.db.value;

import java.util.EventListener;

public abstract interface ProcessListener extends EventListener
{
	public abstract void onBegin(Engine paramProcess,
			DatasetException paramDatasetException, com.app.text.StateHolder paramDatasetOperationParam);

	public abstract void onValueSet(Engine paramProcess,
			Column2 paramBaseColumn, DataValue paramDataValue,
			DatasetException paramDatasetException, com.app.text.StateHolder paramDatasetOperationParam);

	public abstract void onStart(Engine paramProcess);

	public abstract void onStop(Engine paramProcess)
			throws Exception;

	public abstract void onPause(Engine paramProcess)
			throws Exception;

	public abstract void onResume(Engine paramProcess);

	public abstract void onFinish(Engine paramProcess)
			throws Exception;

	public abstract void onCancel(Engine paramProcess);

	public abstract void onBeforeItem(Engine paramProcess,
			BaseNode paramTaskItem)
			throws Exception;

	public abstract void onError(Engine paramProcess);

	public abstract void onItemEnd(Engine paramProcess,
			BaseNode paramTaskItem,
			DatasetException paramDatasetException, com.app.text.StateHolder paramDatasetOperationParam);

	public abstract void onItemBegin(Engine paramProcess,
			BaseNode paramTaskItem,
			DatasetException paramDatasetException, com.app.text.StateHolder paramDatasetOperationParam);

	public abstract void onItemTransfer(Engine paramProcess,
			BaseNode paramTaskItem,
			Column paramBaseColumn)
			throws Exception;

	public abstract void onFailure(Engine paramProcess)
			throws Exception;
}

package com.a.a.c.sql;

import com.db.value.BaseNode;

/**
 * What a data set asks of the row set that loads it: the query's parameter
 * row, more rows, and a stop after the row being loaded.
 */
public interface RowSetReader {
	void setParameters(BaseNode parameters);

	BaseNode getParameters();

	void refresh() throws Exception;

	void markChanged();
}

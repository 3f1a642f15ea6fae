package com.a.a.c.sql;

import com.db.value.BaseNode;

/**
 * What a data set asks of the row set that loads it: the query's parameter
 * row (CacheableRowSet overrides these).
 */
public interface RowSetReader {
	void setParameters(BaseNode parameters);

	BaseNode getParameters();
}

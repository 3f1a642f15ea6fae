package com.app.driver;

/**
 * A driver's result set that tells which of the row set's loading steps it
 * takes care of itself (BaseRowSet: 1 no trimming of CHAR values, 3 no copy of binary streams).
 */
public interface ExtendedResultSet {
	boolean hasFeature(int feature, Object arg);
}

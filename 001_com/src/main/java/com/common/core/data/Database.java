package com.common.core.data;

/**
 * A table of the chat store that a query is run against; the row a query
 * found stays readable by column name.
 */
public interface Database {
    String getTableName();

    /** Runs a query; true if it found a row. */
    boolean executeQuery(String sql) throws Exception;

    /** Releases the statement of a query that has been run. */
    void release(Database database) throws Exception;

    Object getValue(String column) throws Exception;
}

package com.a.a.c.sql;

/**
 * The row set's answers to a data set's row events while rows may still be loading (BaseRowSet
 * implements it; nothing calls through it).
 */
public interface RowSetTask {
}

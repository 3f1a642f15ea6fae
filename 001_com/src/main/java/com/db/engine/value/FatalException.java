package com.db.engine.value;

/**
 * Thrown by a RecordListener that refuses a row outright; an index that asks the listener
 * whether to hold a row (SortedIntIndex.canStore) treats it as a no.
 */
public class FatalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FatalException() {
    }
}

package com.db.value;

/**
 * A value that cannot be converted or read (DataValue).
 */
public class DataFailure extends DatasetException {

    private static final long serialVersionUID = 1L;

    public DataFailure(String message) {
        super(0, message);
    }

    public static void raiseFailure(String message) {
        throw new DataFailure(message);
    }
}

/*
 * Raises each master-detail link failure as a DatasetException through DatasetException.fail, each
 * with its own code from 20 to 23.
 */
package com.db.value;

import java.util.TooManyListenersException;

/**
 * Failures of a master-detail link (TrackSession).
 */
class Errors {

    static void columnMismatch() { DatasetException.fail(20, new Object[0]); }

    static void duplicateColumn() { DatasetException.fail(21, new Object[0]); }

    /**
     * The target's description is the one message argument.
     */
    static void emptySource(Engine target) { DatasetException.fail(22, new Object[] { target.getDescription() }); }

    /**
     * Passes the listener exception on as the failure's cause.
     */
    static void raise(TooManyListenersException e) { DatasetException.fail(23, e, new Object[0]); }
}

/*
 * Each helper throws a DatasetException with a fixed code from 24 to 27 and an empty message; none
 * returns normally.
 */
package com.db.value;

/**
 * Failures of the row storage's index set-up (TreeNode).
 */
class DatasetErrors {

    static void noSuchMethod() { DatasetException.fail(24, new Object[0]); }

    static void symbolSetupError() { DatasetException.fail(25, new Object[0]); }

    static void indicatorSeriesMismatch() { DatasetException.fail(26, new Object[0]); }

    static void indicatorHasNoSeries() { DatasetException.fail(27, new Object[0]); }
}

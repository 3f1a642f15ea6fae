/*
 * An unchecked failure that carries an int code and a message, plus a ThrowableChain when it wraps
 * a cause. Every helper ends in a throw, mostly through fail, which builds the message by joining
 * the values it is given. A cause that is already a DatasetException is rethrown unchanged instead
 * of being wrapped, so it keeps its own code.
 */
package com.db.value;

import com.app.text.Chainable;
import com.app.text.ThrowableChain;
import java.io.IOException;
import java.sql.SQLException;

/**
 * The data set's unchecked failure: a code and a message, with the chain of causes that led to it.
 * Each raiseNN helper throws the failure numbered NN; its message carries only the values it is given,
 * the texts of the message bundle being unknown.
 */
public class DatasetException extends RuntimeException implements Chainable {

    private static final long serialVersionUID = 1L;

    private final int code;
    private ThrowableChain chain;

    public DatasetException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DatasetException(int code, String message, Exception cause) {
        this(code, message);
        // With a null cause, chain stays null and getChain returns null.
        if (cause != null) {
            chain = new ThrowableChain();
            chain.chain(cause);
        }
    }

    public ThrowableChain getChain() {
        return chain;
    }

    /**
     * Comma-joins the values: {"col", 3} gives "col, 3", an empty array gives "", and a null
     * element is appended as "null".
     */
    static String join(Object[] values) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(values[i]);
        }
        return sb.toString();
    }

    static void fail(int code, Object[] values) {
        throw new DatasetException(code, join(values));
    }

    static void fail(int code, Exception cause, Object[] values) {
        // The code passed in is ignored here: throwFrom(5, e) with a DatasetException e of code 62
        // throws e itself, still code 62.
        if (cause instanceof DatasetException) throw (DatasetException) cause;
        // With no values the message is the cause's description from ThrowableChain; otherwise it
        // is the joined values.
        throw new DatasetException(code, values.length == 0 ? ThrowableChain.describe(cause) : join(values), cause);
    }

    public static void raise(Throwable e) {
        if (e instanceof DatasetException) throw (DatasetException) e;
        // Any other Exception becomes code 0 with its chain, and fail throws, so the next line is
        // reached only by Errors and other non-Exception throwables.
        if (e instanceof Exception) fail(0, (Exception) e, new Object[0]);
        // Such throwables get code 0, their description as the message, and no chain.
        fail(0, new Object[] { ThrowableChain.describe(e) });
    }

    /**
     * The cast selects raise(Throwable); without it this overload would call itself.
     */
    public static void raise(Exception e) { raise((Throwable) e); }
    public static void raise(SQLException e) { raise((Throwable) e); }
    public static void raise1() { fail(1, new Object[0]); }
    public static void raise4(String s) { fail(4, new Object[] { s }); }
    public static void raise5() { fail(5, new Object[0]); }
    public static void raise6(int a, int b, int c) { fail(6, new Object[] { Integer.valueOf(a), Integer.valueOf(b), Integer.valueOf(c) }); }
    public static void raise10(String s) { fail(10, new Object[] { s }); }
    public static void raise12() { fail(12, new Object[0]); }
    public static void raise14() { fail(14, new Object[0]); }
    public static void raise15() { fail(15, new Object[0]); }
    public static void raise16() { fail(16, new Object[0]); }
    public static void raise18() { fail(18, new Object[0]); }
    public static void raise20() { fail(20, new Object[0]); }
    public static void raise30() { fail(30, new Object[0]); }
    public static void raise36() { fail(36, new Object[0]); }
    public static void raise38(String s) { fail(38, new Object[] { s }); }
    public static void raise42() { fail(42, new Object[0]); }
    public static void raise46() { fail(46, new Object[0]); }
    /**
     * Does not use code 47: the throwable goes through raise and comes out as code 0 unless it is
     * already a DatasetException.
     */
    public static void raise47(Throwable e) { raise(e); }
    public static void raise51(String s) { fail(51, new Object[] { s }); }
    public static void raise49ForField(Column2 c) { fail(49, new Object[] { c.getName() }); }
    public static void raise62(Exception e) { fail(62, e, new Object[0]); }
    /**
     * Rethrows the given exception unchanged.
     */
    public static void raise63(DatasetException e) { throw e; }
    public static void raise66(SQLException e) { fail(66, e, new Object[0]); }
    public static void raise67() { fail(67, new Object[0]); }
    public static void raise68() { fail(68, new Object[0]); }
    /**
     * The message is the name, then the cause's description, unless e is already a
     * DatasetException and is rethrown as it is.
     */
    public static void raise71Message(Exception e, String name) { fail(71, e, new Object[] { name, ThrowableChain.describe(e) }); }
    public static void raise72(Column2 c) { fail(72, new Object[] { c.getName() }); }
    public static void raise76(EntityState s) { fail(76, new Object[] { s.getName() }); }
    public static void raise79(IOException e) { fail(79, e, new Object[0]); }
    public static void raise90() { fail(90, new Object[0]); }
    public static void raise95() { fail(95, new Object[0]); }
    public static void raise97() { fail(97, new Object[0]); }
    public static void raise106(Class c) { fail(106, new Object[] { c.getName() }); }
    public static void raise111() { fail(111, new Object[0]); }
    /**
     * These named helpers use the codes 2, 9, 11, 13, 3 and 7, with the values shown.
     */
    public static void raiseNoColumns() { fail(2, new Object[0]); }
    public static void raiseNoResult() { fail(9, new Object[0]); }
    public static void throwBusy() { fail(11, new Object[0]); }
    public static void throwProviderConflict() { fail(13, new Object[0]); }
    /**
     * The caller chooses the code; the message comes from the cause's description.
     */
    public static void throwFrom(int code, Exception e) { fail(code, e, new Object[0]); }
    public static void throwFrom(int code, SQLException e) { fail(code, e, new Object[0]); }
    public static void throwNotIndexable() { fail(3, new Object[0]); }
    public static void throwUnsupportedType(Column2 c) { fail(7, new Object[] { c.getName() }); }

    /**
     * Code 8, with the message "data set name, column name".
     */
    public static void detachColumn(EntityState s, Column2 c) {
        fail(8, new Object[] { s.getName(), c.getName() });
    }
}

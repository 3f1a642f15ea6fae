package com.db.value;

/**
 * A write refused by a column's rules (read only, bounds, width, an access handler), or a broken unique key.
 */
public class ContextException extends DatasetException {

    private static final long serialVersionUID = 1L;

    private final Column2 column;

    public ContextException(int code, Column2 column, String message) {
        super(code, message);
        this.column = column;
    }

    static void refuse(int code, Column2 column, Object[] values) {
        throw new ContextException(code, column, join(values));
    }

    public static void raise1001(Column2 c) { refuse(1001, c, new Object[] { c.getName() }); }
    public static void raise1004(String message) { refuse(1004, null, new Object[] { message }); }
    public static void raise1007(Column2 c, String value, String bound) { refuse(1007, c, new Object[] { c.getName(), value, bound }); }
    public static void raise1008(Column2 c, String value, String bound) { refuse(1008, c, new Object[] { c.getName(), value, bound }); }
    public static void raise1009(Column2 c) { refuse(1009, c, new Object[] { c.getName() }); }
    /** A row whose key values the unique index key of data set s already holds. */
    public static void raise(EntityState s, LocaleTag key) { refuse(1010, null, new Object[] { s.getName(), key.getName() }); }
}

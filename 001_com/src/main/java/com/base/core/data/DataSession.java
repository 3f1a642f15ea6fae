/*
 * Runs SQL queries over JDBC and keeps only the first row of the last query, in a map keyed by
 * upper-cased column label. The connection lives in a one-slot array that copy hands to each new
 * session, so opening or closing through any copy changes it for all of them, while each copy
 * keeps its own statement and row. executeQuery closes the session's previous statement before it
 * runs, and getValue looks columns up without regard to case.
 */
package com.base.core.data;

import com.b.a.store.Logger;
import com.common.core.data.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * A JDBC session on the chat store's database. Copies share the connection
 * and keep their own query and row.
 */
public class DataSession implements Database {
    private String url;
    private String user;
    private String tableName;
    /**
     * One slot shared by every copy, so a connection set or cleared by one session is seen by all
     * of them.
     */
    private Connection[] connection;
    private Statement statement;
    private Hashtable row;

    public DataSession(String url, String user, String tableName) {
        // A new session gets its own empty slot, so isOpen is false until open succeeds.
        this(url, user, tableName, new Connection[1]);
    }

    private DataSession(String url, String user, String tableName, Connection[] connection) {
        this.url = url;
        this.user = user;
        this.tableName = tableName;
        this.connection = connection;
        row = new Hashtable();
    }

    public boolean isOpen() {
        try {
            return connection[0] != null && !connection[0].isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    /** Opens the connection; a failure is logged and leaves the session closed. */
    public void open() {
        try {
            connection[0] = DriverManager.getConnection(url, user, "");
        } catch (SQLException e) {
            // On failure the slot is left as it was: null for a new session, or the connection it
            // already held.
            Logger.logStdout(new StringBuffer(getClass().getName()).append(' ').append(e).toString());
        }
    }

    public DataSession copy() {
        return new DataSession(url, user, tableName, connection);
    }

    public void close() throws SQLException {
        if (statement != null)
            statement.close();
        statement = null;
        // Closing the shared connection closes it for every copy; the statements of other copies
        // are not closed here.
        if (connection[0] != null)
            connection[0].close();
        connection[0] = null;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean executeQuery(String sql) throws SQLException {
        // Closes the previous statement and empties the row first, so a query that finds nothing
        // leaves no stale values behind.
        release(this);
        row.clear();
        // Throws NullPointerException when the session was never opened or was closed.
        statement = connection[0].createStatement();
        ResultSet result = statement.executeQuery(sql);
        // The result set stays open, with its statement, until the next release or close.
        if (!result.next())
            return false;
        ResultSetMetaData meta = result.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            Object value = result.getObject(i);
            // Null columns are skipped because a Hashtable refuses null values; getValue then
            // returns null, as for an unknown column.
            if (value != null)
                row.put(meta.getColumnLabel(i).toUpperCase(), value);
        }
        return true;
    }

    public void release(Database database) throws SQLException {
        // Any other Database implementation fails here with ClassCastException.
        DataSession session = (DataSession) database;
        if (session.statement != null)
            session.statement.close();
        session.statement = null;
    }

    public Object getValue(String column) {
        // For example, getValue("name") finds a column labelled "Name" or "NAME".
        return row.get(column.toUpperCase());
    }
}

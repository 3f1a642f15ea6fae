/*
 * Stands in for the JDBC-ODBC bridge's column stream (sun.jdbc.odbc, removed from the JDK in Java 8).
 * The row set only tests for it (a bridge stream is read from the open cursor and must be copied);
 * no driver of today hands one out.
 */
package sun.jdbc.odbc;

import java.io.InputStream;

public abstract class JdbcOdbcInputStream extends InputStream {
}

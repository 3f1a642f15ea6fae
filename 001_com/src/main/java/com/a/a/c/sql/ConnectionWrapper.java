package com.a.a.c.sql;

import com.app.db.dialog.LoginDialog;
import com.db.value.DatasetException;
import com.db.value.Engine;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

/**
 * The JDBC connection that row sets load from and resolvers save to. It is
 * described by an ObjectSpec (catalog: the database URL or a JNDI name,
 * schema: the user, table: the password, server: the driver class; quoted:
 * ask for user and password in a LoginDialog), opened on first use, shared
 * through PooledConnection and quotes identifiers with the database's quote.
 */
public class ConnectionWrapper implements Serializable {
	static boolean shortCircuit;

	private ObjectSpec spec;
	private transient Connection connection;
	private transient Vector pending = new Vector();
	private char quoteChar;
	private boolean upperCase;
	private boolean lowerCase;

	public ConnectionWrapper(ObjectSpec spec) {
		this.spec = spec;
	}

	public void setSpec(ObjectSpec spec) {
		this.spec = spec;
	}

	public ObjectSpec getSpec() {
		return spec;
	}

	/**
	 * Opens the connection when it is not open yet.
	 */
	public synchronized Connection getConnection() {
		if (connection != null) {
			return connection;
		}
		ObjectSpec use = new ObjectSpec(spec);
		Connection c = PooledConnection.acquire(use);
		try {
			if (c == null) {
				String url = spec.getCatalog();
				if (url != null && !url.startsWith("jdbc:")) {
					c = JndiConnector.openConnection(url);
				} else {
					if (spec.getServer() != null && spec.getServer().length() > 0) {
						Class.forName(spec.getServer());
					}
					String user = spec.getSchema();
					String password = spec.getTable();
					if (spec.isQuoted()) {
						LoginDialog dialog = new LoginDialog(url);
						dialog.userField.setText(user);
						dialog.setVisible(true);
						if (!dialog.confirmed) {
							return null;
						}
						user = dialog.userField.getText();
						password = new String(dialog.passwordField.getPassword());
						use = new ObjectSpec(url, user, password, false, spec.getServer(), spec.getOptions());
					}
					Properties props = spec.getOptions() == null ? new Properties() : spec.getOptions();
					if (user != null) {
						props.put("user", user);
					}
					if (password != null) {
						props.put("password", password);
					}
					c = DriverManager.getConnection(url, props);
				}
				PooledConnection.register(use, c);
			}
			String quote = c.getMetaData().getIdentifierQuoteString();
			quoteChar = quote == null || quote.trim().length() == 0 ? 0 : quote.charAt(0);
			upperCase = c.getMetaData().storesUpperCaseIdentifiers();
			lowerCase = c.getMetaData().storesLowerCaseIdentifiers();
		} catch (Exception e) {
			DatasetException.raise(e);
		}
		connection = c;
		return c;
	}

	public synchronized void close() {
		if (connection == null) {
			return;
		}
		try {
			if (PooledConnection.release(connection)) {
				connection.close();
			}
		} catch (SQLException e) {
			DatasetException.raise(e);
		}
		connection = null;
	}

	PreparedStatement prepareStatement(String sql) {
		try {
			return getConnection().prepareStatement(sql);
		} catch (SQLException e) {
			DatasetException.raise(e);
			return null;
		}
	}

	/**
	 * Saves the changes of a data set (delete, insert, update) in one transaction.
	 */
	public void submit(Engine engine) {
		SqlBatchExecutor executor = new SqlBatchExecutor();
		executor.setConnection(this);
		executor.executeOne(engine);
	}

	synchronized void addPending(BaseRowSet rowSet) {
		if (pending == null) {
			pending = new Vector();
		}
		if (!pending.contains(rowSet)) {
			pending.addElement(rowSet);
		}
	}

	synchronized void removePending(BaseRowSet rowSet) {
		if (pending != null) {
			pending.removeElement(rowSet);
		}
	}

	char getQuoteChar() {
		getConnection();
		return quoteChar;
	}

	/** Column names already carry their quotes (a database that keeps names in mixed case). */
	boolean isQuoting() {
		getConnection();
		return !upperCase && !lowerCase;
	}

	/**
	 * The quoted, dot-joined name of a table.
	 */
	String qualify(String catalog, String schema, String name) {
		char q = getQuoteChar();
		StringBuffer sb = new StringBuffer();
		String[] parts = {catalog, schema, name};
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] == null || parts[i].length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('.');
			}
			if (q != 0) {
				sb.append(q).append(parts[i]).append(q);
			} else {
				sb.append(parts[i]);
			}
		}
		return sb.toString();
	}

	/** The character that encloses a named parameter, e.g. :"name" (' ' for none). */
	char getParamChar() {
		return ' ';
	}

	/** Prepared statements stay open after their result set is closed. */
	boolean keepsStatements() {
		return true;
	}

	/** Undoes the work of a failed batch. */
	void beginTx() {
		try {
			getConnection().rollback();
		} catch (SQLException e) {
			DatasetException.raise(e);
		}
	}

	/** Commits the work of a batch. */
	void endTx() {
		try {
			getConnection().commit();
		} catch (SQLException e) {
			DatasetException.raise(e);
		}
	}

	void setAutoCommit(boolean on) {
		try {
			getConnection().setAutoCommit(on);
		} catch (SQLException e) {
			DatasetException.raise(e);
		}
	}

	/** True while each statement commits on its own, i.e. no batch transaction is open. */
	boolean isInTransaction() {
		try {
			return getConnection().getAutoCommit();
		} catch (SQLException e) {
			DatasetException.raise(e);
			return false;
		}
	}
}

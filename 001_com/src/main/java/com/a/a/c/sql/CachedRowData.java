package com.a.a.c.sql;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * What a query's result tells about writing its rows back: the table it reads
 * (the table of its first column), the table and name of each column, the
 * columns that are not the table's own (expressions, other tables, read-only),
 * the auto-increment columns, and the key columns the query leaves out, which
 * a rewritten query puts in front of its select list.
 */
class CachedRowData {
	private ConnectionWrapper connection;
	private String sql;
	private ResultSetMetaData metaData;
	private ObjectName table;
	private ObjectName[] names;
	private ObjectName[] parents;
	private int[] unchanged = new int[0];
	private Vector autoIncrement = new Vector();
	private Vector missingKeys = new Vector();
	private boolean changed;
	private String updateSql;

	CachedRowData(ConnectionWrapper connection, String sql, ResultSetMetaData metaData) {
		this.connection = connection;
		this.sql = sql;
		this.metaData = metaData;
	}

	boolean isValid() {
		return table != null;
	}

	String getCatalog() {
		return table.getCatalog();
	}

	String getSchema() {
		return table.getSchema();
	}

	String getTable() {
		return table.getName();
	}

	ObjectName[] getNames(boolean withKeys) {
		return names;
	}

	ObjectName getParent(ObjectName name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i] == name) {
				return parents[i];
			}
		}
		return null;
	}

	int[] getUnchangedColumns() {
		return unchanged;
	}

	Vector getAutoIncrementColumns() {
		return autoIncrement;
	}

	void loadBasic() throws SQLException {
		int n = metaData.getColumnCount();
		names = new ObjectName[n];
		parents = new ObjectName[n];
		for (int i = 0; i < n; i++) {
			String t = metaData.getTableName(i + 1);
			if (t == null || t.length() == 0) {
				continue;
			}
			parents[i] = new ObjectName(t, null, metaData.getSchemaName(i + 1), metaData.getCatalogName(i + 1), null);
			names[i] = new ObjectName(metaData.getColumnName(i + 1));
			if (table == null) {
				table = parents[i];
			}
			parents[i].setUnchanged(!table.sameAllParts(parents[i]));
		}
	}

	void loadFull() throws SQLException {
		loadBasic();
		if (table == null) {
			return;
		}
		Vector others = new Vector();
		for (int i = 0; i < names.length; i++) {
			if (names[i] == null || parents[i].isUnchanged() || metaData.isReadOnly(i + 1)) {
				others.addElement(new Integer(i));
			} else if (metaData.isAutoIncrement(i + 1)) {
				autoIncrement.addElement(new Integer(i));
			}
		}
		unchanged = new int[others.size()];
		for (int i = 0; i < unchanged.length; i++) {
			unchanged[i] = ((Integer) others.elementAt(i)).intValue();
		}
		DatabaseMetaData db = connection.getConnection().getMetaData();
		ResultSet keys = db.getPrimaryKeys(table.getCatalog(), table.getSchema(), table.getName());
		boolean hasKey = false;
		try {
			while (keys.next()) {
				hasKey = true;
				String key = keys.getString(4);
				boolean found = false;
				for (int i = 0; i < names.length; i++) {
					if (names[i] != null && !parents[i].isUnchanged() && key.equals(names[i].getName())) {
						found = true;
					}
				}
				if (!found) {
					missingKeys.addElement(key);
				}
			}
		} finally {
			keys.close();
		}
		changed = hasKey && missingKeys.size() == 0;
	}

	/**
	 * True when the rows carry the whole key of their table.
	 */
	boolean isChanged() {
		return changed;
	}

	Vector getChangedNames() {
		return missingKeys;
	}

	/**
	 * Puts the given key columns in front of the query's select list.
	 */
	void applyChangedNames(Vector keys) {
		String text = sql.trim();
		int at = text.indexOf(' ');
		StringBuffer sb = new StringBuffer(text.substring(0, at + 1));
		ObjectName key = new ObjectName();
		for (int i = 0; i < keys.size(); i++) {
			key.setName((String) keys.elementAt(i));
			key.setFlags(true, false, false, false, false);
			sb.append(key.render(connection.getQuoteChar(), true, true)).append(", ");
		}
		updateSql = sb.append(text.substring(at + 1)).toString();
	}

	String getUpdateSql() {
		return updateSql;
	}
}

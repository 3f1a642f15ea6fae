package com.a.a.c.sql;

import com.app.text.TextBuilder;
import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.EntityState;
import com.db.value.SlotTable;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One statement that writes a row to one table. The columns are added for each
 * row with flags: 1 a key whose value is null, 2 a key, 8 an inserted value,
 * 16 a changed value. The SQL is built again only when the columns or their
 * flags differ from the last row's; values always go in as parameters.
 */
abstract class StatementBase {
	ConnectionWrapper connection;
	int columnCount;
	int[] columnFlags;
	Column2[] columns;
	private String sql;
	private String builtFor;
	private PreparedStatement statement;
	private TextBuilder parameters = new TextBuilder();

	StatementBase(ConnectionWrapper connection, int level, SlotTable slots) {
		this.connection = connection;
	}

	void begin() {
		columnCount = 0;
		parameters.clear();
	}

	/**
	 * Makes room for the columns that map to target name nameIndex.
	 */
	void setup(EntityState state, int nameCount, int[] counts, int nameIndex) {
		int n = state.getColumns().length;
		if (columns == null || columns.length < n) {
			columns = new Column2[n];
			columnFlags = new int[n];
		}
	}

	void addColumn(Column2 column, int flags) {
		columns[columnCount] = column;
		columnFlags[columnCount++] = flags;
	}

	/**
	 * True when this row's columns need another SQL text than the last one,
	 * or when the last one's statement was released.
	 */
	boolean isUpdatable() {
		StringBuffer key = new StringBuffer();
		for (int i = 0; i < columnCount; i++) {
			key.append(columns[i].getName()).append('/').append(columnFlags[i]).append(',');
		}
		String k = key.toString();
		if (statement != null && k.equals(builtFor)) {
			return false;
		}
		builtFor = k;
		return true;
	}

	void appendColumn(Column2 column, TextBuilder sb) {
		char q = connection.getQuoteChar();
		if (q != 0) {
			sb.append(q).append(column.getName()).append(q);
		} else {
			sb.append(column.getName());
		}
	}

	/**
	 * Appends the condition on the key columns.
	 */
	void finishSql(TextBuilder sb) {
		boolean first = true;
		for (int i = 0; i < columnCount; i++) {
			if ((columnFlags[i] & 2) == 0) {
				continue;
			}
			sb.append(first ? " WHERE " : " AND ");
			first = false;
			appendColumn(columns[i], sb);
			sb.append((columnFlags[i] & 1) != 0 ? " IS NULL" : " = ?");
		}
	}

	void setSql(String text) throws SQLException {
		release();
		sql = text;
		statement = connection.prepareStatement(text);
	}

	/**
	 * Binds a value to the parameter at index (0 for the first).
	 */
	void bindColumn(int index, Column2 column, DataValue value) throws SQLException {
		parameters.append(index == 0 ? " [" : ", ").append(value.toString());
		if (value.isNull()) {
			int type = column.getRowIndex();
			statement.setNull(index + 1, type != 0 ? type : SqlTypeMap.toSqlType(column.getDataType()));
		} else {
			statement.setObject(index + 1, value.toJavaObject());
		}
	}

	/**
	 * Binds the old values of the non-null key columns, from index on.
	 */
	void bindParameters(int index, DataValue[] values) throws SQLException {
		for (int i = 0; i < columnCount; i++) {
			if ((columnFlags[i] & 3) == 2) {
				bindColumn(index++, columns[i], values[columns[i].getColumnIndex()]);
			}
		}
	}

	/**
	 * @return the number of rows written
	 */
	int execute() throws SQLException {
		return statement.executeUpdate();
	}

	/**
	 * The SQL text with the values bound to it.
	 */
	String getMessage() {
		return parameters.size() == 0 ? sql : sql + parameters + "]";
	}

	void release() throws SQLException {
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
}

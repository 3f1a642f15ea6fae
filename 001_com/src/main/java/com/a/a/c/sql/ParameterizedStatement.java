package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.EntityState;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A data set's own statement (its SQL text with named parameters) run once with
 * the values of a row; the first row of its result is read back into the columns
 * of that row that have the result's column names.
 */
class ParameterizedStatement {
	private ConnectionWrapper connection;
	private String sql;
	private NamedParamStatement statement = new NamedParamStatement();

	ParameterizedStatement(ConnectionWrapper connection, String sql, int level, int options) {
		this.connection = connection;
		this.sql = sql;
	}

	void bindParameters(EntityState owner, BaseNode row) throws SQLException {
		statement.initializeSingle(connection, sql, null, row);
	}

	void fetchRows(BaseNode row) throws SQLException {
		ResultSet rs = statement.executeQuery();
		try {
			if (rs.next()) {
				ResultSetMetaData md = rs.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Column2 column = row.findColumn(md.getColumnLabel(i));
					if (column == null) {
						continue;
					}
					DataValue value = new DataValue(column.getDataType());
					String text = rs.getString(i);
					if (text == null) {
						value.setNull();
					} else {
						value.setFromString(column.getDataType(), text);
					}
					row.setValue(column.getColumnIndex(), value);
				}
			}
		} finally {
			statement.closeResultSet(rs);
		}
	}

	/**
	 * The statement's parameters in their order: a name, or ? for a positional one.
	 */
	String describeParameters(EntityState owner) {
		SqlStatementParser parser = new SqlStatementParser(sql, connection.getParamChar());
		StringBuffer sb = new StringBuffer();
		for (NameNode n = parser.getRoot(); n != null; n = n.getParent()) {
			if (n.isKind10()) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(n.getName() == null ? "?" : n.getName());
			}
		}
		return sb.toString();
	}
}

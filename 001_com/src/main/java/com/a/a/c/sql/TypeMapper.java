package com.a.a.c.sql;

import com.db.value.Column2;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Builds the columns of a data set from a result set's metadata: the name, the
 * JDBC type (kept as the row index, see BaseRowSet), the value type, precision
 * and scale.
 */
class TypeMapper {

	static Column2[] createColumns(ConnectionWrapper connection, Object options, ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		Column2[] columns = new Column2[md.getColumnCount()];
		for (int i = 0; i < columns.length; i++) {
			int sqlType = md.getColumnType(i + 1);
			Column2 c = new Column2(md.getColumnLabel(i + 1), md.getColumnName(i + 1), toDataType(sqlType));
			c.setRowIndex(sqlType);
			c.setTypeName(md.getColumnTypeName(i + 1));
			if (md.getPrecision(i + 1) > 0) {
				c.setPrecision(md.getPrecision(i + 1));
			}
			if (sqlType == Types.DECIMAL || sqlType == Types.NUMERIC) {
				c.setFractionDigits(md.getScale(i + 1));
			}
			columns[i] = c;
		}
		return columns;
	}

	/**
	 * The DataValue type code that holds values of a JDBC type.
	 */
	static int toDataType(int sqlType) {
		switch (sqlType) {
			case Types.TINYINT : return 2;
			case Types.SMALLINT : return 3;
			case Types.INTEGER : return 4;
			case Types.BIGINT : return 5;
			case Types.REAL : return 6;
			case Types.FLOAT :
			case Types.DOUBLE : return 7;
			case Types.DECIMAL :
			case Types.NUMERIC : return 10;
			case Types.BIT :
			case Types.BOOLEAN : return 11;
			case Types.BINARY :
			case Types.VARBINARY :
			case Types.LONGVARBINARY :
			case Types.BLOB : return 12;
			case Types.DATE : return 13;
			case Types.TIME : return 14;
			case Types.TIMESTAMP : return 15;
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR :
			case Types.NCHAR :
			case Types.NVARCHAR :
			case Types.CLOB : return 16;
			default : return 17;
		}
	}
}

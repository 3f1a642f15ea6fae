/*
 * Builds an INSERT whose column list and '?' marks come from the columns added with flag 8, then
 * binds their values in that order. The text is rebuilt and prepared again only when isUpdatable
 * finds a different column set than the last row's.
 */
package com.a.a.c.sql;

import com.app.text.TextBuilder;
import com.db.value.DataValue;
import com.db.value.SlotTable;

import java.sql.SQLException;

/**
 * Inserts a row's non-null values (columns flagged 8) into a table.
 */
class InsertStatement extends StatementBase {

	InsertStatement(ConnectionWrapper connection, int level, SlotTable slots) {
		super(connection, level, slots);
	}

	void appendInsertSql(String target, DataValue[] values) throws SQLException {
		if (isUpdatable()) {
			TextBuilder sb = new TextBuilder(128);
			TextBuilder marks = new TextBuilder();
			sb.append("INSERT INTO ").append(target).append(" (");
			for (int i = 0; i < columnCount; i++) {
				if ((columnFlags[i] & 8) != 0) {
					if (marks.size() > 0) {
						sb.append(", ");
						marks.append(", ");
					}
					appendColumn(columns[i], sb);
					marks.append('?');
				}
			}
			sb.append(") VALUES (").append(marks).append(')');
			setSql(sb.toString());
		}
		// index counts only flag-8 columns, so the nth bound value meets the nth '?'. values is
		// indexed by the column's own column index, not its place here.
		int index = 0;
		for (int i = 0; i < columnCount; i++) {
			if ((columnFlags[i] & 8) != 0) {
				bindColumn(index++, columns[i], values[columns[i].getColumnIndex()]);
			}
		}
	}
}

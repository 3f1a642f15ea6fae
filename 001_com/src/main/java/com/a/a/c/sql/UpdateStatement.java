/*
 * Reuses the prepared text while the key columns and their flags repeat. A key flagged 1 (null)
 * becomes IS NULL with no parameter, so bindParameters binds only the remaining keys from index 0.
 */
package com.a.a.c.sql;

import com.app.text.TextBuilder;
import com.db.value.DataValue;
import com.db.value.SlotTable;

import java.sql.SQLException;

/**
 * Deletes the row whose key columns (flag 2) hold the given values.
 */
class UpdateStatement extends StatementBase {

	UpdateStatement(ConnectionWrapper connection, int level, SlotTable slots) {
		super(connection, level, slots);
	}

	void appendUpdateSql(String target, DataValue[] values) throws SQLException {
		if (isUpdatable()) {
			TextBuilder sb = new TextBuilder(128);
			sb.append("DELETE FROM ").append(target);
			finishSql(sb);
			setSql(sb.toString());
		}
		bindParameters(0, values);
	}
}

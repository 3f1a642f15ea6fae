package com.a.a.c.sql;

import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.SlotTable;
import com.app.text.TextBuilder;

import java.sql.SQLException;

class UpdateSqlBuilder extends StatementBase {
    private int prefixLength;
    private TextBuilder sqlBuffer;

    final void buildUpdateSql(String setClause, DataValue[] values, DataValue[] params) throws SQLException, DatasetException {
        int index = 0;
        if (isUpdatable()) {
            if (sqlBuffer == null) {
                sqlBuffer = new TextBuilder(128);
                sqlBuffer.append(decodeString(""));
                prefixLength = sqlBuffer.length();
            } else {
                sqlBuffer.setLength(prefixLength);
            }
            sqlBuffer.append(setClause);
            sqlBuffer.append(decodeString(""));

            boolean first = true;
            for (int i = 0; i < columnCount; i++) {
                if ((columnFlags[i] & 16) != 0) {
                    Column2 column = columns[i];
                    if (!first) {
                        sqlBuffer.append(',');
                    }
                    first = false;
                    appendColumn(column, sqlBuffer);
                    if (values[column.getColumnIndex()].isNull()) {
                        sqlBuffer.append(decodeString(""));
                    } else {
                        sqlBuffer.appendFour(' ', '=', ' ', '?');
                    }
                }
            }

            finishSql(sqlBuffer);
            setSql(sqlBuffer.toString());
        }

        for (int i = 0; i < columnCount; i++) {
            if ((columnFlags[i] & 16) != 0) {
                Column2 column = columns[i];
                DataValue value = values[column.getColumnIndex()];
                if (!value.isNull()) {
                    bindColumn(index++, column, value);
                }
            }
        }

        bindParameters(index, params);
    }

    public UpdateSqlBuilder(ConnectionWrapper connection, int capacity, SlotTable registry) {
        super(connection, capacity, registry);
    }

    // XORs each character with a five-value repeating key.
    private static String decodeString(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key = switch (index % 5) {
                case 0 -> 44;
                case 1 -> 65;
                case 2 -> 104;
                case 3 -> 73;
                default -> 111;
            };
            chars[index] ^= (char) key;
            index++;
        }
        return new String(chars);
    }
}

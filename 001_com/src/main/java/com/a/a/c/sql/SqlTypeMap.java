package com.a.a.c.sql;

import java.sql.Types;

/**
 * The JDBC type (java.sql.Types) that stands for a DataValue type code;
 * used to bind a null of a column whose JDBC type is not known.
 */
class SqlTypeMap {
	static int toSqlType(int dataType) {
		switch (dataType) {
			case 2 : return Types.TINYINT;
			case 3 : return Types.SMALLINT;
			case 4 : return Types.INTEGER;
			case 5 : return Types.BIGINT;
			case 6 : return Types.REAL;
			case 7 : return Types.DOUBLE;
			case 10 : return Types.DECIMAL;
			case 11 : return Types.BOOLEAN;
			case 12 : return Types.LONGVARBINARY;
			case 13 : return Types.DATE;
			case 14 : return Types.TIME;
			case 15 : return Types.TIMESTAMP;
			case 16 : return Types.VARCHAR;
			case 18 : return Types.VARBINARY;
			default : return Types.JAVA_OBJECT;
		}
	}
}

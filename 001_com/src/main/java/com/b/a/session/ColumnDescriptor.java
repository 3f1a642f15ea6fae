package com.b.a.session;

import com.app.core.api.Descriptor;

/**
 * A column of a service session: name, value type and its SQL type name, size, precision, label and table.
 */
public class ColumnDescriptor implements Descriptor {
	private String name;
	private int type;
	private String typeName;
	private int size;
	private String label;
	private int precision;
	private String tableName;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType(String typeName) {
		this.typeName = typeName;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}

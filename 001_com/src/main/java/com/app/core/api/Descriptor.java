package com.app.core.api;

/**
 * What a session tells about one of its columns.
 */
public interface Descriptor {
	String getName();

	int getType();

	String getTypeName();

	int getSize();

	String getLabel();
}

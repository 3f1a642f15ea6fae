package com.app.db.format;

import com.db.value.DataValue;

public interface NodeHandler {
	void writeValue(FormatBuffer node, DataValue value, int length) throws FormatException;
	void readValue(FormatBuffer node, DataValue value) throws FormatException;
	boolean isEmpty(FormatBuffer node);
	boolean matchesRange(FormatBuffer node, int leftHandSide, int rightHandSide);
	boolean matchesChar(FormatBuffer node, char ch);
	boolean acceptsAt(FormatBuffer node, int position);
	FormatBuffer parseNode(DataValue source);
}

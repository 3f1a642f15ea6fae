package com.a.a.c.sql;

import com.db.value.EntityState;
import com.db.value.Node;

/**
 * The row set's answers to a data set's row events while rows may still be loading.
 */
public interface RowSetTask {
	void detach(EntityState state);

	void onNode(Node node);

	void onNodeChanged(Node node) throws Exception;

	void onNodeRemoved(Node node);

	void onNodeEnd(Node node);
}

/*
 * Declares a single action, taking nothing and returning nothing, that runs through execute.
 */
package com.db.value;

public interface Task {

	void execute();

}

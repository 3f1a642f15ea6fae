/*
 * No-op engine: both processing methods ignore their input, and it reports itself as non-blocking.
 */
package com.db.value;

public class PassiveEngine extends BaseEngine {
	private static final long serialVersionUID2 = 1L;

	public void process(Column input, long journalIndex) { }
	public void processFlagged(Column input,long journalIndex,boolean negativePass) { }
	public final boolean isBlocking() { return false;
		}
	public PassiveEngine() {
		; }
	}








;

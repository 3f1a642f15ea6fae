package com.b.a.session;

import com.a.a.c.sql.ManagedConnection;

/**
 * The SQL connection of a service session: a data set loaded by its request, and the gate that the
 * session waits on while it is not signalled.
 */
public class SessionConnection extends ManagedConnection implements Gate {
	private static final long serialVersionUID = 1L;
	private transient Object payload;
	private int signal = Gate.SIGNALED;

	public String getId() {
		return getName();
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	/** Rows were inserted, updated or deleted. */
	public boolean hasChanges() {
		return countBackward() + countUpdates() + countPending() > 0;
	}

	public synchronized void awaitSignal() {
		while (signal == Gate.UNSIGNALED) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		signal = Gate.UNSIGNALED;
	}

	public synchronized void signal() {
		signal = Gate.SIGNALED;
		notifyAll();
	}

	public int getState() {
		return signal;
	}
}

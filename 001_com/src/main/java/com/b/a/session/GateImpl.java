package com.b.a.session;

public class GateImpl implements Gate {
	private int sizer = Gate.SIGNALED;

	public void awaitSignal() {
		if (sizer == Gate.UNSIGNALED) {
			synchronized (this) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		sizer = Gate.UNSIGNALED;
	}

	public void signal() {
		synchronized (this) {
			sizer = Gate.SIGNALED;
			notifyAll();
		}
	}

	public int getState() {
		return sizer;
	}
}

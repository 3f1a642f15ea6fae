package com.b.a.session;

public class GateImpl implements Gate {
	private int signal = Gate.SIGNALED;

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

	public void signal() {
		synchronized (this) {
			signal = Gate.SIGNALED;
			notifyAll();
		}
	}

	public int getState() {
		return signal;
	}
}

package com.b.a.session;

public interface Gate {
	static int UNSIGNALED = 0;
	static int SIGNALED = 1;

	void awaitSignal();

	void signal();

	int getState();
}

package com.b.a.session;

public interface Sink {
	void accept(Object opaque) throws IllegalArgumentException;
}

package com.app.text;

import java.util.EventListener;

public interface ThrowingListenerAction  {
	public void apply(EventListener listener) throws TextException;
}

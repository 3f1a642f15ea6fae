package com.app.text;

import java.util.EventListener;

public interface ListenerAction {
	public void apply(EventListener listener) throws Exception;
}

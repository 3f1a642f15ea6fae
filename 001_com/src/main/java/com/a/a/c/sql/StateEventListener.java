package com.a.a.c.sql;

import java.util.EventListener;

public interface StateEventListener extends EventListener {
   void onClosed(StateEvent event);

   void onAborted(StateEvent event) throws Exception;

   void onError(StateEvent event);

   void onOpen(StateEvent event);
}

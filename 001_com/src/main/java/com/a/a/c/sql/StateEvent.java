package com.a.a.c.sql;

import com.app.text.ListenerAction;

import java.util.EventListener;
import java.util.EventObject;

public class StateEvent extends EventObject implements ListenerAction {
   public static final int STATE_CLOSED = 4;
   public static final int STATE_ABORTED = 3;
   public static final int STATE_ERROR = 2;
   public static final int STATE_OPEN = 1;
   private int state;

   final void setState(int state) {
      this.state = state;
   }

   public void apply(EventListener listener) throws Exception {
      switch(this.state) {
      case 1:
         ((StateEventListener)listener).onOpen(this);
         break;
      case 2:
         ((StateEventListener)listener).onError(this);
         break;
      case 3:
         ((StateEventListener)listener).onAborted(this);
         break;
      case 4:
         ((StateEventListener)listener).onClosed(this);
      }

   }

   public StateEvent(Object source) {
      super(source);
   }
}

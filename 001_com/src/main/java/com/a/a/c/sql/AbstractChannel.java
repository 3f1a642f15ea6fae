package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.db.value.DatasetException;
import com.db.value.Engine;
import com.db.value.EntityState;
import com.db.value.ListenerAdapter;
import com.db.value.NodeListener;

import java.util.TooManyListenersException;

public abstract class AbstractChannel extends ListenerAdapter {
   private static final long serialVersionUID = 1L;
   private transient NodeListener listener;

   public NodeListener getListener() {
      return this.listener;
   }

   public synchronized void removeListener(NodeListener aListener) {
      if (this.listener != aListener) {
         throw new IllegalArgumentException();
      } else {
         this.listener = null;
      }
   }

   public synchronized void addListener(NodeListener aListener) throws TooManyListenersException {
      if (aListener == null) {
         throw new IllegalArgumentException();
      } else if (this.listener != null) {
         throw new TooManyListenersException();
      } else {
         this.listener = aListener;
      }
   }

   public void onAttached(Engine state) {
      ConnectionWrapper connection = this.getSession();
      if (connection == null) {
         DatasetException.raise97();
         return;
      }

      this.getSession().submit(state);
   }

   public abstract void prepare(EntityState state);

   public abstract void processRequest(Engine request);

   public abstract void respond(Engine request, BaseNode response);

   public abstract void cancel(Engine request);

   public abstract void setSession(ConnectionWrapper session);

   public abstract ConnectionWrapper getSession();
}

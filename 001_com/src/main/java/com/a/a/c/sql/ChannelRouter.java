package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.db.value.Engine;
import com.db.value.EntityState;
import com.db.value.StateUtils;

public class ChannelRouter extends AbstractChannel {
   private transient ColumnBinding primary;
   private transient StatementMap handlers;
   private ConnectionWrapper session;
   private int policy = 1;
   private int level;

   public final void setLevel(int level) {
      this.level = level;
   }

   public final int getLevel() {
      return this.level;
   }

   private synchronized ColumnBinding obtainHandler(Engine request) {
      EntityState statement = StateUtils.getStateOf(request);
      if (this.primary != null && this.primary.getStatement() == statement) {
         return this.primary;
      } else {
         if (this.handlers == null) {
            if (this.primary == null) {
               return this.primary = new ColumnBinding(this, statement);
            }

            this.handlers = new StatementMap();
            this.handlers.put(this.primary.getStatement(), this.primary);
         }

         this.primary = (ColumnBinding)this.handlers.get(statement);
         if (this.primary == null) {
            this.primary = new ColumnBinding(this, statement);
            this.handlers.put(statement, this.primary);
         }

         return this.primary;
      }
   }

   private synchronized void clearHandlers() {
      if (this.primary != null) {
         this.primary.close();
         this.primary = null;
      }

      if (this.handlers != null) {
         this.handlers.closeAll();
      }

      this.handlers = null;
   }

   public synchronized void onSessionBound(EntityState state) {
      if (this.handlers != null) {
         this.handlers.remove(state);
      }

      if (this.primary != null && this.primary.getStatement() == state) {
         this.primary.close();
         this.primary = null;
      }

   }

   public void prepare(EntityState state) {
      ColumnBinding handler = this.obtainHandler(state);
      handler.close();
   }

   public void processRequest(Engine request) {
      ColumnBinding handler = this.obtainHandler(request);
      handler.executeQuery(request);
   }

   public void respond(Engine request, BaseNode response) {
      ColumnBinding handler = this.obtainHandler(request);
      handler.executeQueryWithValues(request, response);
   }

   public void cancel(Engine request) {
      ColumnBinding handler = this.obtainHandler(request);
      handler.executeUpdate(request);
   }

   public int getPolicy() {
      return this.policy;
   }

   public void setPolicy(int policy) {
      if (!isValidPolicy(policy)) {
         policy = this.policy;
      }

      if (!isValidPolicy(policy)) {
         policy = 1;
      }

      this.policy = policy;
   }

   public void setSession(ConnectionWrapper session) {
      if (this.session != session) {
         this.clearHandlers();
         this.session = session;
      }

   }

   public ConnectionWrapper getSession() {
      return this.session;
   }

   private static final boolean isValidPolicy(int policy) {
      return policy >= 1 && policy <= 3;
   }

   private static final long serialVersionUID = 1L;
}

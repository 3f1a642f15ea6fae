package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.db.value.DatasetException;
import com.db.value.Engine;
import com.db.value.EntityState;
import com.db.value.StateHandler;
import com.db.value.StateUtils;

import java.sql.SQLException;

public class ManagedConnection extends EntityState {
   private transient CacheableRowSet handle;
   private transient String label;
   private boolean autoCommit;
   private CacheRequest context;

   private void setHandle(CacheableRowSet handler) {
      super.attach(handler);
      this.handle = handler;
   }

   public void attach(StateHandler target) {
      if (target != null && !(target instanceof CacheableRowSet)) {
         DatasetException.raise95();
      }

      this.setHandle((CacheableRowSet)target);
      if (this.handle != null) {
         this.context = this.handle.getCommand();
         this.autoCommit = this.handle.isAutoCommit();
      }

   }

   public void execute(BaseNode properties) {
      if (!this.isOpen()) {
         DatasetException.raise42();
      }

      try {
         String requestText = this.describe(this);
         ParameterizedStatement preparedCursor = new ParameterizedStatement(this.getSession(), requestText, 0, this.getMetaDataOptions());
         preparedCursor.bindParameters(this, properties);
         preparedCursor.fetchRows(properties);
      } catch (SQLException e) {
         DatasetException.throwFrom(66, e);
      }

   }

   String fetchResult() {
      String requestText = this.describe(this);
      ParameterizedStatement preparedCursor = new ParameterizedStatement(this.getSession(), requestText, 0, this.getMetaDataOptions());
      String result = preparedCursor.describeParameters(this);
      return result;
   }

   public void routeRequest(Engine engine) {
      if (this.getMaster() == null) {
         ConnectionWrapper connection = this.getSession();
         if (connection == null || !this.isOpen()) {
            return;
         }

         this.setPending(false);
         connection.submit(engine);
         return;
      }

      super.routeRequest(engine);
   }

   public boolean supportsBatches() {
      return true;
   }

   public boolean supportsLobs() {
      return true;
   }

   public void release() {
      if (this.handle == null) {
         DatasetException.raise1();
      }

      super.release();
   }

   public final void close() {
      this.release();
   }

   public final void setAutoCommit(boolean state) {
      this.autoCommit = state;
      StateUtils.setMuted(this, true);
      if (this.handle != null) {
         this.handle.setAutoCommit(state);
      }

   }

   public final boolean getAutoCommit() {
      return this.autoCommit;
   }

   public BaseNode getRequest() {
      return this.context != null ? this.context.getParameters() : null;
   }

   public final ConnectionWrapper getSession() {
      return this.context != null ? this.context.getConnection() : null;
   }

   public final String getUrl() {
      return this.context != null ? this.context.getSql() : null;
   }

   public void flushHandle() {
      if (this.handle != null) {
         this.handle.flush();
      }

   }

   public final String describe(EntityState owner) {
      return this.handle != null ? this.handle.getSqlText(this) : null;
   }

   public final CacheRequest getContext() {
      return this.context;
   }

   public final void bindContext(CacheRequest context) {
      StateUtils.commitState(this);
      this.context = context;
      StateUtils.setMuted(this, true);
      if (this.handle == null) {
         this.setHandle(new CacheableRowSet());
         this.handle.setAutoCommit(this.autoCommit);
      }

      this.handle.setCommand(context);
      if (context != null) {
         this.handle.initialize(this);
      }
   }

   private static final long serialVersionUID = 1L;
}

package com.a.a.c.sql;

import com.db.value.DatasetException;
import com.db.value.Engine;
import com.db.value.EntityState;

public class StatementException extends DatasetException {
   private transient EntityState[] statements;
   public transient Engine source;
   public static final int ERROR_FATAL = 5005;
   public static final int ERROR_SEVERE = 5004;
   public static final int ERROR_ERROR = 5003;
   public static final int ERROR_WARNING = 5002;
   public static final int ERROR_NOTICE = 5001;
   private static final int ERROR_BASE = 5000;

   public EntityState[] getStatements() {
      return this.statements;
   }

   public Engine getSource() {
      return this.source;
   }

   public StatementException(int errCode, EntityState[] statements, String msg) {
      super(errCode, msg);
      this.statements = statements;
   }

   public StatementException(int errCode, Engine source, String details, Exception original) {
      super(errCode, details, original);
      this.source = source;
   }

   final static void throwSevere(Engine source, String details, Exception original) {
      throwWithCode(5003, source, details, 2, original);
   }

   final static void throwError(Engine source, String details, Exception original) {
      throwWithCode(5002, source, details, 3, original);
   }

   final static void throwWarning(Engine source, String details, Exception original) {
      throwWithCode(5001, source, details, 4, original);
   }

   final static void throwWithCode(int errCode, Engine source, String details, int messageCode, Exception original) {
      if (original instanceof DatasetException) {
         throw (DatasetException)original;
      } else {
         String msg;
         if (details != null) {
            msg = details;
         } else {
            msg = source.getDescription();
         }

         throw new StatementException(errCode, source, new String(CacheMessages.bundle.formatAll(messageCode, new String[]{msg})), original);
      }
   }
}

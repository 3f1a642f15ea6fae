package com.a.a.c.sql;

/**
 * Maps an identifier as written in SQL to the name the database keeps:
 * a quoted identifier loses its quotes and keeps its case, an unquoted
 * one takes the database's case rule (ObjectName.applyMapper).
 */
class IdentifierResolver {
   char quoteChar;
   private boolean upper;
   private boolean lower;

   IdentifierResolver(char quoteChar, boolean upper, boolean lower) {
      this.quoteChar = quoteChar;
      this.upper = upper;
      this.lower = lower;
   }

   String normalizeIdentifier(String id) {
      if (id == null || id.length() == 0) {
         return id;
      }
      if (id.length() >= 2 && id.charAt(0) == quoteChar && id.charAt(id.length() - 1) == quoteChar) {
         String q = String.valueOf(quoteChar);
         return id.substring(1, id.length() - 1).replace(q + q, q);
      }
      if (upper) {
         return id.toUpperCase();
      }
      if (lower) {
         return id.toLowerCase();
      }
      return id;
   }
}

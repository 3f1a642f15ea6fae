package com.a.a.c.sql;

/**
 * Maps an identifier as written in SQL to the name the database keeps
 * (ObjectName.applyMapper, which nothing calls).
 */
class IdentifierResolver {
   char quoteChar;

   String normalizeIdentifier(String id) {
      return id;
   }
}

package com.a.a.c.sql;

import java.io.Serializable;
import java.util.Properties;

public class ObjectSpec implements Serializable, Cloneable {
   Properties options;
   private String server;
   private boolean quoted;
   private String table;
   private String schema;
   private String catalog;
   private static final long serialVersionUID = 1L;

   public String toString() {
      String tmp = this.table == null ? unscramble("") : "";
      return new String(CacheMessages.bundle.formatAll(0, new String[]{this.catalog != null ? this.catalog : "", this.schema != null ? this.schema : "", tmp, String.valueOf(this.quoted), this.server != null ? this.server : "", this.options != null ? this.options.toString() : ""}));
   }

   public static Properties toProperties(String[][] nameValuePairs) {
      Properties pset = new Properties();
      int i = 0;

      while(true) {
         if(i < nameValuePairs.length) {
            String key = nameValuePairs[i][0];
            String data = nameValuePairs[i][1];
            if(key != null && key.length() > 0)
               pset.put(key, data != null?data: "");

            ++i;
            continue;
         }

         return pset;
      }
   }

   boolean matches(ObjectSpec spec) {
      return spec != null && this.catalog != null && this.catalog.equals(spec.catalog) && this.schema != null && this.schema.equals(spec.schema) && this.table != null && this.table.equals(spec.table) && this.server != null && this.server.equals(spec.server);
   }

   public synchronized boolean isComplete() {
      return this.catalog != null && this.catalog.length() > 0 && this.schema != null && this.schema.length() > 0 && this.table != null && this.table.length() > 0;
   }

   public synchronized void setOptions(Properties options) {
      this.options = options;
   }

   public synchronized Properties getOptions() {
      return this.options != null ? (Properties)this.options.clone() : null;
   }

   public synchronized void setServer(String server) {
      this.server = server;
   }

   public synchronized String getServer() {
      return this.server;
   }

   public synchronized void setQuoted(boolean isQuoted) {
      this.quoted = isQuoted;
   }

   public synchronized boolean isQuoted() {
      return this.quoted;
   }

   public synchronized void setTable(String table) {
      this.table = table;
   }

   public synchronized String getTable() {
      return this.table;
   }

   public synchronized void setSchema(String schema) {
      this.schema = schema;
   }

   public synchronized String getSchema() {
      return this.schema;
   }

   public synchronized void setCatalog(String catalog) {
      this.catalog = catalog;
   }

   public synchronized String getCatalog() {
      return this.catalog;
   }

   public ObjectSpec(String catalog, String schema, String table, boolean isQuoted, String server, Properties options) {
      this.catalog = catalog;
      this.schema = schema;
      this.table = table;
      this.quoted = isQuoted;
      this.server = server;
      this.options = options == null ? null : (Properties)options.clone();
   }

   public ObjectSpec(String catalog, String schema, String table, boolean isQuoted, String server) {
      this.catalog = catalog;
      this.schema = schema;
      this.table = table;
      this.quoted = isQuoted;
      this.server = server;
   }

   public ObjectSpec(String catalog, String schema, String table, boolean isQuoted) {
      this.catalog = catalog;
      this.schema = schema;
      this.table = table;
      this.quoted = isQuoted;
   }

   public ObjectSpec(String catalog, String schema, String table) {
      this((String)catalog, (String)schema, (String)table, (boolean)(table == null));
   }

   public ObjectSpec(String catalog, String schema) {
      this(catalog, schema, (String)null);
   }

   public ObjectSpec(ObjectSpec name) {
      this.catalog = name.catalog;
      this.schema = name.schema;
      this.table = name.table;
      this.quoted = name.quoted;
      this.server = name.server;
      this.options = name.options;
   }

   public ObjectSpec(String catalog) {
      this(catalog, (String)null, (String)null);
   }

   // XOR-decodes a string with a five-character repeating key
   private static String unscramble(String s) {
      char[] chars = s.toCharArray();
      int length = chars.length;
      int i = 0;

      while (i < length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 8;
            break;
         case 1:
            key = 92;
            break;
         case 2:
            key = 108;
            break;
         case 3:
            key = 89;
            break;
         default:
            key = 101;
         }

         chars[i] = (char)(chars[i] ^ key);
         i++;
      }

      return new String(chars);
   }
}

package com.a.a.c.sql;

public class ObjectName {
   // bit set of quoted parts: 1 name, 2 alias, 4 schema, 8 catalog, 16 server
   private int flags;
   private String alias;
   private String server;
   private String catalog;
   private String schema;
   private String name;
   // a table whose columns are not written back with the rows
   private boolean unchanged;

   boolean isUnchanged() {
      return this.unchanged;
   }

   void setUnchanged(boolean unchanged) {
      this.unchanged = unchanged;
   }

   String render(char quoteChar, boolean omitPrefix, boolean omitAlias) {
      StringBuffer sb = new StringBuffer(10);
      if (quoteChar == 0) {
         this.flags = 0;
      }

      if ((!omitPrefix || this.name.equals("*") || this.catalog != null) && this.schema != null) {
         if (this.server != null) {
            this.appendPart(sb, this.server, 16, quoteChar, true);
         }

         if (this.catalog != null) {
            this.appendPart(sb, this.catalog, 8, quoteChar, true);
         }

         if (this.schema != null) {
            this.appendPart(sb, this.schema, 4, quoteChar, true);
         }
      }

      this.appendPart(sb, this.name, 1, quoteChar, false);
      if (!omitAlias && this.alias != null) {
         sb.append(' ');
         this.appendPart(sb, this.alias, 2, quoteChar, false);
      }

      return sb.toString();
   }

   private void appendPart(StringBuffer sb, String part, int flag, char quoteChar, boolean hasMore) {
      boolean doQuote = (this.flags & flag) != 0;
      if (doQuote) {
         sb.append(quoteChar);
      }

      sb.append(part);
      if (doQuote) {
         sb.append(quoteChar);
      }

      if (hasMore) {
         sb.append('.');
      }

   }

   void applyMapper(IdentifierResolver resolver) {
      this.flags |= this.name != null && this.name.charAt(0) == resolver.quoteChar ? 1 : 0;
      this.flags |= this.alias != null && this.alias.charAt(0) == resolver.quoteChar ? 2 : 0;
      this.flags |= this.schema != null && this.schema.charAt(0) == resolver.quoteChar ? 4 : 0;
      this.flags |= this.catalog != null && this.catalog.charAt(0) == resolver.quoteChar ? 8 : 0;
      this.flags |= this.server != null && this.server.charAt(0) == resolver.quoteChar ? 16 : 0;
      this.name = resolver.normalizeIdentifier(this.name);
      this.alias = resolver.normalizeIdentifier(this.alias);
      this.schema = resolver.normalizeIdentifier(this.schema);
      this.catalog = resolver.normalizeIdentifier(this.catalog);
      this.server = resolver.normalizeIdentifier(this.server);
   }

   void setFlags(boolean name, boolean alias, boolean schema, boolean catalog, boolean server) {
      this.flags = 0;
      if (name) {
         ++this.flags;
      }

      if (alias) {
         this.flags += 2;
      }

      if (schema) {
         this.flags += 4;
      }

      if (catalog) {
         this.flags += 8;
      }

      if (server) {
         this.flags += 16;
      }

   }

   boolean isFlagged() {
      return this.alias != null ? (this.flags & 2) != 0 : (this.flags & 1) != 0;
   }

   public String getDisplayName() {
      return this.alias != null ? this.alias : this.name;
   }

   public String getAlias() {
      return this.alias;
   }

   void setAlias(String alias) {
      this.alias = alias;
   }

   public String getServer() {
      return this.server;
   }

   public String getCatalog() {
      return this.catalog;
   }

   public String getSchema() {
      return this.schema;
   }

   void setSchema(String schema) {
      this.schema = schema;
   }

   public String getName() {
      return this.name;
   }

   void setName(String name) {
      this.name = name;
   }

   boolean matches(ObjectName other, String defaultSchema) {
      if (other.alias != null) {
         return this.schema.equalsIgnoreCase(other.alias) && this.catalog == null && this.server == null;
      } else if (!this.schema.equalsIgnoreCase(other.name)) {
         return false;
      } else if (this.catalog == null && other.schema != null && !other.schema.equalsIgnoreCase(defaultSchema)) {
         return false;
      } else {
         if (this.catalog != null) {
            if (other.schema != null) {
               if (!this.catalog.equalsIgnoreCase(other.schema)) {
                  return false;
               }
            } else if (!this.catalog.equalsIgnoreCase(defaultSchema)) {
               return false;
            }
         }

         return this.server == null ? other.catalog == null : this.server.equalsIgnoreCase(other.catalog);
      }
   }

   // Takes the other name as the qualifier of this one, each of its parts moving one level up
   void copyFrom(ObjectName other, boolean quoted) {
      if (other.alias != null) {
         this.schema = other.alias;
         this.catalog = null;
         this.server = null;
         this.flags = (quoted ? 1 : 0) + ((other.flags & 2) != 0 ? 4 : 0);
      } else {
         this.schema = other.name;
         this.catalog = other.schema;
         this.server = other.catalog;
         this.flags = (quoted ? 1 : 0) + ((other.flags & 1) != 0 ? 4 : 0) + ((other.flags & 12) << 1);
      }

   }

   void copyWithFlags(ObjectName other) {
      this.copyFrom(other, (this.flags & 1) != 0);
   }

   void assignFrom(ObjectName other) {
      this.name = other.name;
      this.alias = other.alias;
      this.schema = other.schema;
      this.catalog = other.catalog;
      this.server = other.server;
      this.flags = other.flags;
   }

   private boolean equalsNullable(String s1, String s2) {
      return s1 == s2 || s1 != null && s1.equals(s2);
   }

   boolean sameNameParts(ObjectName other) {
      if (other == null) {
         return false;
      } else {
         return this.equalsNullable(this.name, other.name) && this.equalsNullable(this.schema, other.schema) && this.equalsNullable(this.catalog, other.catalog) && this.equalsNullable(this.server, other.server);
      }
   }

   boolean sameAllParts(ObjectName other) {
      if (other == null) {
         return false;
      } else {
         return this.equalsNullable(this.name, other.name) && this.equalsNullable(this.schema, other.schema) && this.equalsNullable(this.catalog, other.catalog) && this.equalsNullable(this.server, other.server) && this.equalsNullable(this.alias, other.alias);
      }
   }

   public String toString() {
      StringBuffer sb = new StringBuffer("{");
      sb.append(this.name).append(unscramble(""));
      sb.append(this.server).append(unscramble(""));
      sb.append(this.catalog).append(unscramble(""));
      sb.append(this.schema).append(unscramble(""));
      sb.append(this.alias).append("}");
      return sb.toString();
   }

   public int hashCode() {
      int hash = -1412567177;
      if (this.name != null) {
         hash ^= this.name.hashCode();
      }

      if (this.schema != null) {
         hash ^= this.schema.hashCode();
      }

      if (this.catalog != null) {
         hash ^= this.catalog.hashCode();
      }

      if (this.server != null) {
         hash ^= this.server.hashCode();
      }

      return hash;
   }

   public boolean equals(Object obj) {
      if (obj != null && obj instanceof ObjectName) {
         ObjectName objName = (ObjectName)obj;
         return this.equalsNullable(this.name, objName.name) && this.equalsNullable(this.schema, objName.schema) && this.equalsNullable(this.catalog, objName.catalog) && this.equalsNullable(this.server, objName.server);
      } else {
         return false;
      }
   }

   ObjectName(ObjectName source) {
      this.assignFrom(source);
   }

   ObjectName(String name, String alias, String schema, String catalog, String server) {
      this.name = name;
      this.alias = alias;
      this.schema = schema;
      this.catalog = catalog;
      this.server = server;
   }

   ObjectName(String name) {
      this.name = name;
   }

   ObjectName() {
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
            key = 104;
            break;
         case 1:
            key = 43;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 104;
            break;
         default:
            key = 11;
         }

         chars[i] = (char)(chars[i] ^ key);
         i++;
      }

      return new String(chars);
   }
}

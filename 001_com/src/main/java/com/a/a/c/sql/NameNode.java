package com.a.a.c.sql;

class NameNode extends ObjectName {
   private NameNode parent;
   private NameNode next;
   private int kind;

   NameNode getParent() {
      return this.parent;
   }

   void setParent(NameNode parent) {
      this.parent = parent;
   }

   String getQualifiedName() {
      return super.getName();
   }

   void rename(String newName) {
      this.setName(newName);
   }

   NameNode getNext() {
      return this.next;
   }

   void setNext(NameNode next) {
      this.next = next;
   }

   boolean isKind9() {
      return this.kind == 9;
   }

   boolean isKind8() {
      return this.kind == 8;
   }

   boolean isKind10() {
      return this.kind == 10;
   }

   boolean isKind5() {
      return this.kind == 5;
   }

   boolean isKind2() {
      return this.kind == 2;
   }

   boolean isKindGroup() {
      return this.kind == 6 || this.kind == 3 || this.kind == 5;
   }

   boolean isKind1() {
      return this.kind == 1;
   }

   int getKind() {
      return this.kind;
   }

   void setKind(int kind) {
      this.kind = kind;
   }

   NameNode(int kind, ObjectName name) {
      super(name);
      this.kind = kind;
   }

   NameNode(int kind, String name, String schema, String catalog, String server, String alias) {
      super(name, alias, schema, catalog, server);
      this.kind = kind;
   }

   NameNode(int kind, String name, String alias) {
      super(name, alias, null, null, null);
      this.kind = kind;
   }

   NameNode(int kind, String name) {
      super(name, null, null, null, null);
      this.kind = kind;
   }

   NameNode(int kind) {
      this.kind = kind;
   }

   NameNode(NameNode child) {
      this.kind = 6;
      this.next = child;
   }

   NameNode() {
      this.kind = 0;
   }
}

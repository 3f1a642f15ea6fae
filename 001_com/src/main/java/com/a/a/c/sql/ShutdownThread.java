package com.a.a.c.sql;

class ShutdownThread extends Thread {
   PooledConnection owner;

   public final void run() {
      if (this.owner != null) {
         PooledConnection.closeAll();
      }

   }

   ShutdownThread(PooledConnection owner) {
      super(unscramble(""));
      this.owner = owner;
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
            key = 56;
            break;
         case 1:
            key = 75;
            break;
         case 2:
            key = 28;
            break;
         case 3:
            key = 16;
            break;
         default:
            key = 77;
         }

         chars[i] = (char)(chars[i] ^ key);
         i++;
      }

      return new String(chars);
   }
}

package com.a.a.c.sql;

class WorkerThread extends Thread {
   boolean awaiting;
   boolean finished;
   static int threadCount;
   Task task;

   final synchronized void awaitCompletion() {
      if (!this.finished) {
         this.awaiting = true;

         try {
            this.wait();
         } catch (Exception ignored) {
         }

      }
   }

   public void run() {
      try {
         this.task.refresh();
      } catch (Throwable ignored) {
      } finally {
         synchronized(this) {
            this.finished = true;
            if (this.awaiting) {
               this.notifyAll();
            }
         }
      }

   }

   WorkerThread(Task task) {
      super(unscramble("").concat(String.valueOf(threadCount++)));
      this.task = task;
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
            key = 79;
            break;
         case 1:
            key = 52;
            break;
         case 2:
            key = 49;
            break;
         case 3:
            key = 112;
            break;
         default:
            key = 55;
         }

         chars[i] = (char)(chars[i] ^ key);
         i++;
      }

      return new String(chars);
   }
}

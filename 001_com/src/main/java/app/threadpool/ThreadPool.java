/*
 * Hands each Runnable to an idle worker thread, creating workers up to maxSize when none is idle
 * and letting those beyond coreSize retire after keepAliveTime of idleness. execute, submit and
 * tryExecute call acquire, which pops the idle stack or fills an empty slot in threads, and then
 * assign the task. Workers call back through the static helpers to release themselves after a
 * task, ask for their idle timeout, retire, and free their slot on exit. Callers waiting for a
 * worker block on the pool's monitor and are woken by notifyAll in release and removeThread.
 */
package app.threadpool;

public class ThreadPool
{
   static final boolean DEBUG = false;

   static final byte STATE_STOP = 1;
   static final byte STATE_RUN = 2;
   static final byte STATE_WAIT = 3;

   private int coreSize;
   private int maxSize;
   private int keepAliveTime;

   private PooledThread[] threads = null;
   /**
    * Stack of idle workers linked through next; the most recently released worker is reused first.
    */
   private PooledThread idleHead = null;

   private int busyCount = 0;
   private int threadCount = 0;

   private boolean shutdown = false;

   /**
    * Copies into a new array of exactly n slots unless the current one is already longer; e.g. 4
    * slots and n 8 give 8 slots with the first 4 kept.
    */
   void ensureCapacity(int n)
   {
      if (threads.length > n) { return; }
      synchronized (this)
      {
         PooledThread[] newThreads = new PooledThread[n];
         System.arraycopy(threads, 0, newThreads, 0, threads.length);
         threads = newThreads;
      }
   }

   /**
    * A negative timeout waits without limit, 0 returns null at once when nothing is free, and a
    * positive one is a limit in ms; the worker returned is already counted busy. A break from WAIT
    * ends the inner loop so the next pass rereads shutdown and idleHead.
    */
   private synchronized PooledThread acquire(long timeout) throws InterruptedException
   {
      for (long deadline = -1;;)
      {
         byte state;

         PooledThread t = null;

         if (shutdown)
         {
            state = STATE_STOP;
         }
         else
         {
            state = STATE_RUN;
            t = idleHead;
         }

         for (;;)
         {
            switch (state)
            {
            case STATE_STOP:
               throw new InterruptedException(decode(""));

            case STATE_RUN:
               if (t != null)
               {
                  busyCount++;

                  t = idleHead;
                  idleHead = idleHead.next;

                  if (t.finished)
                  {
                     state = STATE_WAIT;
                     continue;
                  }

                  return t;
               }
               else
               {
                  state = STATE_WAIT;
                  continue;
               }

            case STATE_WAIT:
               // A new worker goes into the first empty slot and is counted busy at once, since a
               // task is about to be assigned.
               if (threadCount < maxSize)
               {
                  for (int i = 0; i < threads.length; ++i)
                  {
                     t = threads[i];
                     if (t == null)
                     {
                        threadCount++;
                        busyCount++;
                        threads[i] = t = new PooledThread(this, i);
                        return t;
                     }
                  }
               }

               if (timeout == 0) { return null; }

               if (timeout < 0)
               {
                  wait();
                  break;
               }

               // E.g. timeout 500 at time 1000 fixes deadline 1500 and waits 500; waking at 1300
               // waits 200 more, waking at 1600 gives -100.
               if (deadline < 0)
               {
                  deadline = System.currentTimeMillis() + timeout;
               }
               else
               {
                  timeout = deadline - System.currentTimeMillis();
                  if (timeout < 0)
                  {
                     // deadline passed: look once more without waiting
                     timeout = 0;
                     break;
                  }
               }

               wait(timeout);
               break;
            }

            break;
         }
      }
   }

   private synchronized void release(PooledThread t)
   {
      busyCount--;
      t.next = idleHead;
      idleHead = t;
      notifyAll();
   }

   /**
    * With coreSize 2, a third worker waits keepAliveTime before offering to retire; at or below
    * coreSize, 0 makes waitForTask wait until notified.
    */
   private synchronized long idleTimeout(PooledThread t)
   {
      return threadCount > coreSize ? keepAliveTime : 0;
   }

   /**
    * Returns false when the worker was unlinked and should exit, true when it should keep going;
    * retiring the same worker twice throws.
    */
   private synchronized boolean tryRetire(PooledThread t)
   {
      if (t.retired) { throw new IllegalStateException(decode("")); }

      if (threadCount > coreSize)
      {
         // retire only while still on the idle list: once acquire has taken it, a task is on its way
         PooledThread prev = null, cur = idleHead;
         while (cur != null && cur != t) { prev = cur; cur = cur.next; }
         if (cur == null) { return true; }
         if (prev == null) { idleHead = t.next; } else { prev.next = t.next; }
         t.retired = true;
         threadCount--;
         return false;
      }

      return true;
   }

   private synchronized void removeThread(PooledThread t)
   {
      threads[t.index] = null;
      // A retired worker was already subtracted in tryRetire.
      if (!t.retired) { threadCount--; }
      // Wakes acquirers, which can now create a replacement in the freed slot.
      notifyAll();
   }

   private Thread acquireAndRun(Runnable r, long timeout) throws InterruptedException
   {
      PooledThread t = acquire(timeout);
      if (t != null)
      {
         t.assign(r);
         return t;
      }
      return null;
   }

   /**
    * Here 0 means wait without limit, unlike acquire, and negative values are rejected; returns
    * null if no worker frees in time.
    */
   public Thread execute(Runnable r, long msTimeout) throws IllegalArgumentException, InterruptedException
   {
      if (msTimeout < 0) { throw new IllegalArgumentException(decode("") + msTimeout); }
      if (msTimeout == 0) { return acquireAndRun(r, -1); }
      return acquireAndRun(r, msTimeout);
   }

   public Thread submit(Runnable r) throws InterruptedException
   {
      return acquireAndRun(r, -1);
   }

   /**
    * Returns null at once when no idle worker or free slot exists.
    */
   public Thread tryExecute(Runnable r) throws InterruptedException
   {
      return acquireAndRun(r, 0);
   }

   /**
    * After this every acquire throws; each worker stops only when it next reaches waitForTask, so
    * running tasks finish first. Interrupts during the joins are ignored.
    */
   void shutdown(boolean awaitTermination)
   {
      synchronized (this)
      {
         shutdown = true;

         for (int i = 0; i < threads.length; ++i)
         {
            if (threads[i] != null) { threads[i].requestStop(); }
         }
      }

      if (awaitTermination)
      {
         for (int i = 0; i < threads.length; ++i)
         {
            try
            {
               // read once: an exiting thread clears its own slot (removeThread)
               PooledThread t = threads[i];
               if (t != null) { t.join(); }
            }
            catch (InterruptedException e) { }
         }
      }
   }

   public int getBusyCount() { return busyCount; }
   public int getThreadCount() { return threadCount; }
   public int getMaxSize() { return maxSize; }
   public int getCoreSize() { return coreSize; }

   private boolean logExceptions = true;
   private boolean logErrors = true;

   /**
    * Incremented by UniqueIdGenerator's constructor when Column.enabled is set.
    */
   public static int opCount;

   /**
    * coreSize must not exceed maxSize, as the first coreSize slots are filled; release decrements
    * busyCount for each core worker, hence the reset to 0.
    */
   public ThreadPool(int coreSize, int maxSize, int keepAliveTime, boolean logExceptions, boolean logErrors)
   {
      this.coreSize = coreSize;
      this.maxSize = maxSize;
      this.keepAliveTime = keepAliveTime;
      this.logExceptions = logExceptions;
      this.logErrors = logErrors;

      threads = new PooledThread[maxSize];

      for (int i = 0; i < coreSize; ++i)
      {
         threadCount++;
         PooledThread t = new PooledThread(this, i);
         threads[i] = t;
         release(t);
      }

      busyCount = 0;
   }

   static void removeThread(ThreadPool pool, PooledThread t)
   {
      pool.removeThread(t);
   }

   static boolean tryRetire(ThreadPool pool, PooledThread t)
   {
      return pool.tryRetire(t);
   }

   static long idleTimeout(ThreadPool pool, PooledThread t)
   {
      return pool.idleTimeout(t);
   }

   static void release(ThreadPool pool, PooledThread t)
   {
      pool.release(t);
   }

   static boolean logErrors(ThreadPool pool)
   {
      return pool.logErrors;
   }

   static boolean logExceptions(ThreadPool pool)
   {
      return pool.logExceptions;
   }

   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i)
      {
         int key;
         switch (i % 5)
         {
         case 0:
            key = 7;
            break;
         case 1:
            key = 69;
            break;
         case 2:
            key = 125;
            break;
         case 3:
            key = 41;
            break;
         default:
            key = 27;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}

/*
 * Exercises ThreadPool and UniqueIdGenerator through their public calls. The pool tests submit
 * short Runnables and wait on CountDownLatches, so each assertion runs only after the work it
 * checks, and each pool test shuts its pool down at the end. The id tests turn each 16-byte id
 * back into a java.util.UUID to check its version, variant and time. They compare ids as toHex
 * strings in a HashSet to catch repeats, both from one generator and from two generators running
 * on two threads.
 */
package app.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadPoolTest {

    @Test
    public void runsEveryTaskSubmittedAndCountsNoneBusyAfterwards() throws Exception {
        // The 25 tasks each sleep about 5 ms and are submitted faster than they finish, so several
        // are pending at once; the latch and counter record each run.
        ThreadPool pool = new ThreadPool(2, 4, 1000, true, true);
        final int tasks = 25;
        final CountDownLatch done = new CountDownLatch(tasks);
        final AtomicInteger ran = new AtomicInteger();
        for (int i = 0; i < tasks; i++) {
            pool.submit(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                    }
                    ran.incrementAndGet();
                    done.countDown();
                }
            });
        }
        // await returns false on timeout, so a lost task fails here instead of hanging the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(tasks, ran.get());
        // countDown runs inside the task, before the worker has left it, so the busy count can
        // still be nonzero just after the latch opens; poll for up to 5 s.
        long deadline = System.currentTimeMillis() + 5000;
        while (pool.getBusyCount() != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(0, pool.getBusyCount());
        assertTrue(pool.getThreadCount() <= pool.getMaxSize());
        pool.shutdown(true);
    }

    /** A thread past the core size retires after its idle time; a task submitted as it retires still runs. */
    @Test(timeout = 20000)
    public void aTaskSubmittedAsAnIdleThreadRetiresStillRuns() throws Exception {
        ThreadPool pool = new ThreadPool(0, 1, 1, true, true);
        // A fresh latch each round means a task that never runs fails within 2 s. Sleeping 1 ms on
        // even rounds varies when the next submit lands against the idle thread's retirement, so
        // over 1500 rounds some submits meet a retiring thread.
        for (int i = 0; i < 1500; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            pool.submit(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            assertTrue("task " + i, done.await(2, TimeUnit.SECONDS));
            if (i % 2 == 0)
                Thread.sleep(1);
        }
        pool.shutdown(true);
    }

    @Test
    public void givesDistinctVersionOneIdsOfTheCurrentTime() {
        UniqueIdGenerator generator = new UniqueIdGenerator();
        Set seen = new HashSet();
        long before = System.currentTimeMillis();
        for (int i = 0; i < 2000; i++) {
            byte[] id = generator.nextId();
            assertEquals(16, id.length);
            ByteBuffer bytes = ByteBuffer.wrap(id);
            UUID uuid = new UUID(bytes.getLong(), bytes.getLong());
            assertEquals(1, uuid.version());
            assertEquals(2, uuid.variant());
            // timestamp() counts 100 ns units from the UUID epoch; subtracting that epoch's offset
            // and dividing by 10000 gives Unix milliseconds, which must lie between the start of
            // the loop and now.
            long millis = (uuid.timestamp() - 0x01B21DD213814000L) / 10000;
            assertTrue(millis >= before && millis <= System.currentTimeMillis());
            assertTrue(seen.add(UniqueIdGenerator.toHex(id)));
        }
    }

    /** Two generators share the clock state; used from two threads at once they still give distinct ids. */
    @Test
    public void twoGeneratorsOnTwoThreadsGiveDistinctIds() throws Exception {
        // Thread 0 fills the even slots and thread 1 the odd ones, so each slot is written by
        // exactly one thread. join makes every write visible before the ids are read.
        final byte[][] ids = new byte[100000][];
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            final UniqueIdGenerator generator = new UniqueIdGenerator();
            final int first = t;
            threads[t] = new Thread() {
                public void run() {
                    for (int i = first; i < ids.length; i += 2)
                        ids[i] = generator.nextId();
                }
            };
        }
        for (Thread t : threads)
            t.start();
        Set seen = new HashSet();
        for (Thread t : threads)
            t.join();
        for (byte[] id : ids)
            seen.add(UniqueIdGenerator.toHex(id));
        // Any repeated id adds nothing to the set, leaving it smaller than 100000.
        assertEquals(ids.length, seen.size());
    }
}

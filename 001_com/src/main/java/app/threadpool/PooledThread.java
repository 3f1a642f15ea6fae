/*
 * A pool worker that sleeps on its own monitor until the pool assigns a task or requests a stop,
 * runs the task, then returns itself to the pool's idle list through ThreadPool's static helpers.
 * An idle wait that ends without work lets the pool retire a surplus worker, and on exit the
 * worker frees its pool slot.
 */
package app.threadpool;

class PooledThread extends Thread
{
	synchronized void requestStop()
	{
		stopRequested = true;
		notifyAll();
	}

	synchronized void assign(Runnable task)
	{
		this.task = task;
		notifyAll();
	}

	/**
	 * Any wake-up with neither a stop nor a task, including the timeout running out, yields
	 * STATE_WAIT; a timeout of 0 waits until notified.
	 */
	private synchronized byte waitForTask(long timeout)
	{
		boolean waited = false;

		for (;;)
		{
			if (stopRequested)
			{
				return ThreadPool.STATE_STOP;
			}

			if (task != null) { return ThreadPool.STATE_RUN; }

			// one wait without a task counts as an idle timeout
			if (waited) { return ThreadPool.STATE_WAIT; }

			try
			{
				waited = true;
				wait(timeout);
			}
			catch (InterruptedException e) { }
		}
	}

	public void run()
	{
		try
		{
			while (true)
			{
				switch (waitForTask(ThreadPool.idleTimeout(pool, this)))
				{
				case ThreadPool.STATE_STOP:
					return;

				case ThreadPool.STATE_WAIT:
					// false means the pool has unlinked this worker from its idle list, so it
					// exits.
					if (!ThreadPool.tryRetire(pool, this)) { return; }
					break;

				case ThreadPool.STATE_RUN:
					try
					{
						task.run();
					}
					catch (Exception e)
					{
						if (ThreadPool.logExceptions(pool)) { e.printStackTrace(); }
					}
					catch (Error e)
					{
						if (ThreadPool.logErrors(pool)) { e.printStackTrace(); }
						throw e;
					}
					finally
					{
						task = null;
						ThreadPool.release(pool, this);
					}
					break;
				}
			}
		}
		finally
		{
			// finished is set because the worker may still sit on the idle list, where acquire
			// skips finished entries.
			finished = true;
			ThreadPool.removeThread(pool, this);
		}
	}

	private final ThreadPool pool;
	int index = -1;
	boolean stopRequested = false;
	PooledThread next = null;
	Runnable task = null;
	boolean retired = false;
	boolean finished = false;

	PooledThread(ThreadPool pool, int i)
	{
		this.pool = pool;
		this.index = i;
		setName(decode("") + i);
		start();
	}

	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 47;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 80;
				break;
			default:
				key = 95;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}

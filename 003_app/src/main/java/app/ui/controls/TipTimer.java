package app.ui.controls;

import java.awt.Rectangle;

/**
 * Shows the tip a tool bar has placed (AppletHost.updateMessageArea) after a short pause, and hides it again a while later.
 */
public class TipTimer implements Runnable
{
	private Thread thread = null;
	private volatile ControlPanel bar = null;

	public TipTimer()
	{
	}

	public synchronized void start()
	{
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop()
	{
		if (thread != null)
			thread.interrupt();
		thread = null;
	}

	public synchronized void placeTip(ControlPanel toolBar, Rectangle bounds)
	{
		bar = toolBar;
		notifyAll();
	}

	public void run()
	{
		try
		{
			while (Thread.currentThread() == thread)
			{
				ControlPanel shown;
				synchronized (this)
				{
					while (bar == null)
						wait();
					shown = bar;
					bar = null;
				}
				Thread.sleep(500);
				if (bar == null)
					shown.drawMessage(shown.getGraphics());
				Thread.sleep(3000);
				if (bar == null)
					shown.hideMessage();
			}
		}
		catch (InterruptedException e)
		{
		}
	}
}

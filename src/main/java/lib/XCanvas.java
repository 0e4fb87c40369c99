/*
 * Full-screen game canvas base class that drives a fixed-rate loop and tracks one pressed key at a
 * time. run() repeatedly requests a repaint, calls the subclass's update with a constant 40, and
 * sleeps so that each frame lasts at least 70 ms, until stop is set. Key events write into a
 * static flag array that getKeyStates reads, so the flags are shared by every instance.
 */
package lib;

import javax.microedition.lcdui.Canvas;

public abstract class XCanvas extends Canvas implements Runnable
{
	public static final int WIDTH = 176;
	public static final int HEIGHT = 204;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -6;
	public static final int KEY_LEFT = -2;
	public static final int KEY_RIGHT = -5;
	public static final int KEY_SOFT1 = -21;
	public static final int KEY_SOFT2 = -22;
	public static final int KEY_DIEZ = 35;
	/**
	 * Flag slots 0 to 9 are indexed by the same mapping in keyPressed and getKeyStates; NUM8 uses
	 * slot 5 and NUM4 uses slot 6, so the two switches must be changed together.
	 */
	static boolean[] keyStates = new boolean[10];
	public boolean stop;

	public XCanvas()
	{
		this.setFullScreenMode(true);
	}

	/**
	 * Clearing the flags when the canvas is shown or hidden stops a key from staying held if its
	 * release event never arrives.
	 */
	protected void showNotify()
	{
		for (int i = 0; i < keyStates.length; i++)
		{
			keyStates[i] = false;
		}
	}

	protected void hideNotify()
	{
		for (int i = 0; i < keyStates.length; i++)
		{
			keyStates[i] = false;
		}
	}

	public void run()
	{
		long currTime = System.currentTimeMillis();
		long elapsedTime = 0;
		while (!stop)
		{
			this.repaint();
			// The delta is always 40, whatever time really passed since the last frame.
			update(40);
			try
			{
				elapsedTime = System.currentTimeMillis() - currTime;
				// The sleep pads the frame to 70 ms; if the work took 25 ms it sleeps 45 ms, and
				// if it took 70 ms or more it does not sleep. An exception, such as an interrupt
				// during sleep, is ignored and the loop goes on.
				if (70 - elapsedTime > 0)
				{
					Thread.sleep(70 - elapsedTime);
				}
				currTime = System.currentTimeMillis();
			}
			catch (Exception e)
			{
			}
		}
	}

	protected abstract void update(int delta);

	public static boolean getKeyStates(int keyCode)
	{
		switch (keyCode)
		{
		case KEY_UP:
			return keyStates[0];
		case KEY_DOWN:
			return keyStates[1];
		case KEY_LEFT:
			return keyStates[2];
		case KEY_RIGHT:
			return keyStates[3];
		case KEY_NUM2:
			return keyStates[4];
		case KEY_NUM4:
			return keyStates[6];
		case KEY_NUM8:
			return keyStates[5];
		case KEY_NUM6:
			return keyStates[7];
		case KEY_DIEZ:
			return keyStates[8];
		case KEY_NUM9:
			return keyStates[9];
		}
		return false;
	}

	protected void keyPressed(int keyCode)
	{
		// All flags are cleared first, so only the most recent pressed key reads as held; an
		// unmapped key clears everything.
		for (int i = 0; i < keyStates.length; i++)
		{
			keyStates[i] = false;
		}
		switch (keyCode)
		{
		case KEY_UP:
			keyStates[0] = true;
			break;
		case KEY_DOWN:
			keyStates[1] = true;
			break;
		case KEY_LEFT:
			keyStates[2] = true;
			break;
		case KEY_RIGHT:
			keyStates[3] = true;
			break;
		case KEY_NUM2:
			keyStates[4] = true;
			break;
		case KEY_NUM4:
			keyStates[6] = true;
			break;
		case KEY_NUM8:
			keyStates[5] = true;
			break;
		case KEY_NUM6:
			keyStates[7] = true;
			break;
		case KEY_DIEZ:
			keyStates[8] = true;
			break;
		case KEY_NUM9:
			keyStates[9] = true;
			break;
		}
	}

	protected void keyReleased(int keyCode)
	{
		for (int i = 0; i < keyStates.length; i++)
		{
			keyStates[i] = false;
		}
	}
}

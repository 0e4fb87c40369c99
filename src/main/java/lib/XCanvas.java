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
	static boolean[] keyStates = new boolean[10];
	public boolean stop;

	public XCanvas()
	{
		this.setFullScreenMode(true);
	}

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

	/**
	 * Each frame takes at least about 70 ms, but update always receives 40, not the measured time.
	 */
	public void run()
	{
		long currTime = System.currentTimeMillis();
		long elapsedTime = 0;
		while (!stop)
		{
			this.repaint();
			update(40);
			try
			{
				elapsedTime = System.currentTimeMillis() - currTime;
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
		case -1:
			return keyStates[0];
		case -6:
			return keyStates[1];
		case -2:
			return keyStates[2];
		case -5:
			return keyStates[3];
		// Keys 2, 8, 4, 6 use slots 4 to 7 like up, down, left and right. This mapping must match
		// keyPressed.
		case 50:
			return keyStates[4];
		case 52:
			return keyStates[6];
		case 56:
			return keyStates[5];
		case 54:
			return keyStates[7];
		case 35:
			return keyStates[8];
		case 57:
			return keyStates[9];
		}
		return false;
	}

	protected void keyPressed(int keyCode)
	{
		// Only the most recently pressed key is ever held.
		for (int i = 0; i < keyStates.length; i++)
		{
			keyStates[i] = false;
		}
		switch (keyCode)
		{
		case -1:
			keyStates[0] = true;
			break;
		case -6:
			keyStates[1] = true;
			break;
		case -2:
			keyStates[2] = true;
			break;
		case -5:
			keyStates[3] = true;
			break;
		case 50:
			keyStates[4] = true;
			break;
		case 52:
			keyStates[6] = true;
			break;
		case 56:
			keyStates[5] = true;
			break;
		case 54:
			keyStates[7] = true;
			break;
		case 35:
			keyStates[8] = true;
			break;
		case 57:
			keyStates[9] = true;
			break;
		}
	}

	protected void keyReleased(int keyCode)
	{
		// Any release clears every key, not just the one released.
		for (int i = 0; i < keyStates.length; i++)
		{
			keyStates[i] = false;
		}
	}
}

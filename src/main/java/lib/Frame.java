/*
 * Base for one screen: subclasses must paint and may override the update and key hooks, which do
 * nothing here. The manager is filled in by setCurrFrame, so getFrameManager returns null until
 * the frame has been made current once.
 */
package lib;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. The FrameManager that sets it current draws, updates and passes keys to
 * it.
 */
public abstract class Frame
{
	private FrameManager frameManager;

	public abstract void paint(Graphics g);

	public void update(int elapsedTime)
	{
	}

	public void keyPressed(int keyCode)
	{
	}

	public void keyReleased(int keyCode)
	{
	}

	/**
	 * Called each time the frame is set current.
	 */
	public void showNotify()
	{
	}

	public void setFrameManager(FrameManager frameManager)
	{
		this.frameManager = frameManager;
	}

	public FrameManager getFrameManager()
	{
		return frameManager;
	}

	// The key states are kept by the canvas.
	public static boolean getKeyStates(int keyCode)
	{
		return XCanvas.getKeyStates(keyCode);
	}
}

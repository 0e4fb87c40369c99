/*
 * Routes every paint, update and key event of the XCanvas to whichever Frame is current. All of
 * these are synchronized on the canvas, so a frame switch never happens in the middle of one of
 * them. xcanvas holds the last instance built, for static access.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Frame;
import lib.FrameManager;
import lib.XCanvas;

/**
 * The canvas that runs the frames: it draws, updates and passes keys to the current one. The loop
 * and the key events come on different threads, so they take turns.
 */
public class MyCanvas extends XCanvas implements FrameManager
{
	public static MyCanvas xcanvas;

	private Frame currFrame;

	public MyCanvas()
	{
		xcanvas = this;
	}

	public synchronized void setCurrFrame(Frame frame)
	{
		frame.setFrameManager(this);
		currFrame = frame;
		// showNotify runs only after the frame has its manager and is current, so the frame can
		// rely on both there.
		frame.showNotify();
	}

	protected synchronized void paint(Graphics g)
	{
		// currFrame must be set before the first paint or update; MyMIDlet sets it before it shows
		// the canvas.
		currFrame.paint(g);
	}

	protected synchronized void update(int delta)
	{
		currFrame.update(delta);
	}

	protected synchronized void keyPressed(int keyCode)
	{
		super.keyPressed(keyCode);
		currFrame.keyPressed(keyCode);
	}

	protected synchronized void keyReleased(int keyCode)
	{
		super.keyReleased(keyCode);
		currFrame.keyReleased(keyCode);
	}
}

/*
 * Switches between up and down on two timers. update ticks only the timer of the current phase and
 * flips down when that timer runs out, so each phase lasts its own period. The sprite is fixed in
 * place and is not drawn while down.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Time;
import lib.Toolkit;

/**
 * Cayman(x, y, upTime, downTime): a 32 x 16 cayman at (x, y) that stays up for upTime ms, then
 * sinks for downTime ms, and so on. It is drawn from imgCayman only while up.
 */
public class Cayman extends Sprite
{
	private Time upTime;
	private Time downTime;
	private boolean down;

	public Cayman(int x, int y, int upTime, int downTime)
	{
		super(32, 16);
		setPosition(x, y);
		this.upTime = new Time(upTime);
		this.downTime = new Time(downTime);
	}

	public void update(int elapsedTime)
	{
		// Example: with upTime 1000 and 40 ms frames, the 25th update flips to down; the up timer
		// then rests at 0 and restarts a full period on its next use.
		if ((down ? downTime : upTime).update(elapsedTime))
		{
			down = !down;
		}
	}

	public boolean isDown()
	{
		return down;
	}

	public boolean isFixed()
	{
		return true;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		if (!down)
		{
			Toolkit.drawRegion(g, Resource.getResource().imgCayman, 0, 0, width, height,
					x + offsetX, y + offsetY);
		}
	}
}

/*
 * A boss that wraps an inner Cayman used only as its clock: update advances both the base Sprite
 * and the Cayman's timers, and isDown and paint follow the Cayman's phase. removeLife counts this
 * boss's own 20 lives, and num only tells the caller which life bar to use.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * BossCayman(x, y, upTime, downTime, num): a 48 x 16 cayman with 20 lives that rises and sinks
 * like a Cayman; num is its life bar's slot, 0 or 1.
 */
public class BossCayman extends Sprite
{
	// Rises and sinks as a Cayman does.
	private Cayman body;
	private int life = 20;
	private int num;

	public BossCayman(int x, int y, int upTime, int downTime, int num)
	{
		super(48, 16);
		setPosition(x, y);
		// The inner Cayman starts at the same position but keeps its own 32 x 16 size; only its up
		// and down timing is read.
		body = new Cayman(x, y, upTime, downTime);
		this.num = num;
	}

	public void update(int elapsedTime)
	{
		super.update(elapsedTime);
		body.update(elapsedTime);
	}

	public boolean isDown()
	{
		return body.isDown();
	}

	// Returns the lives left.
	public int removeLife()
	{
		// Pre-decrement, so the first hit returns 19; there is no floor, so further calls go below
		// 0.
		return --life;
	}

	public int getLife()
	{
		return life;
	}

	public int getNum()
	{
		return num;
	}

	public boolean isFixed()
	{
		return true;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		if (!isDown())
		{
			Toolkit.drawRegion(g, Resource.getResource().imgCayman, 0, 16, width, height,
					x + offsetX, y + offsetY);
		}
	}
}

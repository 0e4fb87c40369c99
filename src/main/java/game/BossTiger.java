/*
 * A larger Tiger that reuses its walking, turning and removeLife, adds a slot number and a life
 * getter, and draws from row 16 of imgTiger instead of row 0.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Toolkit;

/**
 * BossTiger(x, y, faceTo, num): a 32 x 24 tiger with 10 lives; num is its life bar's slot, 0 or 1.
 */
public class BossTiger extends Tiger
{
	private int num;

	public BossTiger(int x, int y, int faceTo, int num)
	{
		super(x, y, faceTo, 32, 24, 10);
		this.num = num;
	}

	public int getLife()
	{
		return life;
	}

	public int getNum()
	{
		return num;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		// Column faceTo * 32 picks the left-facing or right-facing frame.
		Toolkit.drawRegion(g, Resource.getResource().imgTiger, faceTo * width, 16, width, height,
				x + offsetX, y + offsetY);
	}
}

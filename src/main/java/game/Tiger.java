/*
 * A walking enemy that keeps its lives in a protected field, so BossTiger can reuse the
 * constructor with a larger size and more lives. It turns back at walls through Sprite's default
 * collideHorizontal.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * Tiger(x, y, faceTo): a 24 x 16 tiger that walks from (x, y) towards faceTo and turns at walls.
 * It takes 3 stomps. Drawn from imgTiger.
 */
public class Tiger extends Sprite
{
	protected int life;

	public Tiger(int x, int y, int faceTo)
	{
		this(x, y, faceTo, 24, 16, 3);
	}

	protected Tiger(int x, int y, int faceTo, int width, int height, int life)
	{
		super(width, height);
		setPosition(x, y);
		setFaceTo(faceTo);
		// Every tiger walks at speed 1: faceTo 1 goes right, and any other value goes left.
		vx = faceTo == 1 ? 1 : -1;
		this.life = life;
	}

	// Returns the lives left.
	public int removeLife()
	{
		// Pre-decrement, so a plain tiger returns 2, then 1, then 0 on the third stomp.
		return --life;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		Toolkit.drawRegion(g, Resource.getResource().imgTiger, faceTo * width, 0, width, height,
				x + offsetX, y + offsetY);
	}
}

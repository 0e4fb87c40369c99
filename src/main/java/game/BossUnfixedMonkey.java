/*
 * A walker that moves like UnfixedMonkey but has its own 24 x 24 size, counts 10 lives down
 * through removeLife and draws from row 16 of imgMonkey. It turns back at walls through Sprite's
 * default collideHorizontal.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * BossUnfixedMonkey(x, y, faceTo, speed, num): a 24 x 24 monkey with 10 lives that walks like an
 * UnfixedMonkey; num is its life bar's slot, 0 or 1. Drawn from imgMonkey.
 */
public class BossUnfixedMonkey extends Sprite
{
	private int life = 10;
	private int num;

	public BossUnfixedMonkey(int x, int y, int faceTo, int speed, int num)
	{
		super(24, 24);
		setPosition(x, y);
		setFaceTo(faceTo);
		// speed is a magnitude and faceTo picks its sign, so faceTo 0 with speed 2 gives vx -2.
		vx = faceTo == 1 ? speed : -speed;
		this.num = num;
	}

	// Returns the lives left.
	public int removeLife()
	{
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

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		Toolkit.drawRegion(g, Resource.getResource().imgMonkey, faceTo * width, 16, width, height,
				x + offsetX, y + offsetY);
	}
}

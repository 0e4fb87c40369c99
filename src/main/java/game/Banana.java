/*
 * A projectile that moves 3 a step sideways with no gravity because isFlying is true. Its first
 * horizontal collision sets act 3, and it is then removed at once instead of after Sprite's dead
 * delay.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * Thrown by a FixedMonkey: 8 x 8 from (x, y), flying straight towards faceTo until it hits a wall
 * or the map's side. Drawn from imgMonkey.
 */
public class Banana extends Sprite
{
	public Banana(int x, int y, int faceTo)
	{
		super(8, 8);
		setPosition(x, y);
		setFaceTo(faceTo);
		// faceTo 1 gives vx 3, and any other value gives -3.
		vx = faceTo == 1 ? 3 : -3;
	}

	public boolean isFlying()
	{
		return true;
	}

	public void collideHorizontal()
	{
		setAct(3);
	}

	// Goes as soon as it hits.
	public boolean isNeedRemove()
	{
		return act == 3;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		Toolkit.drawRegion(g, Resource.getResource().imgMonkey, 0, 40, width, height, x + offsetX,
				y + offsetY);
	}
}

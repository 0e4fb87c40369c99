/*
 * A walking monkey sprite. FixedMonkey extends it with speed 0, so the velocity set here is its
 * only motion.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * UnfixedMonkey(x, y, faceTo, speed): a 16 x 16 monkey that walks from (x, y) towards faceTo at
 * speed pixels a frame and turns at walls. Drawn from imgMonkey.
 */
public class UnfixedMonkey extends Sprite
{
	public UnfixedMonkey(int x, int y, int faceTo, int speed)
	{
		super(16, 16);
		setPosition(x, y);
		setFaceTo(faceTo);
		// speed 0 gives vx 0 whichever way it faces, which is what FixedMonkey passes.
		vx = faceTo == 1 ? speed : -speed;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		Toolkit.drawRegion(g, Resource.getResource().imgMonkey, faceTo * width, 0, width, height,
				x + offsetX, y + offsetY);
	}
}

/*
 * A stationary 10 x 10 pick-up: isFixed returning true keeps it out of tile and gravity movement,
 * and paint cuts its image from imgProp at (20, 10), shifted by the camera offset.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * A pick-up, 10 x 10, hanging at (x, y); drawn from imgProp.
 */
public class Ball extends Sprite
{
	public Ball(int x, int y)
	{
		super(10, 10);
		setPosition(x, y);
	}

	public boolean isFixed()
	{
		return true;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		Toolkit.drawRegion(g, Resource.getResource().imgProp, 20, 10, width, height, x + offsetX,
				y + offsetY);
	}
}

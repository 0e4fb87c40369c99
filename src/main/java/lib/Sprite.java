/*
 * Keeps a sprite's position, velocity, size, state and facing in public fields that the engine and
 * subclasses read and write directly. Subclasses change behaviour by overriding isFixed, isFlying,
 * the two collide hooks and isNeedRemove. update must run every frame so that a dead sprite's time
 * adds up and it can be removed.
 */
package lib;

import javax.microedition.lcdui.Graphics;

/**
 * Something that moves on the map. TilesEngine moves it by vx and vy against the tiles and calls
 * collideHorizontal or collideVertical when a tile stops it.
 * act: 0 stand, 1 move, 2 air, 3 dead. faceTo: 0 left, 1 right.
 */
public abstract class Sprite
{
	// How long a dead sprite stays before it is removed.
	private static final int DEAD_TIME = 600;

	public int x;
	public int y;
	public int vx;
	public int vy;
	public int width;
	public int height;
	public int act;
	public int faceTo;
	public boolean onGround;

	protected TilesEngine tilesEngine;

	/**
	 * Milliseconds spent in act 3; only update increases it.
	 */
	private int deadTime;

	public Sprite(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setTilesEngine(TilesEngine tilesEngine)
	{
		this.tilesEngine = tilesEngine;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getHeight()
	{
		return height;
	}

	public void setVelocityX(int vx)
	{
		this.vx = vx;
	}

	public void setVelocityY(int vy)
	{
		this.vy = vy;
	}

	public int getVelocityY()
	{
		return vy;
	}

	public void setAct(int act)
	{
		this.act = act;
	}

	public int getAct()
	{
		return act;
	}

	public void setFaceTo(int faceTo)
	{
		this.faceTo = faceTo;
	}

	/**
	 * A dead sprite stops moving sideways and is counted out until it is removed.
	 */
	public void update(int elapsedTime)
	{
		if (act == 3)
		{
			// Only sideways motion is stopped; vy is left as it is.
			vx = 0;
			deadTime += elapsedTime;
		}
	}

	public abstract void paint(Graphics g, int offsetX, int offsetY);

	public boolean isAlive()
	{
		return act != 3;
	}

	public boolean isCollision(Sprite sprite)
	{
		// The boxes are half-open, so sprites that only share an edge do not collide: one at x 0
		// with width 10 and one at x 10 give false.
		return x < sprite.x + sprite.width && sprite.x < x + width
				&& y < sprite.y + sprite.height && sprite.y < y + height;
	}

	// A fixed sprite is not moved by the tiles or by gravity.
	public boolean isFixed()
	{
		return false;
	}

	// A flying sprite has no gravity.
	public boolean isFlying()
	{
		return false;
	}

	public boolean isNeedRemove()
	{
		// With 40 ms frames, a dead sprite becomes removable after 15 updates, which is 600 ms.
		return act == 3 && deadTime >= DEAD_TIME;
	}

	// Walkers turn back at a wall.
	public void collideHorizontal()
	{
		// vx 2 becomes -2; subclasses that should stop instead, such as Player, override this.
		vx = -vx;
	}

	public void collideVertical()
	{
		// A tile that stops the sprite vertically cancels its vertical speed.
		vy = 0;
	}
}

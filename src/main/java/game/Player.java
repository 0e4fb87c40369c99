/*
 * The hero sprite uses Sprite's movement and death count and turns its own death into a lost game.
 * It overrides both collision hooks so that walls stop it instead of turning it back.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

/**
 * The hero, 16 x 24, drawn from imgActor: a column for each faceTo, a row for each act.
 */
public class Player extends Sprite
{
	public Player()
	{
		super(16, 24);
	}

	// A hero that dies while the game runs loses the game.
	public void update(int elapsedTime)
	{
		super.update(elapsedTime);
		Game game = (Game) tilesEngine;
		// Checking for STATE_RUN makes the switch to STATE_LOSE happen once, and never over
		// another state such as a win.
		if (act == 3 && game.getState() == Game.STATE_RUN)
		{
			game.setState(Game.STATE_LOSE);
		}
	}

	// Landing ends a sideways jump; a held walk key sets vx again.
	public void collideVertical()
	{
		if (vy > 0)
		{
			vx = 0;
		}
		vy = 0;
	}

	public void collideHorizontal()
	{
		// Walkers reverse vx at a wall, but the hero just stops.
		vx = 0;
	}

	public void paint(Graphics g, int offsetX, int offsetY)
	{
		Toolkit.drawRegion(g, Resource.getResource().imgActor, faceTo * width, act * height,
				width, height, x + offsetX, y + offsetY);
	}
}

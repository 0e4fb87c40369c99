/*
 * A monkey that keeps UnfixedMonkey's size and drawing, stands still because it passes speed 0 and
 * is fixed, and adds a throw timer that fires every 2000 ms.
 */
package game;

import lib.Time;

/**
 * FixedMonkey(x, y, faceTo): a monkey that stands at (x, y) and throws a Banana towards faceTo
 * every 2 s.
 */
public class FixedMonkey extends UnfixedMonkey
{
	private Time throwTime = new Time(2000);

	public FixedMonkey(int x, int y, int faceTo)
	{
		super(x, y, faceTo, 0);
	}

	public void update(int elapsedTime)
	{
		super.update(elapsedTime);
		// Only a live monkey throws. The banana starts just past the leading edge, 8 to the left
		// when facing left because a banana is 8 wide.
		if (act != 3 && throwTime.update(elapsedTime))
		{
			tilesEngine.addSprites(new Banana(faceTo == 1 ? x + width : x - 8, y + 4, faceTo));
		}
	}

	public boolean isFixed()
	{
		return true;
	}
}

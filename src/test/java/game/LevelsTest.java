/*
 * Plays one ordered run on the shared MIDlet. Test a buys the next level from a saved level 1,
 * onto the map 318 tiles wide. Tests b and c beat its caymans until the bridge appears and the
 * 160-tile map loads. Test d clears that map and checks that the score is stored. The methods run
 * in name order and share the static game, so each one starts where the last left off.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import lib.Sprite;
import lib.Tile;
import lib.XCanvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Levels 2 and 3 on the real maps, reached through the paid next-level offer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelsTest
{
	static Game game;

	/** Drops the hero onto the sprite from just above it. */
	static void land(Sprite s) throws Exception
	{
		// The hero's 24-pixel height puts its feet 4 pixels above the sprite, falling 4 a step, so
		// one tick makes contact.
		Phone.goTo(game, s.x + 4, s.y - 28).vy = 4;
		Phone.tick(1);
	}

	@Test
	public void a_savedLevelTwoOffersFirstAndPaidLoadsIt() throws Exception
	{
		// pay swaps in a Game whose SMS always succeeds, so accepting the next-level offer loads
		// the level instead of ending the MIDlet.
		game = OffersTest.pay(Phone.menu());
		// A saved level 1 makes the second menu row open the next-level offer first.
		Phone.save(1, 500);
		Phone.key(XCanvas.KEY_DOWN);
		Phone.key(XCanvas.KEY_SOFT1);
		assertEquals(Game.STATE_LEVEL, game.getState());
		Phone.tick(10);
		// After ten frames the offer screen is drawn and has the same colour at (5, 150) as the
		// lives offer.
		assertEquals(0xFF6464, Phone.pixel(Phone.screen(), 5, 150));
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(Game.STATE_SWITCHIN, game.getState());
		// The map is 318 tiles of 16 pixels.
		assertEquals(318 * 16, game.getMapWidth());
		Phone.tick(26);
		assertEquals(Game.STATE_RUN, game.getState());
	}

	@Test
	public void b_caymanBouncesWhileUpAndLetsPassWhileDown() throws Exception
	{
		Cayman cayman = (Cayman) Phone.find(game, Cayman.class);
		land(cayman);
		// Landing on a cayman that is up bounces the hero at -12.
		assertEquals(-12, game.getPlayer().getVelocityY());
		// The loop waits for the down phase. The hero then falls through and ends at y 152 with
		// the game still running and the score still at the saved 500.
		while (!cayman.isDown())
			Phone.tick(1);
		land(cayman);
		Phone.tick(10);
		assertEquals(152, game.getPlayer().y);
		assertEquals(Game.STATE_RUN, game.getState());
		assertEquals(500, Phone.num(game, "score"));
	}

	@Test
	public void c_bossCaymansLoseALifeABounceThenTheBridgeIsLaid() throws Exception
	{
		BossCayman first = (BossCayman) game.boss.elementAt(0);
		BossCayman second = (BossCayman) game.boss.elementAt(1);
		land(first);
		// One bounce costs one of the boss's 20 lives and adds 200 to the score.
		assertEquals(19, first.getLife());
		assertEquals(700, Phone.num(game, "score"));
		// Reflection cuts both bosses to 1 life, so one more landing kills each.
		Phone.set(first, "life", new Integer(1));
		Phone.set(second, "life", new Integer(1));
		land(first);
		land(second);
		assertEquals(3, first.getAct());
		assertEquals(3, second.getAct());
		Phone.tick(20);
		assertEquals(Game.STATE_WIN, game.getState());
		Tile tile = new Tile();
		// Row 10, columns 307 to 317: kind 10, nine tiles of kind 11, then kind 12.
		int[] kinds = {10, 11, 11, 11, 11, 11, 11, 11, 11, 11, 12};
		for (int i = 0; i < kinds.length; i++)
		{
			game.getTile(307 + i, 10, tile);
			assertEquals(kinds[i], tile.kind);
		}
		// 75 plus 26 frames bring in the next map, at level counter 2.
		Phone.tick(75 + 26);
		assertEquals(2, Phone.num(game, "level"));
		assertEquals(160 * 16, game.getMapWidth());
		Phone.tick(26);
		assertEquals(Game.STATE_RUN, game.getState());
	}

	@Test
	public void d_tigerTakesThreeStompsAndTheBossTigersEndTheGame() throws Exception
	{
		Sprite tiger = Phone.find(game, Tiger.class);
		land(tiger);
		land(tiger);
		// Two stomps leave 1 of a plain tiger's 3 lives, and the third sets act 3.
		assertEquals(1, ((Tiger) tiger).life);
		assertTrue(tiger.isAlive());
		land(tiger);
		assertEquals(3, tiger.getAct());
		Sprite first = (Sprite) game.boss.elementAt(0);
		Sprite second = (Sprite) game.boss.elementAt(1);
		Phone.set(first, "life", new Integer(1));
		Phone.set(second, "life", new Integer(1));
		land(first);
		land(second);
		Phone.tick(20);
		assertEquals(Game.STATE_WIN, game.getState());
		int score = Phone.num(game, "score");
		Phone.tick(75 + 26);
		// Winning on this map returns to Menu and stores the final score in slot 0 of the saved
		// data.
		assertTrue(Phone.frame() instanceof Menu);
		int[] data = Phone.saved();
		assertEquals(score, data[0]);
	}
}

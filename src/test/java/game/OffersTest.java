/*
 * Checks the screens that keys open during play: pause on SOFT1, the menu on SOFT2, and the offers
 * on NUM9, DIEZ and the level screen, each accepted with NUM5 or refused with SOFT2. Results that
 * need payment use PaidGame, which pay joins to the menu in place of the stock Game. newGame
 * starts from the menu each time, so the Game in use is whichever one the menu holds.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import lib.Sprite;
import lib.Time;
import lib.XCanvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Pause, the in-game menu and the SMS offers; the SMS answers unpaid unless a test's Game does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OffersTest
{
	/** Answers for the billing service: every SMS goes through. */
	static class PaidGame extends Game
	{
		public boolean sendSMS(String objectNumber, String sms)
		{
			// Every SMS succeeds, so paid offers take effect without any network.
			return true;
		}
	}

	/** Joins a paid Game to the menu as MyMIDlet joins the real one. */
	static Game pay(Menu menu)
	{
		Game game = new PaidGame();
		// Both links are needed: the menu starts this Game, and the Game returns to this menu.
		menu.setGame(game);
		game.setMenu(menu);
		return game;
	}

	@Test
	public void a_pauseFreezesEverythingUntilLeftSoftAgain() throws Exception
	{
		Game game = Phone.newGame();
		Time time = (Time) Phone.get(game, "gameTime");
		Phone.key(XCanvas.KEY_SOFT1);
		Sprite p = game.getPlayer();
		// While paused, vx 2 over ten frames leaves x at 16. One running frame then moves it to 18
		// and takes 40 ms off the game timer.
		p.vx = 2;
		int left = time.getCurrTime();
		Phone.tick(10);
		assertEquals(16, p.x);
		assertEquals(left, time.getCurrTime());
		// The pause text is drawn at (84, 102).
		assertEquals(PlayTest.TEXT, Phone.pixel(Phone.screen(), 84, 102));
		Phone.key(XCanvas.KEY_SOFT1);
		Phone.tick(1);
		assertEquals(18, p.x);
		assertEquals(left - 40, time.getCurrTime());
	}

	@Test
	public void b_inGameMenuResumesOrSavesAndQuits() throws Exception
	{
		Game game = Phone.newGame();
		Time time = (Time) Phone.get(game, "gameTime");
		Phone.key(XCanvas.KEY_SOFT2);
		assertEquals(Game.STATE_MENU, game.getState());
		int left = time.getCurrTime();
		Phone.tick(5);
		assertEquals(left, time.getCurrTime());
		assertEquals(0xA0A0A0, Phone.pixel(Phone.screen(), 20, 90));
		// Both LEFT with SOFT2 and a plain SOFT1 return to the game; RIGHT with SOFT1 saves and
		// quits.
		Phone.key(XCanvas.KEY_LEFT);
		Phone.key(XCanvas.KEY_SOFT2);
		assertEquals(Game.STATE_RUN, game.getState());
		Phone.key(XCanvas.KEY_SOFT2);
		Phone.key(XCanvas.KEY_SOFT1);
		assertEquals(Game.STATE_RUN, game.getState());
		Phone.set(game, "score", new Integer(777));
		Phone.key(XCanvas.KEY_SOFT2);
		Phone.key(XCanvas.KEY_RIGHT);
		Phone.key(XCanvas.KEY_SOFT1);
		assertTrue(Phone.frame() instanceof Menu);
		int[] data = Phone.saved();
		// Saving stores 0 as the level in slot 11 and the score in slot 12; 777 also lands in slot
		// 0.
		assertEquals(0, data[11]);
		assertEquals(777, data[12]);
		assertEquals(777, data[0]);
	}

	@Test
	public void c_livesOfferAddsThreeOnlyWhenPaid() throws Exception
	{
		Game game = Phone.newGame();
		Phone.key(Canvas.KEY_NUM9);
		assertEquals(Game.STATE_LIFE, game.getState());
		assertEquals(0xFF6464, Phone.pixel(Phone.screen(), 5, 150));
		// With the stock Game, NUM5 goes back to the run but lives stay at 3.
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(Game.STATE_RUN, game.getState());
		assertEquals(3, Phone.num(game, "life"));
		Phone.key(Canvas.KEY_NUM9);
		Phone.key(XCanvas.KEY_SOFT2);
		assertEquals(Game.STATE_RUN, game.getState());

		Menu menu = Phone.menu();
		Game paid = pay(menu);
		// newGame returns the paid Game now that the menu starts it, and accepting the offer
		// raises lives from 3 to 6.
		assertSame(paid, Phone.newGame());
		Phone.key(Canvas.KEY_NUM9);
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(Game.STATE_RUN, paid.getState());
		assertEquals(6, Phone.num(paid, "life"));
		// The stock Game is put back so the later tests use it.
		menu.setGame(game);
	}

	@Test
	public void d_rankingOfferResumesEitherWay() throws Exception
	{
		Game game = Phone.newGame();
		Phone.key(XCanvas.KEY_DIEZ);
		assertEquals(Game.STATE_SCORE, game.getState());
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(Game.STATE_RUN, game.getState());
		Phone.key(XCanvas.KEY_DIEZ);
		Phone.key(XCanvas.KEY_SOFT2);
		assertEquals(Game.STATE_RUN, game.getState());
	}

	@Test
	public void z_unpaidNextLevelEndsTheMidlet() throws Exception
	{
		// A saved level 1 makes the second row open the next-level offer. Accepting it unpaid ends
		// the MIDlet, so this test runs last.
		Phone.save(1, 0);
		Phone.menu();
		Phone.key(XCanvas.KEY_DOWN);
		Phone.key(XCanvas.KEY_SOFT1);
		Game game = (Game) Phone.frame();
		assertEquals(Game.STATE_LEVEL, game.getState());
		assertTrue(Phone.ends(Canvas.KEY_NUM5));
	}
}

/*
 * Drives level 1 through the Phone helper: each test opens a new game, moves or places the hero,
 * steps the loop a set number of ticks, then checks state, score, lives, positions and screen
 * pixels. The tests share no state of their own; each starts from Phone.newGame() or Phone.menu(),
 * so the tick counts below are frame counts from a fresh level. Private fields such as score,
 * life, preScore and gameTime are read and written by name through Phone.num, Phone.get and
 * Phone.set, so renaming them in Game breaks these tests without a compile error.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import lib.Sprite;
import lib.Time;
import lib.XCanvas;

import org.junit.Test;

/** Level 1 on the real map1, through the Game that MyMIDlet builds. */
public class PlayTest
{
	/**
	 * Colours compared with pixels read back from Phone.screen(); Phone.pixel must return exactly
	 * these values for a match.
	 */
	static final int TEXT = 0xF0F0A0, PROP = 0xFFD000, BLOOD = 0xC00040, RED = 0xFF0000;

	@Test
	public void newGameOpensLevelOneAfterTheCurtain() throws Exception
	{
		Phone.menu();
		Phone.key(XCanvas.KEY_SOFT1);
		Game game = (Game) Phone.frame();
		// Twenty-five ticks leave the level in its switch-in curtain and the twenty-sixth starts
		// it running, so the curtain lasts 26 frames.
		Phone.tick(25);
		assertEquals(Game.STATE_SWITCHIN, game.getState());
		Phone.tick(1);
		assertEquals(Game.STATE_RUN, game.getState());
		assertEquals(3, Phone.num(game, "life"));
		assertEquals(0, Phone.num(game, "score"));
		// The map is 120 tiles of 16 px, and the hero starts one tile in, at x 16.
		assertEquals(120 * 16, game.getMapWidth());
		assertEquals(16, game.getPlayer().getX());
	}

	@Test
	public void walkAndJumps() throws Exception
	{
		Game game = Phone.newGame();
		Sprite p = game.getPlayer();
		Phone.press(XCanvas.KEY_RIGHT);
		Phone.tick(10);
		Phone.release(XCanvas.KEY_RIGHT);
		Phone.tick(5);
		// Ten held frames plus five after release take the hero from 16 to 34.
		assertEquals(34, p.x);
		Phone.key(Canvas.KEY_NUM2);
		Phone.tick(1);
		Phone.key(Canvas.KEY_NUM2);
		assertEquals(-10, p.vy);
		Phone.tick(30);
		// Thirty frames later he is back on the floor at y 152, the floor height the other tests
		// use with goTo, and a straight jump has not moved x.
		assertEquals(152, p.y);
		assertEquals(34, p.x);
		// NUM3 jumps to the right: x passes 70 within 30 frames, then holds for 10 more, so the
		// sideways motion ends with the jump.
		Phone.key(Canvas.KEY_NUM3);
		Phone.tick(30);
		int x = p.x;
		assertTrue(x > 70);
		Phone.tick(10);
		assertEquals(x, p.x);
		// NUM1 jumps left and carries the hero more than 30 px back.
		Phone.key(Canvas.KEY_NUM1);
		Phone.tick(30);
		assertTrue(p.x < x - 30);
	}

	@Test
	public void rockMapSideAndStepHold() throws Exception
	{
		Game game = Phone.newGame();
		Sprite p = game.getPlayer();
		Phone.press(XCanvas.KEY_LEFT);
		Phone.tick(20);
		Phone.release(XCanvas.KEY_LEFT);
		// Walking left for 20 frames from x 16 stops at 0, the left map edge.
		assertEquals(0, p.x);
		Phone.goTo(game, 930, 152);
		Phone.press(XCanvas.KEY_RIGHT);
		Phone.tick(20);
		Phone.release(XCanvas.KEY_RIGHT);
		// From 930 he stops at 944, far short of the 1920 px map edge, so the map's tiles block
		// him there.
		assertEquals(944, p.x);
		// From below the hero jumps through the step, then it holds him from above.
		Phone.goTo(game, 340, 152);
		Phone.key(Canvas.KEY_NUM2);
		Phone.tick(40);
		// Landing at y 104, 48 px above the floor, shows the step at x 340 caught him on the way
		// down and the level keeps running.
		assertEquals(104, p.y);
		assertEquals(Game.STATE_RUN, game.getState());
	}

	@Test
	public void ballScoresAndEachNewTenThousandGivesALife() throws Exception
	{
		Game game = Phone.newGame();
		Phone.set(game, "score", new Integer(9950));
		// Setting both to 9950 means crossing 10000 is seen as one new ten thousand, adding
		// exactly one life.
		Phone.set(game, "preScore", new Integer(9950));
		int balls = game.sprites.size();
		Phone.press(XCanvas.KEY_RIGHT);
		Phone.tick(40);
		// Running right collects one ball worth 100 (9950 to 10050) and removes its sprite; 20
		// more frames add another 100 but no life, since 10150 is still in the same ten thousand.
		assertEquals(10050, Phone.num(game, "score"));
		assertEquals(4, Phone.num(game, "life"));
		assertEquals(balls - 1, game.sprites.size());
		Phone.tick(20);
		assertEquals(10150, Phone.num(game, "score"));
		assertEquals(4, Phone.num(game, "life"));
	}

	@Test
	public void stompFromAboveScoresAndSideTouchKills() throws Exception
	{
		Game game = Phone.newGame();
		Sprite monkey = Phone.find(game, UnfixedMonkey.class);
		// Placing the hero 28 px above the monkey and falling at 4 makes the next frame a stomp:
		// the monkey's act becomes 3, the hero bounces at vy -9 and 200 points are added.
		Sprite p = Phone.goTo(game, monkey.x, monkey.y - 28);
		p.vy = 4;
		Phone.tick(1);
		assertEquals(3, monkey.getAct());
		assertEquals(-9, p.getVelocityY());
		assertEquals(200, Phone.num(game, "score"));
		Phone.tick(20);
		assertNull(Phone.find(game, UnfixedMonkey.class));
		// Standing 12 px left of a FixedMonkey on the floor touches it from the side; within two
		// frames the hero's act is 3 and the level is lost.
		Phone.goTo(game, Phone.find(game, FixedMonkey.class).x - 12, 152);
		Phone.tick(2);
		assertEquals(3, p.getAct());
		assertEquals(Game.STATE_LOSE, game.getState());
	}

	@Test
	public void bananaKills() throws Exception
	{
		Game game = Phone.newGame();
		Phone.goTo(game, 760, 152);
		// At x 760 no Banana exists for 49 frames and one appears on the 50th; 20 more frames
		// bring it to the hero.
		Phone.tick(49);
		assertNull(Phone.find(game, Banana.class));
		Phone.tick(1);
		assertNotNull(Phone.find(game, Banana.class));
		Phone.tick(20);
		assertEquals(Game.STATE_LOSE, game.getState());
	}

	@Test
	public void nailKills() throws Exception
	{
		Game game = Phone.newGame();
		Phone.goTo(game, 600, 152);
		Phone.press(XCanvas.KEY_RIGHT);
		Phone.tick(20);
		assertEquals(3, game.getPlayer().getAct());
		assertEquals(Game.STATE_LOSE, game.getState());
		// Landing with only the left half over the nail kills too.
		Phone.release(XCanvas.KEY_RIGHT);
		game = Phone.newGame();
		Phone.goTo(game, 648, 100);
		Phone.tick(20);
		assertEquals(Game.STATE_LOSE, game.getState());
	}

	@Test
	public void fallShowsLoseTextAndRestartsFromTheStartPointPassed() throws Exception
	{
		Game game = Phone.newGame();
		Sprite p = Phone.goTo(game, 488, 100);
		// The hero lives until he is below the map, 208 px high, not the 204 px screen.
		Phone.tick(14);
		// After 14 frames the falling hero is at y 205, past the screen yet still inside the map,
		// and his act is 2.
		assertEquals(205, p.y);
		assertEquals(2, p.getAct());
		Phone.tick(6);
		assertEquals(Game.STATE_LOSE, game.getState());
		Image screen = Phone.screen();
		// The lose text covers x 80 but not x 125, which tells it apart from the time-out text
		// checked in the next test.
		assertEquals(TEXT, Phone.pixel(screen, 80, 100));
		assertFalse(TEXT == Phone.pixel(screen, 125, 100));
		// The lose state lasts 75 frames, then a 26-frame switch-out runs before the level
		// reopens.
		Phone.tick(75);
		assertEquals(Game.STATE_SWITCHOUT, game.getState());
		Phone.tick(26);
		assertEquals(Game.STATE_SWITCHIN, game.getState());
		assertEquals(2, Phone.num(game, "life"));
		// x 16 is the start point, the only one passed before the fall at 488.
		assertEquals(16, p.x);
		assertEquals(0, p.getAct());
	}

	@Test
	public void timeOutShowsItsTextAndRestartsFromTheMidPoint() throws Exception
	{
		Game game = Phone.newGame();
		// 1290 is past the point at 1280, so the restart begins there.
		Sprite p = Phone.goTo(game, 1290, 152);
		Time time = (Time) Phone.get(game, "gameTime");
		Phone.set(time, "currTime", new Integer(40));
		Phone.tick(2);
		assertEquals(Game.STATE_LOSE, game.getState());
		assertEquals(TEXT, Phone.pixel(Phone.screen(), 125, 100));
		// 101 ticks cover the 75-frame lose hold plus the 26-frame switch-out.
		Phone.tick(101);
		assertEquals(1280, p.x);
		assertEquals(2, Phone.num(game, "life"));
	}

	@Test
	public void lastLifeLostSavesAndReturnsToTheMenu() throws Exception
	{
		Game game = Phone.newGame();
		Phone.set(game, "life", new Integer(1));
		Phone.set(game, "score", new Integer(1234));
		Phone.goTo(game, 488, 100);
		// Fall, lose hold and switch-out; with no life left, the game then hands over to the Menu.
		Phone.tick(20 + 75 + 26);
		assertTrue(Phone.frame() instanceof Menu);
		int[] data = Phone.saved();
		assertEquals(0, data[11]);
		assertEquals(1234, data[12]);
		assertEquals(1234, data[0]);
	}

	@Test
	public void bossDownWinsWithBonusThenTheNextLevelOfferStays() throws Exception
	{
		Game game = Phone.newGame();
		Sprite boss = Phone.find(game, BossUnfixedMonkey.class);
		Phone.set(boss, "life", new Integer(1));
		Sprite p = Phone.goTo(game, boss.x, boss.y - 28);
		p.vy = 4;
		Time time = (Time) Phone.get(game, "gameTime");
		int score = 0, left = 0;
		// Score and remaining time are taken before each tick, so after the winning tick they hold
		// the values the bonus is built from.
		while (game.getState() == Game.STATE_RUN)
		{
			score = Phone.num(game, "score");
			left = time.getCurrTime();
			Phone.tick(1);
		}
		assertEquals(Game.STATE_WIN, game.getState());
		// The bonus is 100 per whole 1000 of remaining time plus 10000 per life; for example,
		// 45300 left gives 45 * 100 = 4500, plus 3 * 10000.
		assertEquals(score + left / 1000 * 100 + 3 * 10000, Phone.num(game, "score"));
		assertEquals(TEXT, Phone.pixel(Phone.screen(), 80, 100));
		// After the 75-frame hold, the 26-frame switch-out and 100 more frames, the game sits in
		// STATE_LEVEL with the score unchanged.
		Phone.tick(75 + 26 + 100);
		assertEquals(Game.STATE_LEVEL, game.getState());
		assertEquals(score + left / 1000 * 100 + 3 * 10000, Phone.num(game, "score"));
		assertEquals(0xFF6464, Phone.pixel(Phone.screen(), 5, 150));
	}

	@Test
	public void hudAndBossBars() throws Exception
	{
		Game game = Phone.newGame();
		Image screen = Phone.screen();
		// Life icons are 12 px apart from x 5; with three lives the third icon is drawn and a
		// fourth is not.
		assertEquals(PROP, Phone.pixel(screen, 5 + 2 * 12 + 5, 9));
		assertFalse(PROP == Phone.pixel(screen, 5 + 3 * 12 + 5, 9));
		assertEquals(PROP, Phone.pixel(screen, 120, 8));
		assertTrue(Phone.count(screen, 10, 188, 80, 14, RED) > 0);
		assertEquals(0, Phone.count(screen, 50, 158, 70, 14, RED));
		Phone.set(game, "life", new Integer(1));
		// This region shows red only once life drops to 1.
		assertTrue(Phone.count(Phone.screen(), 50, 158, 70, 14, RED) > 0);
		assertFalse(BLOOD == Phone.pixel(screen, 20, 192));
		Phone.goTo(game, 1760, 152);
		Phone.tick(1);
		screen = Phone.screen();
		// Near x 1760 the boss bar colour appears at x 20 but does not reach x 110.
		assertEquals(BLOOD, Phone.pixel(screen, 20, 192));
		assertFalse(BLOOD == Phone.pixel(screen, 110, 192));
	}
}

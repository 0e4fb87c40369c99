/*
 * Runs one play session on top of the tile engine as a state machine: update and paint both
 * dispatch on the state field, which moves from a curtain opening through running play to a win or
 * lose pause, then a curtain closing, then the next level, a retry or a return to the menu frame.
 * loadGame swaps in the current level's images and map and resets the curtain and level timer.
 * Lives, score and level are shared by the collision, timer and key paths and are saved through
 * Resource when a session ends. Some keys open SMS screens whose successful send grants lives or
 * unlocks the second level.
 */
package game;

import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Sprite;
import lib.TilesEngine;
import lib.Time;
import lib.Toolkit;
import lib.XCanvas;

public class Game extends TilesEngine
{
	public static final int STATE_SWITCHIN = 0;	// 进入游戏 
	public static final int STATE_RUN = 1;		// 游戏运行 
	public static final int STATE_MENU = 2;		// 显示游戏菜单 
	public static final int STATE_WIN = 3;		// 过关 
	public static final int STATE_LOSE = 4;		// 死亡 
	public static final int STATE_SWITCHOUT = 5;// 退出游戏 
	public static final int STATE_LIFE = 6;		// 购买生命 
	/**
	 * Offer screen for the second level: update is frozen and the map is not painted while in this
	 * state.
	 */
	public static final int STATE_LEVEL = 7;
	public static final int STATE_SCORE = 8;
	/**
	 * Set only after a successful send on the level offer screen, and never cleared here; until
	 * then loadGame stops at the offer whenever the level index is 1.
	 */
	private boolean smslevel = false;

	private String gateWay = "000000000";

	private String smsBuy = "SMS_BUY_CODE";

	private String smsScore = "SMS_SCORE_CODE";

	private String smsLife = "SMS_LIFE_CODE";

	private Player player = new Player();

	private int level;
	private int life;
	private int score;
	/**
	 * Score at the last addLife check, so a 10,000 boundary earns only one life; continueGame
	 * seeds it with the saved score.
	 */
	private int preScore;

	private int state;
	/**
	 * Height in pixels of each of the eight curtain bars: 26 means fully closed and 0 fully open.
	 */
	private int curtainHeight;
	/**
	 * 0 selects resume and 1 selects save and quit to the menu frame.
	 */
	private int menuIndex;

	private Resource resource = Resource.getResource();

	private Menu menu;

	private boolean pause;

	private Time winTime = new Time(3000);
	private Time loseTime = new Time(3000);
	/**
	 * Level clock; when it fires the player is set to act 3, and paintLose uses its zero reading
	 * to pick the time-out picture.
	 */
	private Time gameTime = new Time(600000);

	/**
	 * Seven digit slots for the score, drawn right-aligned by paintData.
	 */
	private int[] scoreBuff = new int[7];

	public Game()
	{
		// Registers the player sprite with the engine so its movement and collisions are handled
		// there.
		setPlayer(player);
	}

	public void setMenu(Menu menu)
	{
		this.menu = menu;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	//获得当前游戏状态
	public int getState()
	{
		return state;
	}

	//开始新的游戏
	public void newGame()
	{
		player.setX(0);
		player.setY(0);
		level = 0;
		preScore = 0;
		score = 0;
		life = 3;

		loadGame();
	}

	//继续上次游戏
	public void continueGame()
	{
		// Saved data slots 11 and 12 hold the level and score; preScore equals score so no life is
		// granted again for points already earned.
		resource.readData();

		level = resource.data[11];
		score = preScore = resource.data[12];
		life = 3;

		loadGame();
	}

	/**
	 * Reached after a win once the curtain closes; the player keeps lives and score into the next
	 * level.
	 */
	private void nextGame()
	{
		player.setPosition(0, 0);
		level++;
		// Level index 3 means all three levels are cleared, so the run ends like a game over, but
		// without storing gate data.
		if (level == 3)
		{
			resource.addHiscoreData(score);
			resource.saveData();
			resource.releaseLevel3Game();
			resource.loadMenu();
			getFrameManager().setCurrFrame(menu);
		}
		else
		{
			loadGame();

		}
	}

	private void restartGame()
	{
		// A lost life replays the same level with the score kept; at zero lives, the level and
		// score are saved so continueGame can resume from this level.
		life--;
		if (life == 0)
		{
			resource.setGateData(level, score);
			resource.addHiscoreData(score);
			resource.saveData();

			switch (level)
			{
				case 0:
					resource.releaseLevel1Game();
					break;
				case 1:
					resource.releaseLevel2Game();
					break;
				case 2:
					resource.releaseLevel3Game();
					break;
			}

			resource.loadMenu();
			getFrameManager().setCurrFrame(menu);
		}
		else
			loadGame();
	}

	/**
	 * Releases all three levels first so only the current level's images stay loaded.
	 */
	private void loadGame()
	{
		System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" + level);
		switch (level)
		{
			case 0:
				resource.releaseLevel1Game();
				resource.releaseLevel2Game();
				resource.releaseLevel3Game();
				resource.loadLevel1Game();
				loadMap("/image/map1.png", resource.imgLevel1Tiles,
						resource.imgLevel1Back);
				break;
			case 1:
				// Without smslevel the method returns here, leaving the state on the offer screen
				// and skipping the curtain and timer reset; a successful send calls loadGame
				// again.
				state = STATE_LEVEL;
				if (smslevel)
				{
					resource.releaseLevel1Game();
					resource.releaseLevel2Game();
					resource.releaseLevel3Game();
					resource.loadLevel2Game();
					loadMap("/image/map2.png", resource.imgLevel2Tiles,
							resource.imgLevel2Back);
				}
				else
					return;
				break;
			case 2:
				resource.releaseLevel1Game();
				resource.releaseLevel2Game();
				resource.releaseLevel3Game();
				resource.loadLevel3Game();
				loadMap("/image/map3.png", resource.imgLevel3Tiles,
						resource.imgLevel3Back);
				break;
		}

		// Curtain starts closed; updateSwitchIn opens it by one pixel per frame, so the opening
		// lasts 26 frames.
		curtainHeight = 26;
		state = STATE_SWITCHIN;
		gameTime.restart();
		gameTime.update(1);
		// REEL_BOTH is used for most of the level; updateRun switches to REEL_SINGLE near the map
		// end, and paintRun shows the boss health bars only then.
		setReel(REEL_BOTH);
	}

	/**
	 * Stream layout: a count, then per sprite a type code followed by its constructor ints; type
	 * 100 is followed by a second code choosing the boss kind.
	 */
	protected void loadSprites(DataInputStream in) throws Exception
	{
		int count = in.readInt();

		for (int i = 0; i < count; i++)
		{
			switch (in.readInt())
			{
				//球
				case 0:
					addSprites(new Ball(in.readInt(), in.readInt()));
					break;
				//大猴    
				case 1:
					addSprites(new FixedMonkey(in.readInt(), in.readInt(),
							in.readInt()));
					break;
				//小猴
				case 2:
					addSprites(new UnfixedMonkey(in.readInt(), in.readInt(),
							in.readInt(), in.readInt()));
					break;
				//鳄鱼
				case 3:
					addSprites(new Cayman(in.readInt(), in.readInt(), in
							.readInt(), in.readInt()));
					break;
				case 4:
					addSprites(new Tiger(in.readInt(), in.readInt(),
							in.readInt()));
					break;
				//Boss
				case 100:
					switch (in.readInt())
					{
						case 2:
							addBoss(new BossUnfixedMonkey(in.readInt(), in
									.readInt(), in.readInt(), in.readInt(),
									in.readInt()));
							break;
						case 3:
							addBoss(new BossCayman(in.readInt(), in.readInt(),
									in.readInt(), in.readInt(), in.readInt()));
							break;
						case 4:
							addBoss(new BossTiger(in.readInt(), in.readInt(),
									in.readInt(), in.readInt()));
							break;
					}
					break;
			}
		}
	}

	public void updateSwitchIn(int elapsedTime)
	{
		curtainHeight--;

		if (curtainHeight == 0)
		{
			state = STATE_RUN;

			// On MIDP 2.0 the other tracks are stopped before the background track starts.
			if (resource.isMIDP2_0)
			{
				resource.openMedia.stop();
				resource.winMedia.stop();
				resource.loseMedia.stop();
				resource.backMedia.play();
			}
		}
	}

	public void updateRun(int elapsedTime)
	{
		if (getKeyStates(XCanvas.KEY_LEFT) || getKeyStates(Canvas.KEY_NUM4))
			player.setVelocityX(-2);
		if (getKeyStates(XCanvas.KEY_RIGHT) || getKeyStates(Canvas.KEY_NUM6))
			player.setVelocityX(2);

		// Triggers once the player is within one screen width plus 50 pixels of the map's right
		// edge.
		if (player.getX() > getMapWidth() - XCanvas.WIDTH - 50)
		{
			setReel(REEL_SINGLE);
		}

		// The level is won as soon as no boss remains, even if ordinary sprites are still alive.
		if (getBossCount() == 0)
		{
			if (level == 1)
			{
				// On level index 1 the tiles at 307 to 317 of row 10 are rewritten once the boss
				// is gone: 10 at one end, 12 at the other and 11 between.
				for (int i = 308; i <= 316; i++)
				{
					setTile(10, i, (byte) 11);
				}

				setTile(10, 307, (byte) 10);
				setTile(10, 317, (byte) 12);
			}

			removeAllSprites();
			state = STATE_WIN;

			// Time bonus in whole seconds: a reading of 125,900 gives 125,900 / 1000 = 125, so
			// 12,500 points; the remainder is dropped.
			score += gameTime.getCurrTime() / 1000 * 100;
			// Each remaining life is worth 10,000; with two lives that adds 20,000.
			score += life * 10000;

			if (resource.isMIDP2_0)
			{
				resource.backMedia.stop();
				resource.winMedia.play();
			}
		}

		// Running out of level time kills the player through act 3, the same act updateSwitchOut
		// checks to choose a retry.
		if (gameTime.update(elapsedTime))
			player.setAct(3);
	}

	public void updateWin(int elapsedTime)
	{
		if (winTime.update(elapsedTime))
			state = STATE_SWITCHOUT;
	}

	public void updateLose(int elapsedTime)
	{
		if (loseTime.update(elapsedTime))
			state = STATE_SWITCHOUT;
	}

	/**
	 * Opens after the win or lose pause with the curtain at 0, so it closes over 26 frames.
	 */
	public void updateSwitchOut(int elapsedTime)
	{
		curtainHeight++;

		if (curtainHeight == 26)
		{
			// Act 3 marks a death, so the player retries; any other act is taken as a win.
			if (player.getAct() == 3)
			{
				restartGame();
			}
			else
			{
				nextGame();
			}
		}
	}

	public void update(int elapsedTime)
	{
		// Pause, the in-game menu and the next-level offer freeze everything, including the
		// engine's own update.
		if (pause || state == STATE_MENU || state == STATE_LEVEL)
			return;

		// The life, rank and other non-frozen states still run the engine update; only the switch
		// below ignores them.
		super.update(elapsedTime);

		switch (state)
		{
			case STATE_SWITCHIN:
				updateSwitchIn(elapsedTime);
				break;
			case STATE_RUN:
				updateRun(elapsedTime);
				break;
			case STATE_WIN:
				updateWin(elapsedTime);
				break;
			case STATE_LOSE:
				updateLose(elapsedTime);
				break;
			case STATE_SWITCHOUT:
				updateSwitchOut(elapsedTime);
				break;
		}
	}

	// One life each time the score passes a new multiple of 10,000.
	private void addLife()
	{
		// Example: preScore 9,900 and score 10,100 give 0 and 1 ten-thousands, so one life is
		// added; the next ball at 10,200 adds none.
		if (score / 10000 > preScore / 10000)
			life++;

		preScore = score;
	}

	public void playerCollision(Sprite sprite)
	{
		// Ignores contacts during the curtains, the win or lose pause and the overlays, so dying
		// sprites cannot score or kill twice.
		if (state != STATE_RUN)
			return;

		if (sprite instanceof Ball)
		{
			removeSprites(sprite);
			score += 100;
			addLife();
		}
		else if (sprite instanceof Banana)
		{
			player.setAct(3);
		}
		else if (sprite instanceof FixedMonkey
				|| sprite instanceof UnfixedMonkey)
		{
			// Negative vertical velocity is upward, as the jumps use -11, so a stomp only counts
			// while the player is falling.
			if (player.getVelocityY() <= 0)
				player.setAct(3);
			else
			{
				player.setVelocityY(-9);
				sprite.setAct(3);
				score += 200;
				addLife();
			}
		}
		else if (sprite instanceof Tiger)
		{
			if (player.getVelocityY() <= 0)
				player.setAct(3);
			else
			{
				player.setVelocityY(-9);

				// removeLife returns the lives left; the sprite is set to its dying act only when
				// that reaches zero, but every stomp scores.
				if ( ( (Tiger) sprite).removeLife() == 0)
					sprite.setAct(3);

				score += 200;
				addLife();
			}
		}
		else if (sprite instanceof Cayman)
		{
			// A plain cayman is a springboard: it bounces the player high unless it is down, and
			// never harms or scores.
			if (! ( (Cayman) sprite).isDown())
				player.setVelocityY(-12);
		}
		else if (sprite instanceof BossUnfixedMonkey)
		{
			if (player.getVelocityY() <= 0)
				player.setAct(3);
			else
			{
				player.setVelocityY(-9);

				if ( ( (BossUnfixedMonkey) sprite).removeLife() == 0)
					sprite.setAct(3);

				score += 200;
				addLife();
			}
		}
		else if (sprite instanceof BossTiger)
		{
			if (player.getVelocityY() <= 0)
				player.setAct(3);
			else
			{
				player.setVelocityY(-9);

				if ( ( (BossTiger) sprite).removeLife() == 0)
					sprite.setAct(3);

				score += 200;
				addLife();
			}
		}
		else if (sprite instanceof BossCayman)
		{
			// The boss cayman takes damage from a bounce only when it is not down; when it is
			// down, contact does nothing.
			if (! ( (BossCayman) sprite).isDown())
			{
				player.setVelocityY(-12);

				if ( ( (BossCayman) sprite).removeLife() == 0)
					sprite.setAct(3);

				score += 200;
				addLife();
			}
		}
	}

	public void keyPressed(int keyCode)
	{
		switch (state)
		{
			case STATE_RUN:

				switch (keyCode)
				{
					case Canvas.KEY_NUM1:
						// Jumps are ignored while the player's act is 2.
						if (player.getAct() != 2)
						{
							getPlayer().setVelocityY( -11);
							getPlayer().setVelocityX( -2);
						}
						break;
					case Canvas.KEY_NUM3:
						if (player.getAct() != 2)
						{
							getPlayer().setVelocityY( -11);
							getPlayer().setVelocityX(2);
						}
						break;
					case XCanvas.KEY_UP:
					case Canvas.KEY_NUM2:
						if (player.getAct() != 2)
							getPlayer().setVelocityY( -11);
						break;
					case Canvas.KEY_NUM9: //购买生命   
						state = STATE_LIFE;
						System.out.println("99999999999999999999999999999999");
						break;
					case XCanvas.KEY_DIEZ: //获取排名   
						state = STATE_SCORE;
						break;
					case XCanvas.KEY_SOFT2:
						// The menu cannot open while paused, because update returns early and play
						// could not resume cleanly.
						if (pause)
							break;

						state = STATE_MENU;
						menuIndex = 0;

						if (resource.isMIDP2_0)
							resource.backMedia.pause();
						break;

					case XCanvas.KEY_SOFT1:
						pause = !pause;
						if (pause)
						{
							if (resource.isMIDP2_0)
								resource.backMedia.pause();
						}
						else
						{
							if (resource.isMIDP2_0)
								resource.backMedia.resume();
						}
						break;
				}

				break;
			case STATE_MENU:

				switch (keyCode)
				{
					case Canvas.KEY_NUM4:
					case XCanvas.KEY_LEFT:
					case Canvas.KEY_NUM6:
					case XCanvas.KEY_RIGHT:
						// Only two entries, so any left or right press toggles between 0 and 1.
						menuIndex = (menuIndex + 1) % 2;
						break;
					case XCanvas.KEY_SOFT1:
						if (menuIndex == 1)
						{
							// Quitting from the menu saves the same gate and high-score data as
							// losing the last life.
							resource.setGateData(level, score);
							resource.addHiscoreData(score);
							resource.saveData();

							switch (level)
							{
								case 0:
									resource.releaseLevel1Game();
									break;
								case 1:
									resource.releaseLevel2Game();
									break;
								case 2:
									resource.releaseLevel3Game();
									break;
							}

							resource.loadMenu();
							getFrameManager().setCurrFrame(menu);

							if (resource.isMIDP2_0)
								resource.backMedia.stop();
						}
						else
						{
							state = STATE_RUN;
							if (resource.isMIDP2_0)
								resource.backMedia.resume();
						}
						break;
					case XCanvas.KEY_SOFT2:
						state = STATE_RUN;
						if (resource.isMIDP2_0)
							resource.backMedia.resume();
						break;
				}
				break;
			case STATE_SCORE: //得到排名   
				switch (keyCode)
				{
					// Key code 53 is the code for the 5 key; the other code returns to play
					// without sending.
					case -22:
						state = STATE_RUN;
						break;
					case 53:
						// The payload is the score prefix, the current score and a fixed suffix;
						// play resumes whether or not the send succeeds.
						if (sendSMS(gateWay, smsScore + score + "i0i0"))
						{
							state = STATE_RUN;
						}
						else
						{
							state = STATE_RUN;
						}
						break;
				}
				break;
			case STATE_LEVEL: //购买下一关   
				switch (keyCode)
				{
					case -22:
						// On the level offer, declining or a failed send ends the whole
						// application through the MIDlet.
						MyMIDlet.midlet.notifyDestroyed();

						break;
					case 53:
						if (sendSMS(gateWay, smsBuy + "GOODLUCK!"))
						{
							smslevel = true;
							// With smslevel now set, loadGame loads the second level's map and
							// starts the opening curtain.
							loadGame();
						}
						else
						{
							MyMIDlet.midlet.notifyDestroyed();
						}
						break;
				}
				break;
			case STATE_LIFE: //购买生命         
				switch (keyCode)
				{
					case -22:
						state = STATE_RUN;
						break;
					case 53:
						if (sendSMS(gateWay, smsLife + "GOODLUCK!"))
						{
							life += 3;
							state = STATE_RUN;
						}
						else
						{
							state = STATE_RUN;
						}
						break;
				}

				break;
		}
	}

	public void keyReleased(int keyCode)
	{
		switch (state)
		{
			case STATE_RUN:
				switch (keyCode)
				{
					case XCanvas.KEY_LEFT:
					case Canvas.KEY_NUM4:

					case XCanvas.KEY_RIGHT:
					case Canvas.KEY_NUM6:
						// Releasing any horizontal key stops horizontal motion, even if the
						// opposite key is still held.
						getPlayer().setVelocityX(0);
						break;
				}

				break;
		}
	}

	public void paintData(Graphics g)
	{
		int i;

		for (i = 0; i < life; i++)
		{
			// One life icon per life, 12 pixels apart starting at x = 5.
			Toolkit.drawRegion(g, resource.imgProp, 9, 11, 11, 9, 5 + i * 12,
					5);
		}

		Toolkit.analyzeNumFixedWidth(score, scoreBuff);

		for (i = 0; i < scoreBuff.length; i++)
		{
			// Each digit selects an 8-pixel-wide glyph column, so digit 7 starts at x = 56; the
			// seven digits start at 171 - 56 = 115.
			Toolkit.drawRegion(g, resource.imgProp, scoreBuff[i] << 3, 0, 8,
					10, 171 - scoreBuff.length * 8 + i * 8, 5);
		}
	}

	public void paintSwitchIn(Graphics g)
	{
		g.setColor(0x000000);

		// Each of the 8 bands is HEIGHT / 8 tall; the offset (25 - curtainHeight) / 2 is 0 at
		// height 26 and 12 at height 0, keeping bars near each band's centre as they shrink.
		for (int i = 0; i < 8; i++)
			g.fillRect(0, (i * XCanvas.HEIGHT / 8 + (25 - curtainHeight)
					/ 2), XCanvas.WIDTH, curtainHeight);
	}

	public void paintSwitchOut(Graphics g)
	{
		g.setColor(0x000000);

		for (int i = 0; i < 8; i++)
			g.fillRect(0, (i * XCanvas.HEIGHT / 8 + (25 - curtainHeight)
					/ 2), XCanvas.WIDTH, curtainHeight);
	}

	public void paintWin(Graphics g)
	{
		Toolkit.drawRegion(g, resource.imgText, 0, 0, 55, 27,
				60, 88);
	}

	public void paintLose(Graphics g)
	{
		// A zero clock means the player died from the time limit, so the time-out picture is drawn
		// instead of the usual death picture.
		if (gameTime.getCurrTime() == 0)
		{
			Toolkit.drawRegion(g, resource.imgText, 0, 75, 91, 27,
					42, 88);
			System.out.println("~~~~~~~~~~~~~~~~111111~~~~~~~~~~~~~~~~~~~");
		}
		else
		{
			Toolkit.drawRegion(g, resource.imgText, 0, 28, 55, 27,
					60, 88);
			System.out.println("~~~~~~~~~~~~~~~~~22222222222222222~~~~~~~~~~~~~~~~~");
		}
	}

	public void paintMenu(Graphics g)
	{
		Toolkit.drawRegion(g, resource.imgGameMenu, 0, 35, 140, 27,
				18, 88);

		if (menuIndex == 1)
		{
			Toolkit.drawRegion(g, resource.imgGameMenu, 0, 0, 77, 15, 49, 94);
		}
		else
		{
			Toolkit.drawRegion(g, resource.imgGameMenu, 0, 17, 77, 15, 49, 94);
		}
	}

	public void paintRun(Graphics g)
	{
		// At one life a red prompt points to the 9 key for buying lives; the rank prompt below is
		// always drawn.
		if(life==1){
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.setClip(0, 0, XCanvas.WIDTH, 208 );
		g.setColor(255,0,0);
		g.drawString("9键购买生命",50, 158,0);
		}
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.setClip(0, 0, XCanvas.WIDTH, 208 );
		g.setColor(255,0,0);
		g.drawString("#键获取排名",10, 188,0);
		int posX = 15;
		int posY = 189;
		if ( (getReel() == REEL_SINGLE) && (getBossCount() > 0))
		{
			Object obj;
			Enumeration enu = getBoss().elements();

			while (enu.hasMoreElements())
			{
				obj = enu.nextElement();

				if (obj instanceof BossUnfixedMonkey)
				{
					// Boss number 0 gets the left slot and 1 the right; any other number keeps the
					// previous boss's position.
					if ( ( (BossUnfixedMonkey) obj).getNum() == 0)
					{
						posX = 15;
						posY = 189;
					}
					else if ( ( (BossUnfixedMonkey) obj).getNum() == 1)
					{
						posX = 105;
						posY = 189;
					}

					Toolkit.drawRegion(g, resource.imgBlood, 0, 25, 50, 12,
							posX, posY);
					Toolkit.drawRegion(g, resource.imgBlood, 0, 38, 35, 3,
							posX + 14, posY + 6);
					// Bar width scales the boss's lives to 35 pixels, full at 10 lives: 4 lives
					// give 4 * 35 / 10 = 14 pixels.
					Toolkit.drawRegion(g, resource.imgBlood, 0, 41,
							 ( (BossUnfixedMonkey) obj).getLife() * 35
									/ 10, 3,
									posX + 14, posY + 6);
				}
				else if (obj instanceof BossCayman)
				{
					if ( ( (BossCayman) obj).getNum() == 0)
					{
						posX = 15;
						posY = 189;
					}
					else if ( ( (BossCayman) obj).getNum() == 1)
					{
						posX = 105;
						posY = 189;
					}

					Toolkit.drawRegion(g, resource.imgBlood, 0, 13, 50, 11,
							posX, posY);
					Toolkit.drawRegion(g, resource.imgBlood, 0, 38, 35, 3,
							posX + 14, posY + 4);
					Toolkit.drawRegion(g, resource.imgBlood, 0, 41,
							 ( (BossCayman) obj).getLife() * 35
									/ 20, 3, posX + 14,
									posY + 4);
				}
				else if (obj instanceof BossTiger)
				{
					if ( ( (BossTiger) obj).getNum() == 0)
					{
						posX = 15;
						posY = 189;
					}
					else if ( ( (BossTiger) obj).getNum() == 1)
					{
						posX = 105;
						posY = 189;
					}

					Toolkit.drawRegion(g, resource.imgBlood, 0, 0, 50, 12, posX,
							posY);
					Toolkit.drawRegion(g, resource.imgBlood, 0, 38, 35, 3,
							posX + 14, posY + 6);
					Toolkit.drawRegion(g, resource.imgBlood, 0, 41,
							 ( (BossTiger) obj).getLife() * 35
									/ 10, 3, posX + 14,
									posY + 6);
				}
			}
		}
	}

	public void paint(Graphics g)
	{
		// The lives and score row is drawn over the map in every state but the next-level offer,
		// which may come before any map is loaded; the pause label is drawn last so it sits on top.
		if (state != STATE_LEVEL)
		{
			super.paint(g);
			paintData(g);
		}

		switch (state)
		{
			case STATE_SWITCHIN:
				paintSwitchIn(g);
				break;
			case STATE_RUN:
				paintRun(g);
				break;
			case STATE_MENU:
				paintMenu(g);
				break;
			case STATE_WIN:
				paintWin(g);
				break;
			case STATE_LOSE:
				paintLose(g);
				break;
			case STATE_SWITCHOUT:
				paintSwitchOut(g);
				break;
			case STATE_LIFE:
				// These three screens fill the whole display, covering the map drawn above.
				g.setColor(0xff6464);
				g.fillRect(0, 0, XCanvas.WIDTH, XCanvas.HEIGHT);
				g.setColor(0x000000);
				g.drawString("发送短信买命:", 10, 15, Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击买命将获得", 10, 35,
						Graphics.LEFT | Graphics.TOP);
				g.drawString("  三条命,资费1元", 10, 55,
						Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击5键确定发送。", 10, 75,
						Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击右软件键返回。", 10, 95,
						Graphics.LEFT | Graphics.TOP);
				break;
			case STATE_LEVEL:
				g.setColor(0xff6464);
				g.fillRect(0, 0, XCanvas.WIDTH, XCanvas.HEIGHT);
				g.setColor(0x000000);
				g.drawString("发送短信买关:", 10, 15, Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击确定将进入", 10, 35, Graphics.LEFT | Graphics.TOP);
				g.drawString("  下一关,资费1元", 10, 55, Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击5键确定发送。", 10, 75, Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击右软件键返回。",10, 95, Graphics.LEFT | Graphics.TOP);
				break;
			case STATE_SCORE: //排名   
				g.setColor(0xff6464);
				g.fillRect(0, 0, XCanvas.WIDTH, XCanvas.HEIGHT);
				g.setColor(0x000000);
				g.drawString("获取排名:", 10, 15, Graphics.LEFT | Graphics.TOP);
				g.drawString("  与所有玩家分享", 10, 35, Graphics.LEFT | Graphics.TOP);
				g.drawString("  快乐,资费1元", 10, 55, Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击5键确定发送。", 10, 75, Graphics.LEFT | Graphics.TOP);
				g.drawString("  点击右软件键返回。", 10, 95, Graphics.LEFT | Graphics.TOP);
				break;
		}

		if (pause)
			Toolkit.drawRegion(g, resource.imgText, 0, 56, 47, 18,
					64, 93);
	}

	/**
	 * Returns true only if the connection opens and the message sends and closes without error;
	 * anything thrown, including a refused permission, gives false.
	 */
	public boolean sendSMS(String objectNumber, String sms)
	{
		MessageConnection smsconn = null;
		boolean isOK = true;

		try
		{
			String address = "sms://" + objectNumber;
			smsconn = (MessageConnection) Connector.open(address);
			TextMessage txtmessage = (TextMessage) smsconn
					.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setAddress(address);
			txtmessage.setPayloadText(sms);
			smsconn.send(txtmessage);
		}
		catch (Throwable t)
		{
			isOK = false;
		}

		// Close is attempted even after a failed send so the connection is not left open; a failed
		// open leaves it null and the result false.
		if (smsconn != null)
		{
			try
			{
				smsconn.close();
			}
			catch (Exception ioe)
			{
				isOK = false;
			}
		}
		else
			isOK = false;

		return isOK;
	}
}

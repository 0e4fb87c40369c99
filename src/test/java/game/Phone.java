/*
 * Holds the one MIDlet that all tests share. start boots it headless once per JVM and halts its
 * loop thread. After that, tick calls update directly with 40 ms frames, key sends events through
 * the display and waits until they are handled, and screen paints on demand. The reflection
 * helpers read and write private fields by name, climbing the class chain. Because menu caches the
 * Menu, only the first caller waits out the logo.
 */
package game;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import lib.Frame;
import lib.Sprite;
import lib.Toolkit;
import lib.XCanvas;

/**
 * Starts the MIDlet in MicroEmulator as the README's start command does, once a JVM, stops its
 * loop and then plays the loop's and the device's part by hand.
 */
public class Phone
{
	public static void start() throws Exception
	{
		// MyMIDlet.midlet is set by the first startApp, so later calls do nothing.
		if (MyMIDlet.midlet != null)
			return;
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device",
				"org/microemu/device/default/game-keys.xml", "game.MyMIDlet"});
		// Stopping the loop leaves all timing to the tests; the sleep gives the thread time to see
		// the flag.
		MyCanvas.xcanvas.stop = true;
		Thread.sleep(300);
	}

	private static Menu menu;

	/** Starts and lets the logo hand over to the menu, or shows the menu again. */
	public static Menu menu() throws Exception
	{
		start();
		if (menu == null)
		{
			// 50 frames of 40 ms cover the logo's 2 s.
			tick(50);
			menu = (Menu) frame();
		}
		else
		{
			// Later calls reload the menu's images, put the canvas back in case a Form replaced
			// it, and make the menu current, which runs its showNotify.
			Resource.getResource().loadMenu();
			Display.getDisplay(MyMIDlet.midlet).setCurrent(MyCanvas.xcanvas);
			MyCanvas.xcanvas.setCurrFrame(menu);
			settle();
		}
		return menu;
	}

	/** A new game from the menu, through the curtain. */
	public static Game newGame() throws Exception
	{
		Menu menu = menu();
		key(XCanvas.KEY_SOFT1);
		Game game = (Game) frame();
		// 26 frames of curtain, the same wait the tests use before they expect STATE_RUN.
		tick(26);
		return game;
	}

	/** Puts the hero at (x, y) and lets the camera follow it there. */
	public static Sprite goTo(Game game, int x, int y)
	{
		Sprite player = game.getPlayer();
		player.setPosition(x, y);
		player.vx = 1;
		screen();
		// Both speeds are cleared after the paint, so the hero does not drift on later ticks.
		player.vx = 0;
		player.vy = 0;
		return player;
	}

	public static Sprite find(Game game, Class kind)
	{
		Vector all = new Vector();
		// Ordinary sprites are searched before bosses, and the first match wins. getClass() ==
		// kind matches the exact class only, so find(Tiger.class) skips a BossTiger.
		for (int i = 0; i < game.sprites.size(); i++)
			all.addElement(game.sprites.elementAt(i));
		for (int i = 0; i < game.boss.size(); i++)
			all.addElement(game.boss.elementAt(i));
		for (int i = 0; i < all.size(); i++)
			if (all.elementAt(i).getClass() == kind)
				return (Sprite) all.elementAt(i);
		return null;
	}

	public static void tick(int frames)
	{
		for (int i = 0; i < frames; i++)
			MyCanvas.xcanvas.update(40);
	}

	/** Presses and releases a key as the device does, and waits until the canvas has it. */
	public static void key(int keyCode) throws Exception
	{
		press(keyCode);
		release(keyCode);
	}

	public static void press(int keyCode) throws Exception
	{
		display().keyPressed(keyCode);
		settle();
	}

	public static void release(int keyCode) throws Exception
	{
		display().keyReleased(keyCode);
		settle();
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(MyMIDlet.midlet).getDisplayAccess();
	}

	/** Waits until the display has run its events and those that they queued. */
	static void settle() throws Exception
	{
		// Each round queues a marker behind the pending events. await gives up after 5 s without
		// failing.
		for (int i = 0; i < 2; i++)
		{
			final CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(MyMIDlet.midlet).callSerially(new Runnable()
			{
				public void run()
				{
					done.countDown();
				}
			});
			done.await(5, TimeUnit.SECONDS);
		}
	}

	/** Presses a key that ends the MIDlet, and waits until it has ended. */
	public static boolean ends(int keyCode) throws Exception
	{
		// Polls up to 50 times at 100 ms, about 5 s, for the MIDlet context to go. It returns true
		// only if the context went and the loop's stop flag is set.
		display().keyPressed(keyCode);
		for (int i = 0; i < 50 && MIDletBridge.getMIDletContext(MyMIDlet.midlet) != null; i++)
			Thread.sleep(100);
		return MIDletBridge.getMIDletContext(MyMIDlet.midlet) == null && MyCanvas.xcanvas.stop;
	}

	public static Frame frame() throws Exception
	{
		// currFrame is private in MyCanvas, so it is read by reflection.
		return (Frame) get(MyCanvas.xcanvas, "currFrame");
	}

	/** Paints the canvas into an image and returns it. */
	public static Image screen()
	{
		Image image = Image.createImage(176, 220);
		// Calls the synchronized paint directly, off the loop thread, into a 176 x 220 image.
		MyCanvas.xcanvas.paint(image.getGraphics());
		return image;
	}

	public static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The alpha byte is masked off so that pixels compare with six-digit RGB constants.
		return rgb[0] & 0xffffff;
	}

	/** The record store's "data" record, laid out as Resource.data. */
	public static int[] saved() throws Exception
	{
		// 13 ints, the length of Resource.data.
		int[] data = new int[13];
		Toolkit.readData(data);
		return data;
	}

	/** Stores a saved level and score, as the game does at a game over. */
	public static void save(int level, int score) throws Exception
	{
		int[] data = new int[13];
		// Slot 11 holds the saved level and slot 12 the saved score.
		data[11] = level;
		data[12] = score;
		Toolkit.writeData(data);
	}

	/** How many pixels of the colour rgb lie in the rectangle. */
	public static int count(Image image, int x, int y, int w, int h, int rgb)
	{
		int n = 0;
		// Reads every pixel of the rectangle one at a time, column by column.
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if (pixel(image, i, j) == rgb)
					n++;
		return n;
	}

	public static Object get(Object o, String name) throws Exception
	{
		return field(o.getClass(), name).get(o);
	}

	public static int num(Object o, String name) throws Exception
	{
		// Throws ClassCastException if the field is not an int.
		return ((Integer) get(o, name)).intValue();
	}

	public static void set(Object o, String name, Object value) throws Exception
	{
		// value must be boxed, as new Integer(1) is for an int field.
		field(o.getClass(), name).set(o, value);
	}

	private static Field field(Class c, String name) throws Exception
	{
		while (true)
		{
			try
			{
				// getDeclaredField sees only one class, so the loop climbs through the
				// superclasses. A name found nowhere rethrows the NoSuchFieldException raised at
				// the top of the chain.
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
				if (c == null)
					throw e;
			}
		}
	}
}

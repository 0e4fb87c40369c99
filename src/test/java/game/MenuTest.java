/*
 * Drives the real MIDlet from its start. Test a checks the logo and its hand-over to Menu, b
 * checks that the emulated buttons send the codes XCanvas expects, c to g walk the menu rows, and
 * z ends the MIDlet, so it runs last. Phone keeps one MIDlet across tests, so only the first test
 * sees the logo and the later ones call Phone.menu to show the menu again.
 */
package game;

import static org.junit.Assert.*;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import lib.Toolkit;
import lib.XCanvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** The start and the main menu's rows, through the MIDlet as MicroEmulator starts it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	@Test
	public void a_logoForTwoSecondsThenTheMenu() throws Exception
	{
		Phone.start();
		assertTrue(Phone.frame() instanceof Logo);
		Image screen = Phone.screen();
		// Fixed colours are checked at known points: the background at (5, 5) and the logo at (88,
		// 102).
		assertEquals(0xFFFFFF, Phone.pixel(screen, 5, 5));
		assertEquals(0x3060C0, Phone.pixel(screen, 88, 102));
		// The loop may have run a frame or two before the test stopped it.
		int left = ((lib.Time) Phone.get(Phone.frame(), "time")).getCurrTime();
		assertTrue(left > 1800);
		// Each tick is 40 ms. With left at 1960, 48 ticks leave 40 ms, so the logo stays until the
		// next tick ends it.
		Phone.tick(left / 40 - 1);
		assertTrue(Phone.frame() instanceof Logo);
		Phone.tick(1);
		assertTrue(Phone.frame() instanceof Menu);
		// The menu screen has its own colour at (55, 50).
		assertEquals(0xFFD040, Phone.pixel(Phone.screen(), 55, 50));
	}

	@Test
	public void b_deviceSendsTheKeysTheGameReads() throws Exception
	{
		Menu menu = Phone.menu();
		String[] names = {"SOFT1", "SOFT2", "UP", "DOWN", "LEFT", "RIGHT"};
		int[] codes = {XCanvas.KEY_SOFT1, XCanvas.KEY_SOFT2, XCanvas.KEY_UP, XCanvas.KEY_DOWN,
				XCanvas.KEY_LEFT, XCanvas.KEY_RIGHT};
		J2SEButton down = null;
		for (int i = 0; i < names.length; i++)
		{
			// For each name the device's whole button list is searched; index 3 is DOWN, which is
			// kept to press below.
			Enumeration e = DeviceFactory.getDevice().getButtons().elements();
			while (e.hasMoreElements())
			{
				J2SEButton button = (J2SEButton) e.nextElement();
				if (button.getName().equals(names[i]))
				{
					assertEquals(names[i], codes[i], button.getKeyCode());
					if (i == 3)
						down = button;
				}
			}
		}
		((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).buttonPressed(down, '\0');
		// The press goes through the display's queue, so settle waits before row 1 is read.
		Phone.settle();
		assertEquals(1, Phone.num(menu, "mainMenuIndex"));
	}

	@Test
	public void c_rowsMoveAndWrap() throws Exception
	{
		Menu menu = Phone.menu();
		Phone.key(XCanvas.KEY_UP);
		// UP gives row 6, the last, because the rows wrap. DOWN then wraps back to 0, NUM8 moves
		// on to 1 and NUM2 goes back to 0, so the number keys act as down and up.
		assertEquals(6, Phone.num(menu, "mainMenuIndex"));
		Phone.key(XCanvas.KEY_DOWN);
		Phone.key(Canvas.KEY_NUM8);
		assertEquals(1, Phone.num(menu, "mainMenuIndex"));
		Phone.key(Canvas.KEY_NUM2);
		assertEquals(0, Phone.num(menu, "mainMenuIndex"));
	}

	@Test
	public void d_helpAndAboutFormsGoBackToTheCanvas() throws Exception
	{
		Menu menu = Phone.menu();
		Command back = (Command) Phone.get(menu, "cmd");
		// row takes 2 and then 5, the two rows that open a Form; each Form's back command must
		// return the display to the canvas.
		for (int row = 2; row <= 5; row += 3)
		{
			Phone.menu();
			for (int i = 0; i < row; i++)
				Phone.key(XCanvas.KEY_DOWN);
			Phone.key(XCanvas.KEY_SOFT1);
			Display display = Display.getDisplay(MyMIDlet.midlet);
			assertTrue(display.getCurrent() instanceof Form);
			// The command is fired through the display, as the device would fire it.
			Phone.display().commandAction(back, display.getCurrent());
			Phone.settle();
			assertSame(MyCanvas.xcanvas, display.getCurrent());
		}
	}

	@Test
	public void e_settingsKeptOnlyWithLeftSoft() throws Exception
	{
		Menu menu = Phone.menu();
		Resource resource = Resource.getResource();
		// Row 3 opens the settings.
		for (int i = 0; i < 3; i++)
			Phone.key(XCanvas.KEY_DOWN);
		Phone.key(XCanvas.KEY_SOFT1);
		Phone.screen();
		// RIGHT changes the choice, but SOFT2 leaves without keeping it, so sound stays on. SOFT1
		// on row 3 then opens the settings again, and a second SOFT1 keeps the choice, turning
		// sound off. LEFT then turns it back on.
		Phone.key(XCanvas.KEY_RIGHT);
		Phone.key(XCanvas.KEY_SOFT2);
		assertTrue(resource.sound);
		assertEquals(Menu.MENU_MAIN, Phone.num(menu, "currMenu"));
		Phone.key(XCanvas.KEY_SOFT1);
		assertEquals(Menu.MENU_SETTING, Phone.num(menu, "currMenu"));
		Phone.key(XCanvas.KEY_SOFT1);
		assertFalse(resource.sound);
		Phone.key(XCanvas.KEY_SOFT1);
		Phone.key(XCanvas.KEY_LEFT);
		Phone.key(XCanvas.KEY_SOFT1);
		assertTrue(resource.sound);
	}

	@Test
	public void f_highScoresComeFromTheStore() throws Exception
	{
		// Thirteen ints, laid out as in Resource.data. 900 and 5 go into slots 0 and 7 before the
		// menu is shown, and opening row 4 reads them into Resource.data.
		int[] data = new int[13];
		data[0] = 900;
		data[7] = 5;
		Toolkit.writeData(data);
		Menu menu = Phone.menu();
		for (int i = 0; i < 4; i++)
			Phone.key(XCanvas.KEY_DOWN);
		Phone.key(XCanvas.KEY_SOFT1);
		assertEquals(Menu.MENU_HISCORE, Phone.num(menu, "currMenu"));
		assertEquals(900, Resource.getResource().data[0]);
		assertEquals(5, Resource.getResource().data[7]);
		Phone.screen();
		Phone.key(XCanvas.KEY_SOFT2);
		assertEquals(Menu.MENU_MAIN, Phone.num(menu, "currMenu"));
	}

	@Test
	public void g_continueLoadsTheSavedLevelAndScore() throws Exception
	{
		// Row 1 goes on from the saved level 2 with score 4500 and 3 lives, on a map 160 tiles
		// wide.
		Phone.save(2, 4500);
		Phone.menu();
		Phone.key(XCanvas.KEY_DOWN);
		Phone.key(XCanvas.KEY_SOFT1);
		Game game = (Game) Phone.frame();
		assertEquals(2, Phone.num(game, "level"));
		assertEquals(4500, Phone.num(game, "score"));
		assertEquals(3, Phone.num(game, "life"));
		assertEquals(160 * 16, game.getMapWidth());
		Phone.tick(26);
		assertEquals(Game.STATE_RUN, game.getState());
	}

	@Test
	public void z_exitEndsTheMidlet() throws Exception
	{
		Phone.menu();
		// UP from the top wraps to the last row, and SOFT1 there ends the MIDlet; the z name makes
		// this run after the other tests in the class.
		Phone.key(XCanvas.KEY_UP);
		assertTrue(Phone.ends(XCanvas.KEY_SOFT1));
	}
}

/*
 * Links the three frames, Logo to Menu and Menu and Game to each other, then shows a MyCanvas that
 * starts on the Logo and runs its loop on a new thread. midlet also serves as the guard that lets
 * the setup run only once.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: builds the frames and the canvas, shows the logo and starts the loop.
 */
public class MyMIDlet extends MIDlet
{
	public static MyMIDlet midlet;

	/**
	 * startApp comes again after a pause; the frames are built on the first call only, since a
	 * second Menu can't be built.
	 */
	protected void startApp()
	{
		if (midlet != null)
		{
			return;
		}
		midlet = this;

		Resource.getResource().loadLogo();
		Logo logo = new Logo();
		Menu menu = new Menu();
		Game game = new Game();
		logo.setMenu(menu);
		menu.setGame(game);
		game.setMenu(menu);

		MyCanvas canvas = new MyCanvas();
		// The frame is set before the canvas is shown and its thread started, so paint and update
		// never meet a null currFrame.
		canvas.setCurrFrame(logo);
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
	}

	protected void pauseApp()
	{
	}

	// Ends the loop.
	protected void destroyApp(boolean unconditional)
	{
		// Relies on xcanvas having been set in startApp; setting the flag is the only teardown
		// done here.
		MyCanvas.xcanvas.stop = true;
	}
}

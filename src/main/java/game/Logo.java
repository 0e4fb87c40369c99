/*
 * Shows one logo image centred on white until its two-second timer fires, then releases the logo
 * resources, loads the menu resources and switches to the menu frame, so setMenu must be called
 * before that timer fires.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Frame;
import lib.Time;
import lib.XCanvas;

public class Logo extends Frame
{
	private Resource resource = Resource.getResource();

	private Time time = new Time(2000);

	private Menu menu;

	/**
	 * Starts at 4, the only state that paint draws.
	 */
	private int state = 4;
	private int myLogoCount = 0;

	public void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, XCanvas.WIDTH, XCanvas.HEIGHT);
		switch (state)
		{
			case 4:
				g.drawImage(resource.imgLogo5,
						(XCanvas.WIDTH - resource.imgLogo5.getWidth()) / 2,
						(XCanvas.HEIGHT - resource.imgLogo5.getHeight()) / 2,
						0);
				break;
		}
	}

	public void update(int elapsedTime)
	{
		switch (state)
		{
			case 1:
				if (time.update(elapsedTime))
				{
					state = 4;

					if (resource.isMIDP2_0)
						resource.openMedia.play();
				}
				break;

			case 2:
				if (time.update(elapsedTime))
					state = 3;
				break;

			case 3:
				if (myLogoCount < 25)
					myLogoCount++;
				else
				{
					state = 4;

					if (resource.isMIDP2_0)
						resource.openMedia.play();
				}
				break;

			case 4:
				if (time.update(elapsedTime))
				{
					resource.releaseLogo();
					//加载菜单		        
					resource.loadMenu();
					getFrameManager().setCurrFrame(menu);
				}
				break;
		}
	}

	public void setMenu(Menu menu)
	{
		this.menu = menu;
	}
}

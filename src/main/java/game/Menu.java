/*
 * Draws and handles the game's menu screens (main list, high-score table and sound setting), with
 * currMenu choosing which screen paint and keyPressed act on. All images, text and the score table
 * come from the shared Resource singleton, so the menu images must be loaded before painting.
 * Choosing to play releases them and hands the frame manager over to the Game given through
 * setGame, which must be set before then. Help and about open as separate Forms, and their back
 * command returns the display to the canvas. showNotify puts the menu back on its first screen and
 * item.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import lib.Frame;
import lib.Toolkit;
import lib.XCanvas;

public class Menu extends Frame implements CommandListener{
	
    /**
     * Shared singleton, so fields nulled or changed here are seen by every other user of Resource.
     */
    private Resource resource = Resource.getResource();
    private Game game;
	
	public static final int MENU_MAIN = 0;
	public static final int MENU_HISCORE = 1;
	public static final int MENU_SETTING = 2;
	
	private int mainMenuIndex = 0;
	/**
	 * Seven entries, matching the selection cases 0 to 6 in keyPressed; up and down wrap within
	 * this count.
	 */
	private int mainMenuCount = 7;
	
	private int settingMenuIndex = 0;
	private int settingMenuCount = 2;
	
    /**
     * One back command is shared by both forms, and commandAction does not check which command or
     * form fired.
     */
    private Command cmd =  new Command("返回", Command.CANCEL, 0);
    private Form helpForm = new Form("操作说明");
    private Form aboutForm = new Form("关于游戏");

	
    private int currMenu;
    /**
     * Any command from either form switches the display back to the game canvas, leaving the menu
     * state as it was.
     */
    public void commandAction(Command c, Displayable d){
        Display.getDisplay(MyMIDlet.midlet).setCurrent(MyCanvas.xcanvas);
    }
	
	/**
	 * The text is copied into the forms and then dropped from Resource, so this relies on
	 * helpString and aboutString still being set when the constructor runs.
	 */
	public Menu(){
		helpForm.append(resource.helpString);
        helpForm.setCommandListener(this);
		helpForm.addCommand(cmd);
		aboutForm.append(resource.aboutString);
		aboutForm.setCommandListener(this);
		aboutForm.addCommand(cmd);
		
		resource.helpString = null;
		resource.aboutString = null;
	}
	
    public void setGame(Game game){
        this.game = game;
    }
    
	private Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
	/**
	 * Each of the seven rows draws a 70x15 slice of the board image, the slice at y 16 for the
	 * selected row and at y 0 for the rest. Rows are 17 px apart, starting where the label image
	 * is vertically centred: with i=2, the top is (HEIGHT - text height)/2 + 34. The label image
	 * is then drawn over all rows at that same origin.
	 */
	public void paintMainMenu(Graphics g){
		for(int i=0; i<mainMenuCount; i++){
			if(i==mainMenuIndex){
				Toolkit.drawRegion(g, resource.imgMenuBoard, 
						0, 16, 70, 15, 
						(XCanvas.WIDTH-resource.imgMenuBoard.getWidth()) / 2, 
						(XCanvas.HEIGHT-resource.imgMenuText.getHeight()) / 2 +i*17);
			}
			else{
				Toolkit.drawRegion(g, resource.imgMenuBoard, 
						0, 0, 70, 15, 
						(XCanvas.WIDTH-resource.imgMenuBoard.getWidth()) / 2, 
						(XCanvas.HEIGHT-resource.imgMenuText.getHeight()) / 2 +i*17);
			}
		}
		g.drawImage(resource.imgMenuText, 
				(XCanvas.WIDTH-resource.imgMenuText.getWidth()) / 2, 
				(XCanvas.HEIGHT-resource.imgMenuText.getHeight()) / 2, 
				Graphics.TOP | Graphics.LEFT);
        // Soft-key label in the bottom-left corner, cut from the shared text image.
        Toolkit.drawRegion(g, resource.imgText, 
                1, 104, 47, 19, 10, 175);
	}
	
    private String strHiscore = "游戏积分";
	/**
	 * Draws a 120x150 box with a 1 px outline, then the first eight entries of resource.data as
	 * rows 15 px apart from y 60. The table is filled by readData just before this screen is
	 * chosen.
	 */
	public void paintHiscoreMenu(Graphics g){
		int x = 28;
		int y = 27;
		int w = 120;
		int h = 150;
        g.setColor(0xff, 0xc0, 0x00);
        g.drawRect(x, y, w, h);
        g.setColor(0x00, 0x00, 0x00);
        g.fillRect(x+1, y+1, w-1, h-1);
        
        g.setColor(0xff, 0xff, 0xff);
        // Centred using the font's width, which matches the glyphs drawn only because paint sets
        // this font first.
        g.drawString(strHiscore, (XCanvas.WIDTH-font.stringWidth(strHiscore))/2, 35, 0);

        for(int i=0; i<8; i++){
         	g.drawString("No. " + (i+1),40, 60 + i*15, 0);
         	g.drawString(resource.data[i]+"",100, 60 + i*15, 0);
        }
        // Soft-key label in the bottom-right corner, the key that returns to the main menu.
        Toolkit.drawRegion(g, resource.imgText, 
                0, 124, 47, 19, 119, 175);
	}
	
    private String strSetting = "游戏设置";
	/**
	 * The white option is the pending choice, 开 for index 0 and 关 for index 1. It changes
	 * resource.sound only when the left soft key confirms it. settingMenuIndex is not reset by
	 * showNotify, so it keeps its last value between visits.
	 */
	public void paintSetting(Graphics g){
		int x = 28;
		int y = 72;
		int w = 120;
		int h = 60;
        g.setColor(0xff, 0xc0, 0x00);
        g.drawRect(x, y, w, h);
        g.setColor(0x00, 0x00, 0x00);
        g.fillRect(x+1, y+1, w-1, h-1);
        
        g.setColor(0xff, 0xff, 0xff);
        g.drawString(strSetting, (XCanvas.WIDTH-font.stringWidth(strSetting))/2, 80, 0);
        System.out.println("@@@---------------@@@_-------------------@@@_--------------@@@");
        g.drawString("音乐111", 33, (XCanvas.HEIGHT-font.getHeight())/2+10, 0);
        if (settingMenuIndex==0) {
            g.setColor(0xff, 0xff, 0xff);
            g.drawString("开", 88, (XCanvas.HEIGHT-font.getHeight())/2+10, 0);
            g.setColor(0x80, 0x80, 0x80);
            g.drawString("关", 118, (XCanvas.HEIGHT-font.getHeight())/2+10, 0);
        }
        else{
            g.setColor(0x80, 0x80, 0x80);
            g.drawString("开", 88, (XCanvas.HEIGHT-font.getHeight())/2+10, 0);
            g.setColor(0xff, 0xff, 0xff);
            g.drawString("关", 118, (XCanvas.HEIGHT-font.getHeight())/2+10, 0);          
        }
        // Both soft-key labels are shown, because this screen accepts both confirm and back.
        Toolkit.drawRegion(g, resource.imgText, 
                1, 104, 47, 19, 10, 175);
        Toolkit.drawRegion(g, resource.imgText, 
                0, 124, 47, 19, 119, 175);
	}
    /**
     * The background is drawn first so the screen painters draw on top of it. The font is set
     * before them because they centre text with it.
     */
    public void paint(Graphics g){
    	g.drawImage(resource.imgMenuBack, 
    			(XCanvas.WIDTH-resource.imgMenuBack.getWidth()) / 2, 
    			(XCanvas.HEIGHT-resource.imgMenuBack.getHeight()) / 2, 
    			Graphics.TOP | Graphics.LEFT);
    	
    	g.setFont(font);
    	
    	// A currMenu value other than the three constants leaves only the background on screen.
    	switch (currMenu){
    	case MENU_MAIN:
    		paintMainMenu(g);
    		break;
    	case MENU_HISCORE:
    		paintHiscoreMenu(g);
    		break;
    	case MENU_SETTING:
    		paintSetting(g);
    		break;
    	}
    }
    public void keyPressed(int keyCode){
    	switch(currMenu){
    	case MENU_MAIN:
    		switch(keyCode){
    		case XCanvas.KEY_SOFT1:
	    		switch(mainMenuIndex){
	    		// The menu images are released before starting or continuing, so the menu cannot
	    		// be painted again until they are reloaded.
	    		case 0:
	    			resource.releaseMenu();
	    			game.newGame();
	    			getFrameManager().setCurrFrame(game);
	    			break;
	    		case 1:
	    			resource.releaseMenu();
	    			game.continueGame();
	    			getFrameManager().setCurrFrame(game);
	    			break;
	    		case 2:
	    			// Help is a separate Form; commandAction brings the canvas back.
	    			Display.getDisplay(MyMIDlet.midlet).setCurrent(helpForm);
	    			break;
	    		case 3:
	    			currMenu = MENU_SETTING;
	    			break;
	    		case 4:
	    			// Loads the stored scores before the table is shown.
	    			resource.readData();
	    			currMenu = MENU_HISCORE;
	    			break;
	    		case 5:
        			// The Media objects are created only when isMIDP2_0 is set, so they are
        			// touched only under the same check.
        			if(resource.isMIDP2_0){
	        			resource.openMedia.stop();
	        			resource.backMedia.stop();
	        			resource.winMedia.stop();
	        			resource.loseMedia.stop();
        			}
	    			Display.getDisplay(MyMIDlet.midlet).setCurrent(aboutForm);
	    			break;
	    		case 6:
	    			MyMIDlet.midlet.notifyDestroyed();
	    			break;
	    		}
    			break;
    		case XCanvas.KEY_DOWN:
    		case Canvas.KEY_NUM8:
    			// Wraps forward: from 6, (6+1)%7 gives 0.
    			mainMenuIndex = (mainMenuIndex + 1) % mainMenuCount;
    			break;
    		case Canvas.KEY_NUM2:
    		case XCanvas.KEY_UP:
    			// Adding the count keeps the value non-negative before the modulo: from 0,
    			// (0-1+7)%7 gives 6.
    			mainMenuIndex = (mainMenuIndex - 1 + mainMenuCount) % mainMenuCount;
    			break;
    		}
    		break;
    	case MENU_HISCORE:
    		switch(keyCode){
    		// The high-score screen reacts only to the right soft key.
    		case XCanvas.KEY_SOFT2:
    			currMenu = MENU_MAIN;
    			break;
    		}
    		break;
    	case MENU_SETTING:
    		switch(keyCode){
    		case XCanvas.KEY_RIGHT:
    		case XCanvas.KEY_LEFT:
    			// There are only two options, so either arrow flips between them.
    			settingMenuIndex 
    				= settingMenuIndex == 0 ? 1 : 0;
    			break;
    		case XCanvas.KEY_SOFT2:
    			currMenu = MENU_MAIN;
    			break;
    		case XCanvas.KEY_SOFT1:
    			// Index 0 (开) turns sound on and index 1 turns it off, then the menu returns to
    			// the main screen.
    			resource.sound = settingMenuIndex == 0;
    			currMenu = MENU_MAIN;
    			break;
    		}
    		break;
    	}
    }
    /**
     * Each time the frame is shown, it starts on the main screen with the first entry selected.
     */
    public void showNotify(){
    	currMenu = MENU_MAIN;
        mainMenuIndex = 0;
    }
}

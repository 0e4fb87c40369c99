/*
 * Singleton that holds the game's images, sound objects, help and about text, and the integer
 * score table used by the other frames. Images are loaded in stage groups (logo, menu, levels 1 to
 * 3), and each release method nulls that group and asks for garbage collection, so callers pair
 * each load with its release before the next stage. Several images such as the text image are
 * shared between groups and are reloaded by every group that uses them. Scores are written into
 * data and saved to or read from storage through Toolkit.
 */
package game;

import javax.microedition.lcdui.Image;

import lib.Media;
import lib.SoundThread;
import lib.Toolkit;

public class Resource {

    /**
     * Not used elsewhere in this class.
     */
    SoundThread sound1, sound2, sound3;

    /**
     * Field initializers, including isMIDP2_0 and the byte tables, have already run when this body
     * executes.
     */
    private Resource() {
        // On the true branch each sound is wrapped in a Media object built from a MIDI resource;
        // only the background track is created with true. On the other branch no Media is built
        // and the three byte tables are cleared.
        if (isMIDP2_0) {
            openMedia = new Media("/music/open.mid", "audio/midi", false);
            backMedia = new Media("/music/back.mid", "audio/midi", true);
            winMedia = new Media("/music/win.mid", "audio/midi", false);
            loseMedia = new Media("/music/lose.mid", "audio/midi", false);

        } else {
            openData = null;
            winData = null;
            loseData = null;
        }
    }
    boolean playSound = false;
    /**
     * Created when the class is initialised, so every getResource call returns this same instance.
     */
    private static Resource resource = new Resource();

    public static Resource getResource() {
        return resource;
    }
    /**
     * Menu checks this flag before touching any Media field.
     */
    public boolean isMIDP2_0 = false;
    /*
     *游戏组件
     */
    public Image imgLogo2;
    public Image imgLogo5;

    public Image imgMenuBack;
    public Image imgMenuText;
    public Image imgMenuBoard;

    public Image imgLevel1Tiles;
    public Image imgLevel2Tiles;
    public Image imgLevel3Tiles;

    public Image imgLevel1Back;
    public Image imgLevel2Back;
    public Image imgLevel3Back;

    public Image imgActor;
    public Image imgMonkey;
    public Image imgProp;
    public Image imgText;
    public Image imgCayman;
    public Image imgGameMenu;
    public Image imgTiger;
    public Image imgBlood;

    /*
     * 游戏声音
     */
    public Media openMedia;
    public Media backMedia;
    public Media winMedia;
    public Media loseMedia;

    /**
     * Written by the menu's settings screen when the left soft key confirms the sound choice.
     */
    public boolean sound = true;

    /**
     * The constructor clears this table and the two below when isMIDP2_0 is false.
     */
    private byte[] winData = {0x02, 0x4a, 0x3a, 0x40, 0x04, 0, 0x21, 0x1e, (byte) 0x83, 0x10, 0x21, 2, 0x70, 0x31, 3, (byte) 0x88, 0x20, (byte) 0xc3,
        0x50, 0x21, 3, (byte) 0x90, 0x21, 4, (byte) 0x91, (byte) 0x81, 8, 0x13, 0x20, 0};
    private byte[] loseData = {2, 0x4a, 0x3a, 0x40, 4, 0, 27, 28, (byte) 0x83, (byte) 0x8c, 57, 2, 0x10, 56, (byte) 0xc3,
        (byte) 0x90, 0x21, 3, (byte) 0x8c, 50, (byte) 0xc4, (byte) 0x95, 0x61, 0x58, 0, 0};
    private byte[] openData = {2, 0x4a, 0x3a, 0x40, 0x04, 0, 0x2d, 0x22, (byte) 0xa2, (byte) 0x91, 0x21, 2, 0x14, 0x23, 0x12, 0x10,
        0x21, 0x42, (byte) 0x91, 0x25, 0x12, 0x10, 0x21, 0x42, 0x31, 0x21, 2, 0x14, 0x49, (byte) 0xb8, (byte) 0x99, (byte) 0x89, 4, 0x10,
        (byte) 0xa2, 0x0c, (byte) 0xc4, 0};

    /**
     * Menu copies this into its help form and then sets this field to null.
     */
    public String helpString =
            "游戏简介：\n"
            + "憨态可鞠的狸猫厌倦了平时枯燥的生活，决定去外面的世界闯一闯。但是它能躲开一路上讨厌的青蛙、危险的鳄鱼和凶猛的饿狗吗？那就只有在你的帮助下才能实现啦。\n\n"
            + "游戏规则：\n"
            + "玩家控制狸猫跳跃躲避通过所有障碍及敌人即过关。游戏共包含三关。\n\n"
            + "操作说明：\n"
            + "方向键左右    移动\n"
            + "数字键2/上键  上跳\n"
            + "数字键1,3    斜跳\n"
            + "左软键       暂停\n"
            + "右软键       退出\n";
    public String aboutString =
            "版权所属：\n"
            + "示例游戏工作室\n";
    /**
     * Slots 0 to 10 hold the score list, with slot 10 receiving each new score before sorting.
     * Slots 11 and 12 hold the level and score saved by setGateData. The menu's high-score screen
     * shows slots 0 to 7.
     */
    public int data[] = new int[13];

    /**
     * Failures are only printed. An exception stops the block, so images after the failing one
     * keep their earlier value, which is null if they were never loaded.
     */
    public void loadLogo() {
        try {
            imgLogo2 = Image.createImage("/image/logo2.png");
            imgLogo5 = Image.createImage("/image/logo5.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the fields lets the images be collected, and System.gc asks the VM to reclaim them
     * now.
     */
    public void releaseLogo() {
        imgLogo2 = null;
        imgLogo5 = null;
        System.gc();
    }

    public void loadMenu() {
        try {
            imgMenuBack = Image.createImage("/image/menuback.png");
            imgMenuText = Image.createImage("/image/menutext.png");
            imgMenuBoard = Image.createImage("/image/menuboard.png");
            imgText = Image.createImage("/image/text.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This also nulls imgText, which each level loader reloads.
     */
    public void releaseMenu() {
        imgMenuBack = null;
        imgMenuText = null;
        imgMenuBoard = null;
        imgText = null;
        System.gc();
    }

    /**
     * Each level loader loads the images shared by all levels as well as its own tiles, background
     * and enemies, so a level does not rely on images left by an earlier stage.
     */
    public void loadLevel1Game() {
        try {
            imgActor = Image.createImage("/image/actor.png");
            imgProp = Image.createImage("/image/prop.png");
            imgText = Image.createImage("/image/text.png");
            imgLevel1Tiles = Image.createImage("/image/level1tiles.png");
            imgLevel1Back = Image.createImage("/image/level1back.png");
            imgMonkey = Image.createImage("/image/monkey.png");
            imgGameMenu = Image.createImage("/image/gamemenu.png");
            imgBlood = Image.createImage("/image/blood.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseLevel1Game() {
        imgActor = null;
        imgProp = null;
        imgText = null;
        imgLevel1Tiles = null;
        imgLevel1Back = null;
        imgMonkey = null;
        imgGameMenu = null;
        imgBlood = null;
        System.gc();
    }

    public void loadLevel2Game() {
        try {
            imgActor = Image.createImage("/image/actor.png");
            imgProp = Image.createImage("/image/prop.png");
            imgText = Image.createImage("/image/text.png");
            imgLevel2Tiles = Image.createImage("/image/level2tiles.png");
            imgLevel2Back = Image.createImage("/image/level2back.png");
            imgCayman = Image.createImage("/image/cayman.png");
            imgGameMenu = Image.createImage("/image/gamemenu.png");
            imgBlood = Image.createImage("/image/blood.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseLevel2Game() {
        imgActor = null;
        imgProp = null;
        imgText = null;
        imgLevel2Tiles = null;
        imgLevel2Back = null;
        imgCayman = null;
        imgGameMenu = null;
        imgBlood = null;
        System.gc();
    }

    public void loadLevel3Game() {
        try {
            imgActor = Image.createImage("/image/actor.png");
            imgProp = Image.createImage("/image/prop.png");
            imgText = Image.createImage("/image/text.png");

            imgLevel3Tiles = Image.createImage("/image/level3tiles.png");
            imgLevel3Back = Image.createImage("/image/level3back.png");

            imgMonkey = Image.createImage("/image/monkey.png");
            imgGameMenu = Image.createImage("/image/gamemenu.png");
            imgTiger = Image.createImage("/image/tiger.png");
            imgCayman = Image.createImage("/image/cayman.png");
            imgBlood = Image.createImage("/image/blood.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseLevel3Game() {
        imgActor = null;
        imgProp = null;
        imgText = null;
        imgLevel3Tiles = null;
        imgLevel3Back = null;
        imgMonkey = null;
        imgGameMenu = null;
        imgMonkey = null;
        imgTiger = null;
        imgCayman = null;
        imgBlood = null;
        System.gc();
    }

    /**
     * Stores the current level and score in the two slots after the score list.
     */
    public void setGateData(int level, int score) {
        data[11] = level;
        data[12] = score;
    }

    /**
     * The new score goes into slot 10 and Toolkit.sort is called with a count of 11.
     */
    public void addHiscoreData(int score) {
        data[10] = score;
        Toolkit.sort(data, 11, true);
    }

    /**
     * Persists the whole 13-slot array. Errors are printed and the array is left as it was.
     */
    public void saveData() {
        try {
            Toolkit.writeData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites data in place from storage. On failure the array keeps its current contents.
     */
    public void readData() {
        try {
            Toolkit.readData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

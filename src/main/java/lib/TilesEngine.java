/*
 * Runs a tile-based side-scrolling level: loadMap reads a binary map resource, places the player
 * and sets the camera; update moves the player and nearby sprites with gravity and tile collision,
 * then checks overlaps between the player and other sprites; paint recomputes the camera and draws
 * a parallax background, the visible tiles, on-screen sprites and bosses, and the player last. All
 * sprite and tile positions are world pixels, and offsetX/offsetY are the shared camera state, so
 * screen position = world position + offset. setPlayer has to come before loadMap, because loadMap
 * reads and moves the player. Subclasses fill in the loadSprites and playerCollision hooks.
 */
package lib;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TilesEngine extends Frame {
    
    //地图图块索引值
    public final int TILE_BACK = 0;
    /**
     * Attribute values stored in tilesAttr: ROCK blocks movement from every side and is also what
     * getTile reports beyond the left and right map edges.
     */
    public final int TILE_ROCK = 1;
    /**
     * A STEP only blocks a downward sweep, and only when it lies in a tile row below the one where
     * the sweep started, so sprites can jump up through it and land on it.
     */
    public final int TILE_STEP = 2;
    /**
     * A NAIL blocks like rock and also switches a sprite that is not already dead to act 3
     * (death).
     */
    public final int TILE_NAIL = 3;
    
    //卷屏方式
    public final int REEL_BOTH = 0;
    /**
     * REEL_BOTH lets the camera follow the player in both directions; REEL_SINGLE only lets it
     * scroll right and holds the player at the left screen edge.
     */
    public final int REEL_SINGLE = 1;
    
    //尺寸
    private int screenWidth = XCanvas.WIDTH;
    private int screenHeight = XCanvas.HEIGHT;
    /**
     * Map size in pixels, equal to the tile counts times tileSize.
     */
    private int mapWidth;
    private int mapHeight;
    /**
     * Map size in tiles: width is the column count and height is the row count.
     */
    private int width;
    private int height;
    /**
     * Distance the background scrolls across the whole level, derived in loadMap; e.g. mapWidth
     * 960 with a 240-wide background gives 960/480*240 = 480.
     */
    private int distanceWidth;
    private int tileSize;
    /**
     * Camera offsets added to world coordinates when drawing; they are clamped so the view stays
     * inside the map whenever the map is larger than the screen.
     */
    private int offsetX;
    private int offsetY;
    
    //对象实例
    private Tile tile1 = new Tile();
    
    //其它概念
    private int gravity = 1;
    /**
     * Starts at 0, which is REEL_BOTH, until setReel is called.
     */
    private int reel;
    
    //attr:地图图块属性索引值 starPoint:初始位置索引值
    private byte[][] tiles;    //tiles[y坐标][x坐标]
    /**
     * Indexed by tile kind (the byte in tiles) and gives that kind's attribute, one of the TILE_
     * constants.
     */
    private byte[] tilesAttr;
    private Sprite player;     //主角引用
    /**
     * Checkpoints that loadMap picks from using the player's current x, so the order by x matters
     * for that search.
     */
    private Point[] playerStartPoint;    //注意要按照主角红点前进方向，依次由左往右
    /**
     * Sprites here are updated only inside a window around the view and are removed there once
     * they report isNeedRemove.
     */
    public Vector sprites = new Vector();    //怪物和非结构地形
    public Vector boss = new Vector();    //Boss或大型物体，可不被清除
    
    //图像类实例
    private Image imgTiles;            //地形图片引用
    private Image imgBack;             //背景图片引用
    /**
     * Background size, cached once per map load for the tiling loop in paint.
     */
    int backImageWidth;
    int backImageHeight;
    
    public TilesEngine() {
    }
 
    /**
     * Stream layout: byte tileSize, byte attribute count and that many attribute bytes, int rows,
     * int columns, the tile bytes row by row, int start-point count and that many (int x, int y)
     * pairs, int facing, int act, and then whatever loadSprites reads. Any exception is printed
     * and swallowed, so a broken file leaves the fields that were already set.
     */
    public void loadMap(String name, Image imgTiles, Image imgBack) {
        sprites.removeAllElements();
        boss.removeAllElements();
        // Resetting to 0 matters for REEL_SINGLE, which later keeps the smaller of the new offset
        // and this one.
        offsetX = 0;
        offsetY = 0;
        this.imgTiles = imgTiles;    
        this.imgBack = imgBack;
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(name));
        
        try{
            //读取地图属性
            tileSize = in.readByte();
            tilesAttr = new byte[in.readByte()];
            int i,j;
            for (i = 0; i < tilesAttr.length; i++) {
                tilesAttr[i] = in.readByte();
            }

            //读出地图图块
            tiles = new byte[in.readInt()][in.readInt()];
            for (i = 0; i < tiles.length; i++) {
                for (j = 0; j < tiles[i].length; j++) {
                    tiles[i][j] = in.readByte();
                }
            }

            //读出主角在屏幕中的物理位置
            playerStartPoint = new Point[in.readInt()];
            for (i = 0; i < playerStartPoint.length; i++) {
                playerStartPoint[i] = new Point(in.readInt(), in.readInt());
            }
            //确定主角的位置：取不超过主角当前x坐标的最后一个起始点
            for (i = 0; i < playerStartPoint.length; i++) {
                if (playerStartPoint[i].x > player.x) {
                    i--;
                    break;
                }
            }
            // i is -1 when even the first point lies past player.x, and equals the length when no
            // point does; these cases use the first and the last point.
            if(i<0){
                player.setPosition(playerStartPoint[0].x, playerStartPoint[0].y);
            } else if (i==playerStartPoint.length) {
                player.setPosition(playerStartPoint[i-1].x, playerStartPoint[i-1].y);
            } else {
                player.setPosition(playerStartPoint[i].x, playerStartPoint[i].y);
            }
            player.setFaceTo(in.readInt());    //设置主角的朝向
            player.setAct(in.readInt());

            // Subclasses read their sprite data from the same stream, right after the player's
            // facing and act.
            this.loadSprites(in);

            //确定图块宽度和高度
            width = tiles[0].length;
            height = tiles.length;
            mapWidth = tileToPixel(width);
            mapHeight = tileToPixel(height);
            // Halving mapWidth and then dividing and multiplying by the image width rounds down to
            // a whole number of background widths; this gives the parallax range that paint uses.
            distanceWidth = mapWidth / (2 * imgBack.getWidth()) * imgBack.getWidth();

            this.backImageWidth = this.imgBack.getWidth();
            this.backImageHeight = this.imgBack.getHeight();

            // Both branches compute the same centred, clamped offsets, and one of them always
            // runs. E.g. screenWidth 240, mapWidth 960: a player centre at 100 gives 20, clamped
            // to 0; a centre at 900 gives -780, clamped to 240-960 = -720.
            if(reel == REEL_BOTH){
                //根据主角的位置确定画图的起始坐标
                int playerScreenX = player.x + player.width/2 + offsetX;
                if(playerScreenX <= screenWidth/2-0){
                    offsetX = screenWidth/2-0 - (player.x + player.width/2);
                    offsetX = offsetX < 0 ? offsetX : 0;
                    offsetX = offsetX > screenWidth - mapWidth ? offsetX : (screenWidth - mapWidth);
                    offsetY = screenHeight/2 - (player.y + player.height/2);
                    offsetY = offsetY < 0 ? offsetY : 0;
                    offsetY = offsetY > screenHeight - mapHeight ? offsetY : (screenHeight - mapHeight);
                }else if(playerScreenX >= screenWidth/2+0){
                    offsetX = screenWidth/2+0 - (player.x + player.width/2);
                    offsetX = offsetX < 0 ? offsetX : 0;
                    offsetX = offsetX > screenWidth - mapWidth ? offsetX : (screenWidth - mapWidth);
                    offsetY = screenHeight/2 - (player.y + player.height/2);
                    offsetY = offsetY < 0 ? offsetY : 0;
                    offsetY = offsetY > screenHeight - mapHeight ? offsetY : (screenHeight - mapHeight);
                }
            }else if(reel == REEL_SINGLE){
                //根据主角的位置确定画图的起点 & 选取在offsetX与目的比较中更小的
                int newOffsetX = screenWidth/2 - (player.x + player.width/2);
                newOffsetX = newOffsetX < 0 ? newOffsetX : 0;
                newOffsetX = newOffsetX > screenWidth - mapWidth ? newOffsetX : (screenWidth - mapWidth);
                // Taking the smaller offset means the camera never moves back left from where it
                // already was.
                offsetX = newOffsetX < offsetX ? newOffsetX : offsetX;
                offsetY = screenHeight/2 - (player.y + player.height/2);
                offsetY = offsetY < 0 ? offsetY : 0;
                offsetY = offsetY > screenHeight - mapHeight ? offsetY : (screenHeight - mapHeight);
            }
        }catch(Exception e){
            e.printStackTrace();    //方便调试
        }finally{
            try{
                in.close();
            }catch(Exception e){
            }
        }
    }
    
    /**
     * row is the y index and col the x index into tiles.
     */
    public void setTile(int row, int col, byte tile) {
        tiles[row][col] = tile;
    }
    
    //虚拟方法 在有Sprite角色的时候再在派生类中完善它
    protected void loadSprites(DataInputStream in) throws Exception {}
    
    /**
     * Giving the sprite this engine before adding it lets the sprite look up tiles through it.
     */
    public void addSprites(Sprite sprite) {
        sprite.setTilesEngine(this);
        sprites.addElement(sprite);
    }
    
    //配合sprites中线性处理的xvector来接去除响应的敌人图块
    public void removeSprites(Sprite sprite) {
        // Removes the first equal element; update lowers its index after a removal so the next
        // sprite is not skipped.
        sprites.removeElement(sprite);
    }
    
    public void removeAllSprites() {
        sprites.removeAllElements();
    }
    //添加Boss
    public void addBoss(Sprite sprite) {
        sprite.setTilesEngine(this);
        boss.addElement(sprite);
    }
    
    //配合boss中线性处理的xvector来接去除响应的敌人图块
    public void removeBoss(Sprite sprite) {
        boss.removeElement(sprite);
    }
    
    //获得Vector boss
    public Vector getBoss(){
        // Returns the live list itself, so changes made by the caller affect what the engine
        // updates and draws.
        return boss;
    }
    
    public void removeAllBoss() {
        boss.removeAllElements();
    }
    //获得Boss数量
    public int getBossCount(){
        return boss.size();
    }

    //设置该主角
    public void setPlayer(Sprite sprite) {
        // Has to run before loadMap, which reads and moves this sprite.
        sprite.setTilesEngine(this);
        player = sprite;
    }
    
    //获得该主角
    public Sprite getPlayer(){
        return player;
    }
    
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
    
    public int getGravity() {
        return gravity;
    }
    
    public void setReel(int reel) {
        this.reel = reel;
    }
    
    public int getReel() {
        return reel;
    }

    public int getTileSize() {
        return tileSize;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    /**
     * Fills the caller's Tile instead of allocating one. Columns outside the map read as rock, so
     * the left and right map edges are walls. Rows above or below the map read as empty
     * background, so sprites can rise past the top and fall out of the bottom.
     */
    public void getTile(int x, int y, Tile tile) {
        tile.x = x;
        tile.y = y;
        if (x >= 0 && x < width) {
            if (y >= 0 && y < height) {
                tile.kind = tiles[y][x];
                tile.attr = tilesAttr[tiles[y][x]];
            } else {
                tile.kind = 0;
                tile.attr = TILE_BACK;    //空地
            }
        } else {
            tile.kind = 0;
            tile.attr = TILE_ROCK;
        }
    }
    
    //画关卡
    public void paint(Graphics g){
        // Under REEL_BOTH the camera changes only while the player is at or past the screen centre
        // and moving further away from it; so vertical scrolling also happens only during
        // horizontal movement, and a player walking back toward the centre leaves the view still.
        int distanceX;
        int firstTileX;
        int firstTileY;
        int lastTileX;
        int lastTileY;
        int screenX;
        int tile;
        int tileIndexX;
        int tileIndexY;
        int countX;

        if(reel == REEL_BOTH){
            //始终得出画图的起始X坐标
            int playerScreenX = player.x + player.width/2 + offsetX;//player
            if((playerScreenX <= screenWidth/2-0) && (player.vx < 0)){
                offsetX = screenWidth/2-0 - (player.x + player.width/2);
                offsetX = offsetX < 0 ? offsetX : 0;
                offsetX = offsetX > screenWidth - mapWidth ? offsetX : (screenWidth - mapWidth);

                offsetY = screenHeight/2 - (player.y + player.height/2);
                offsetY = offsetY < 0 ? offsetY : 0;
                offsetY = offsetY > screenHeight - mapHeight ? offsetY : (screenHeight - mapHeight);
            }else if((playerScreenX >= screenWidth/2+0) && (player.vx > 0)){
                offsetX = screenWidth/2+0 - (player.x + player.width/2);
                offsetX = offsetX < 0 ? offsetX : 0;
                offsetX = offsetX > screenWidth - mapWidth ? offsetX : (screenWidth - mapWidth);
                offsetY = screenHeight/2 - (player.y + player.height/2);
                offsetY = offsetY < 0 ? offsetY : 0;
                offsetY = offsetY > screenHeight - mapHeight ? offsetY : (screenHeight - mapHeight);
            }
        }else if(reel == REEL_SINGLE){
            //根据x to Right
            int newOffsetX = screenWidth/2 - (player.x + player.width/2);
            newOffsetX = newOffsetX < 0 ? newOffsetX : 0;
            newOffsetX = newOffsetX > screenWidth - mapWidth ? newOffsetX : (screenWidth - mapWidth);
            offsetX = newOffsetX < offsetX ? newOffsetX : offsetX;
            offsetY = screenHeight/2 - (player.y + player.height/2);
            offsetY = offsetY < 0 ? offsetY : 0;
            offsetY = offsetY > screenHeight - mapHeight ? offsetY : (screenHeight - mapHeight);
        }
        
        //放大，确保不会出现空隙
        firstTileX = -offsetX / tileSize;
        // The visible tile range is widened by one tile so a partly shown column or row at the
        // right or bottom is still drawn; e.g. offsetX -100, tileSize 16, screenWidth 240 gives
        // columns 6 to 22, which are then clamped to the map.
        lastTileX = firstTileX + screenWidth / tileSize + 1;
        firstTileY = -offsetY / tileSize;
        lastTileY = firstTileY + screenHeight / tileSize + 1;
        firstTileX = firstTileX < 0 ? 0 : firstTileX;
        lastTileX = width - 1 < lastTileX ? width - 1 : lastTileX;
        firstTileY = firstTileY < 0 ? 0 : firstTileY;
        lastTileY = height - 1 < lastTileY ? height - 1 : lastTileY;
        
        //画背景 (按视差平铺)
        screenX = 0;
        // The background moves distanceWidth-screenWidth pixels while the camera moves
        // mapWidth-screenWidth, wrapped by the image width. E.g. map 960, screen 240, image 240,
        // distanceWidth 480, offsetX -360 gives 360*240/720 = 120, so the first copy starts at x
        // 120 in the image.
        distanceX = -offsetX * (distanceWidth - screenWidth) / (mapWidth - screenWidth) % backImageWidth;
        // The first copy draws the right part of the image from distanceX onward; later copies are
        // whole images, placed until the screen width is covered.
        while (screenX < screenWidth) {
            Toolkit.drawRegion(g, imgBack, distanceX, 0, backImageWidth - distanceX, backImageHeight, screenX, 0);//drawRegion (图片, 原图片起始X坐标, 原图片起始Y坐标,拷贝长度,拷贝宽度,目标画布起始X坐标,目标画布起始Y坐标)
            screenX += backImageWidth - distanceX;
            distanceX = 0;
        }
        
        //draw tiles
        countX = imgTiles.getWidth() / tileSize;
        // countX is the number of tiles per row of the tileset image. Kind 0 is empty, and kind k
        // comes from column (k-1)%countX and row (k-1)/countX; e.g. countX 8 and kind 10 give
        // column 1, row 1, i.e. source pixel (16,16) for 16-pixel tiles.
        for(tileIndexY = firstTileY; tileIndexY <= lastTileY; tileIndexY++) {
            for(tileIndexX = firstTileX; tileIndexX <= lastTileX; tileIndexX++) {
                tile = tiles[tileIndexY][tileIndexX];
                if(tile != 0) {
                    Toolkit.drawRegion(g, imgTiles, (tile - 1) % countX * tileSize, (tile - 1) / countX * tileSize,
                            tileSize, tileSize, offsetX + tileIndexX * tileSize, offsetY + tileIndexY * tileSize);
                }
            }
        }
        
        Enumeration e = sprites.elements();
        while (e.hasMoreElements()) {
            Sprite sprite = (Sprite)e.nextElement();
            // A sprite is drawn only when its rectangle overlaps the view window, whose world
            // position is (-offsetX, -offsetY).
            if (-offsetX < sprite.x + sprite.width && sprite.x < -offsetX + screenWidth
                    && -offsetY < sprite.y + sprite.height && sprite.y < -offsetY + screenHeight) {
                sprite.paint(g, offsetX, offsetY);
            }
        }
        e = boss.elements();
        while (e.hasMoreElements()) {
            Sprite sprite = (Sprite)e.nextElement();
            if (-offsetX < sprite.x + sprite.width && sprite.x < -offsetX + screenWidth
                    && -offsetY < sprite.y + sprite.height && sprite.y < -offsetY + screenHeight) {
                sprite.paint(g, offsetX, offsetY);
            }
        }
        
        //于以上覆盖最上层
        player.paint(g, offsetX, offsetY);
    }
    
    /**
     * The player moves first, then sprites and bosses, then player collisions, so the overlap
     * checks see this frame's positions. The camera offsets used here are the ones from the last
     * paint.
     */
    public void update(int elapsedTime) {
        int screenLeft;
        
        //update player
        player.update(elapsedTime);
        updateSprite(player, elapsedTime);
        
        //update sprites
        for (int k = 0; k < sprites.size(); k++) {
            Sprite sprite = (Sprite)sprites.elementAt(k);
            // The active window reaches half a screen past each side of the view; sprites outside
            // it are neither updated nor removed, so they stay frozen until the player comes near.
            screenLeft = -offsetX - screenWidth /2;
            if (screenLeft < sprite.x + sprite.width && sprite.x < -offsetX + screenWidth*3/2) {
                if (sprite.isNeedRemove()) {
                    removeSprites(sprite);
                    // After removeElement the later elements shift down by one, so the index is
                    // lowered to visit the element that moved into this slot.
                    k--;
                } else {
                    sprite.update(elapsedTime);
                    if (!sprite.isFixed()) {
                        updateSprite(sprite, elapsedTime);
                    }
                }
            }
        }
        for (int k = 0; k < boss.size(); k++) {
            Sprite sprite = (Sprite)boss.elementAt(k);
            screenLeft = -offsetX - screenWidth /2;
            if (screenLeft < sprite.x + sprite.width && sprite.x < -offsetX + screenWidth*3/2) {
                if (sprite.isNeedRemove()) {
                    removeBoss(sprite);
                    k--;
                } else {
                    sprite.update(elapsedTime);
                    if (!sprite.isFixed()) {
                        updateSprite(sprite, elapsedTime);
                    }
                }
            }
        }
        
        //check player collision
        checkPlayerCollision(player);
    }
    
    //act: 0站立 1移动 2空中 3死亡  faceTo: 0朝左 1朝右
    private void updateSprite(Sprite sprite, int elapsedTime) {
        // The x axis is resolved first, then gravity is added, then the y axis, so a sprite slides
        // along a wall while it falls. act uses 0 stand, 1 move, 2 air, 3 dead; faceTo 0 is left
        // and 1 is right.
        Tile collisionTile = null;
        Tile tile;
        int newX;
        int newY;
        int i;

        //update x-axis
        collisionTile = null;
        newX = sprite.x + sprite.vx;
        // Sweeping right, the right edge is probed every tileSize pixels from the top, plus the
        // bottom corner, so no tile row is skipped when the sprite is taller than one tile. Any
        // nail among the hits takes precedence over other hits.
        if (sprite.vx > 0) {
            //right
            //check right-top point
            for (i = sprite.y; 
                    i <= sprite.y + sprite.height - 1; 
                    i += tileSize) {
                tile = getTileCollision(sprite.x + sprite.width - 1, i, newX + sprite.width - 1, i);
                if (tile != null) {
                    // A later hit replaces the first one only when its attribute is TILE_NAIL.
                    if (collisionTile == null || tile.attr == TILE_NAIL) {
                        collisionTile = tile;
                    }
                }
            }
            
            //check right-bottom point
            tile = getTileCollision(sprite.x + sprite.width - 1, sprite.y + sprite.height - 1, newX + sprite.width - 1, sprite.y + sprite.height - 1);
            if (tile != null){
                if (collisionTile == null || tile.attr == TILE_NAIL) {
                    collisionTile = tile;
                }
            }
            
            if (collisionTile == null) {
                sprite.x = newX;
                sprite.faceTo = 1;
                if (sprite.act != 3 && sprite.onGround) {
                    sprite.setAct(1);
                }
            } else {
                // Snaps the sprite flush against the tile's left side; e.g. tile column 10,
                // tileSize 16, width 20 gives x = 160-20 = 140, so its rightmost pixel is 159.
                sprite.x = collisionTile.x * tileSize - sprite.width;
                sprite.collideHorizontal();
                sprite.faceTo = 1;
                if (sprite.act != 3) {
                    if (collisionTile.attr == TILE_NAIL) {
                        sprite.setAct(3);
                    } else if (sprite.onGround) {
                        sprite.setAct(0);
                    }
                }
            }
        } else if (sprite.vx < 0) {
            //left
            //check left-top point
            for (i = sprite.y; 
                    i <= sprite.y + sprite.height - 1; 
                    i += tileSize) {
                tile = getTileCollision(sprite.x, i, newX, i);
                if (tile != null) {
                    if (collisionTile == null || tile.attr == TILE_NAIL) {
                        collisionTile = tile;
                    }
                }
            }
            
            //check left-bottom point
            tile = getTileCollision(sprite.x, sprite.y + sprite.height - 1, newX, sprite.y + sprite.height - 1);
            if (tile != null){
                if (collisionTile == null || tile.attr == TILE_NAIL) {
                    collisionTile = tile;
                }
            }
            
            if (collisionTile == null) {
                sprite.x = newX;
                sprite.faceTo = 0;
                if (sprite.act != 3 && sprite.onGround) {
                    sprite.setAct(1);
                }
            } else {
                // Snaps the left edge to the first pixel right of the blocking tile.
                sprite.x = (collisionTile.x + 1) * tileSize;
                sprite.collideHorizontal();
                sprite.faceTo = 0;
                if (sprite.act != 3) {
                    if (collisionTile.attr == TILE_NAIL) {
                        sprite.setAct(3);
                    } else if (sprite.onGround) {
                        sprite.setAct(0);
                    }
                }
            }
        } else if (sprite.act != 3 && sprite.onGround) {
            // With no horizontal speed, a grounded sprite that is not dead goes back to standing.
            sprite.setAct(0);
        }
        
        //gravity
        if (!sprite.isFlying()) {
            // Gravity is added to vy on every update, so falling speed grows each frame until
            // something blocks it; flying sprites keep their vy.
            sprite.vy += gravity;
        }
        
        //update y-axis
        collisionTile = null;
        newY = sprite.y + sprite.vy;
        // The vertical probes run along the bottom edge (moving down) or the top edge (moving up)
        // every tileSize pixels plus the right corner, in the same way as the horizontal ones.
        // onGround is set true only on landing, and the horizontal step reads the value from the
        // previous update.
        if (sprite.vy > 0) {
            //down
            //check bottom-left point
            for (i = sprite.x;
                    i <= sprite.x + sprite.width - 1;
                    i += tileSize) {
                tile = getTileCollision(i, sprite.y + sprite.height - 1, i, newY + sprite.height - 1);
                if (tile != null){
                    if (collisionTile == null || tile.attr == TILE_NAIL) {
                        collisionTile = tile;
                    }
                }
            }
            
            //check bottom-right point
            tile = getTileCollision(sprite.x + sprite.width - 1, sprite.y + sprite.height - 1, sprite.x + sprite.width - 1, newY + sprite.height - 1);
            if (tile != null){
                if (collisionTile == null || tile.attr == TILE_NAIL) {
                    collisionTile = tile;
                }
            }
            
            if (collisionTile == null) {
                sprite.y = newY;
                sprite.onGround = false;
                if (sprite.act != 3) {
                    // Falling freely below y = mapHeight counts as death.
                    if (sprite.y > mapHeight) {
                        sprite.setAct(3);
                    } else {
                        sprite.setAct(2);
                    }
                }
            } else {
                // Places the feet on top of the tile that was hit; e.g. tile row 5, tileSize 16,
                // height 24 gives y = 80-24 = 56.
                sprite.y = collisionTile.y * tileSize - sprite.getHeight();
                sprite.collideVertical();
                sprite.onGround = true;
                if (sprite.act != 3 && collisionTile.attr == TILE_NAIL) {
                    sprite.setAct(3);
                }
            }
        } else if (sprite.vy < 0) {
            //up
            //check head-left point
            for (i = sprite.x; 
                    i <= sprite.x + sprite.width - 1; 
                    i += tileSize) {
                tile = getTileCollision(i, sprite.y, i, newY);
                if (tile != null){
                    if (collisionTile == null || tile.attr == TILE_NAIL) {
                        collisionTile = tile;
                    }
                }
            }
            
            //check head-right point
            tile = getTileCollision(sprite.x + sprite.width - 1, sprite.y, sprite.x + sprite.width - 1, newY);
            if (tile != null){
                if (collisionTile == null || tile.attr == TILE_NAIL) {
                    collisionTile = tile;
                }
            }
            
            if (collisionTile == null) {
                sprite.y = newY;
                sprite.onGround = false;
                if (sprite.act != 3) {
                    sprite.setAct(2);
                }
            } else {
                // Bumping the head puts the top edge just below the tile, and the sprite stays
                // airborne.
                sprite.y = (collisionTile.y + 1) * tileSize;
                sprite.collideVertical();
                sprite.onGround = false;
                if (sprite.act != 3) {
                    if (collisionTile.attr == TILE_NAIL) {
                        sprite.setAct(3);
                    } else {
                        sprite.setAct(2);
                    }
                }
            }
        }

        //限制关卡位置
        if (reel == REEL_SINGLE && sprite == player && player.x + offsetX < 0) {
            // Under REEL_SINGLE the camera never moves back left, so the player is pushed back to
            // the left screen edge instead of leaving the view.
            player.x = -offsetX;
            player.collideHorizontal();

            if(sprite.act != 3 && sprite.onGround){
                sprite.setAct(0);
            }
        }
    }
    
    /**
     * Scans tiles between two pixel points, start to end inclusive, and returns the first blocking
     * one. Steps are +1 only when neither coordinate decreases, otherwise -1 on both, so callers
     * move along one axis at a time. The result is a new Tile on each call, so a caller can keep it.
     */
    private Tile getTileCollision(int x1, int y1, int x2, int y2) {
        // A fresh Tile on each call; the tile1 field is reused and only holds the starting tile
        // for the row comparison.
        Tile tile2 = new Tile();
        int direct = x1 <= x2 && y1 <= y2 ? 1 : -1;
        int tx1 = pixelToTile(x1);
        int ty1 = pixelToTile(y1);
        int tx2 = pixelToTile(x2);
        int ty2 = pixelToTile(y2);
        int tmpX;
        int tmpY;
        
        getTile(tx1, ty1, tile1);
        for(tmpX = tx1; direct == 1 ? tmpX <= tx2 : tmpX >= tx2; tmpX += direct) {
            for(tmpY = ty1; direct == 1 ? tmpY <= ty2 : tmpY >= ty2; tmpY += direct) {
                getTile(tmpX, tmpY, tile2);
                //向下穿过台阶时，仅在进入新的一行时才算碰撞
                if(ty1 < ty2 && tile2.attr == TILE_STEP && tile1.y != tile2.y)
                    return tile2;
                // Rock and nail tiles block in every direction, and the first one found in scan
                // order is returned.
                if(tile2.attr == TILE_ROCK || tile2.attr == TILE_NAIL)
                    return tile2;
            }
        }
        
        return null;
    }
    
    private int tileToPixel(int p) {
        return p * tileSize;
    }
    
    //负坐标向下取整
    private int pixelToTile(int p) {
        // Plain division rounds toward zero, so a negative pixel that is not a multiple is moved
        // one tile down; e.g. -1 with tileSize 16 gives -1, and -16 gives -1 exactly.
        return (p < 0 && p % tileSize != 0) ? ((p / tileSize) - 1) : (p / tileSize);
    }
    
    /**
     * 玩家与NPC的碰撞检测
     */
    public void checkPlayerCollision(Sprite sprite){
        //如果主角不存在 则结束检测
        if(!sprite.isAlive())
            return;

        //逐个检测和NPC的碰撞
        Enumeration e = sprites.elements();
        // Each living sprite that overlaps the player triggers playerCollision separately, so
        // several hits in one frame all reach the hook.
        while (e.hasMoreElements()) {
            Sprite s = (Sprite)e.nextElement();

            //如果怪物不存在 或者 与主角没有碰撞则继续检测
            if(!s.isAlive() || !sprite.isCollision(s))
                continue;

            //发生碰撞
            playerCollision(s);
        }
        //逐个检测和Boss的碰撞
        e = boss.elements();
        while (e.hasMoreElements()) {
            Sprite s = (Sprite)e.nextElement();

            //如果怪物不存在 或者 与主角没有碰撞则继续检测
            if(!s.isAlive() || !sprite.isCollision(s))
                continue;

            //发生碰撞
            playerCollision(s);
        }
    }

    /**
     * 碰撞后的执行方法 交回Main
     * @param sprite
     */
    public void playerCollision(Sprite sprite){
        //派生类中主要执行内容：
        //标识该NPC不显示，主角跳起，得分，播放音效
        //Boss：改名字 标记角色死亡……
    }
    
}

/*
 * The fields are public and stay unset until a caller fills them, as Game.getTile does with a
 * reused Tile.
 */
package lib;

/**
 * A map cell: its column x and row y, its tile kind and that kind's attribute.
 */
public class Tile
{
	public int x;
	public int y;
	public int kind;
	public int attr;
}

/*
 * A mutable box of position and size whose public fields start at 0.
 */
package lib;

public class Rectangle
{
	public int x;
	public int y;
	public int width;
	public int height;
}

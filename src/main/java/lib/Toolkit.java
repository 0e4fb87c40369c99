/*
 * Static helpers for a fixed-size MIDP screen, random numbers, saving and loading state, splitting
 * numbers into digits and sorting. The drawing helpers clip to a destination rectangle and then
 * reset the clip to the full XCanvas size. The storage pair keeps one record in the "data" record
 * store, written as a sequence of 4-byte ints and read back in the same order, so both sides must
 * use the same array length and layout.
 */
package lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Toolkit
{
	private static Random random = new Random();

	private Toolkit()
	{
	}

	/**
	 * The clip limits drawing to the destination rectangle, and the whole image is shifted so that
	 * (srcX, srcY) lands on (destX, destY); for example srcX=32 and destX=10 draw the image at
	 * x=-22. The clip is then reset to the full screen, not to the caller's earlier clip.
	 */
	public static void drawRegion(Graphics g, Image src, int srcX, int srcY, int width, int height, int destX, int destY)
	{
		int tarX = destX - srcX;
		int tarY = destY - srcY;		
		g.setClip(destX, destY, width, height);
		g.drawImage(src, tarX, tarY, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, XCanvas.WIDTH, XCanvas.HEIGHT);
	}

	public static void drawRegion(Graphics g, Image src, Rectangle rect, int destX, int destY)
	{
		drawRegion(g, src, rect.x, rect.y, rect.width, rect.height, destX, destY);
	}

	public static void drawRegion(Graphics g, Image src, Rectangle rect, Point point)
	{
		drawRegion(g, src, rect.x, rect.y, rect.width, rect.height, point.x, point.y);
	}

	public static void drawTile(Graphics g, Image src, int destX, int destY, int width, int height)
	{
		// Tiles step by the image size without clipping, so the last row or column can draw past
		// the requested width or height.
		for (int i = destX; i < destX + width; i += src.getWidth())
		{
			for (int j = destY; j < destY + height; j += src.getHeight())
			{
				g.drawImage(src, i, j, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public static int getInt(int start, int end)
	{
		if (start == end)
		{
			return start;
		}
		int max, min;
		if (start > end)
		{
			max = start;
			min = end;
		}
		else
		{
			max = end;
			min = start;
		}
		// Subtracting (0 - min) adds min, so the result is inclusive at both ends: start=3, end=7
		// gives a value from 0 to 4, plus 3, which is 3 to 7. The arguments may come in either
		// order.
		return Math.abs(random.nextInt()) % (max - min + 1) - (0 - min);
	}

	public static void writeData(int[] intData) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore("data", true);
		try
		{
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			if (intData != null)
			{
				for (int i = 0; i < intData.length; i++)
				{
					dout.writeInt(intData[i]);
				}
			}
			byte[] data = bout.toByteArray();
			// Only the first record from the enumeration is overwritten; if the store is empty a
			// new one is added. A null array stores an empty record.
			if (re.hasNextElement())
			{
				rs.setRecord(re.nextRecordId(), data, 0, data.length);
			}
			else
			{
				rs.addRecord(data, 0, data.length);
			}
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	public static boolean readData(int[] intData) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore("data", true);
		try
		{
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			// Returns false and leaves the array untouched when no record exists yet. The array
			// must not be longer than the number of ints stored, or readInt throws.
			if (re.hasNextElement())
			{
				ByteArrayInputStream bin = new ByteArrayInputStream(re.nextRecord());
				DataInputStream din = new DataInputStream(bin);
				if (intData != null)
				{
					for (int i = 0; i < intData.length; i++)
					{
						intData[i] = din.readInt();
					}
				}
				return true;
			}
			return false;
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	// result[0] holds the digit count, followed by the digits from most to least significant
	public static void analyzeNumWithCount(int num, int[] result)
	{
		int[] buffer = new int[20];
		int count = 0;
		do
		{
			buffer[count] = num % 10;
			num /= 10;
			count++;
		}
		while (num != 0);
		// For 407 the buffer is [7,0,4,3] and the reversed result is [3,4,0,7], so result needs
		// room for count+1 entries; 0 gives [1,0].
		buffer[count] = count;
		for (int i = count, j = 0; i >= 0; i--, j++)
		{
			result[j] = buffer[i];
		}
	}

	/**
	 * Fills result from the right with leading zeros, and higher digits that do not fit are
	 * dropped: 42 in 4 slots gives [0,0,4,2], and 12345 in 3 slots gives [3,4,5].
	 */
	public static void analyzeNumFixedWidth(int num, int[] result)
	{
		for (int i = result.length - 1; i >= 0; i--)
		{
			result[i] = num % 10;
			num /= 10;
		}
	}

	// 为false是升序序，true是降序
	public static void sort(int[] num, int count, boolean order)
	{
		// Selection sort over the first count elements only; each pass swaps the best remaining
		// value into position i.
		for (int i = 0; i < count - 1; i++)
		{
			int index = i;
			for (int j = i; j < count; j++)
			{
				if (order && (num[j] > num[index]))
				{
					index = j;
				}
				else if (!order && (num[j] < num[index]))
				{
					index = j;
				}
			}
			int tmp = num[i];
			num[i] = num[index];
			num[index] = tmp;
		}
	}
}

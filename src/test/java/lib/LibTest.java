/*
 * Checks the lib helpers: random ranges, fixed-width digit splitting, partial sorting, the record
 * store, the frame loop and the countdown timer. The store and loop tests call game.Phone.start()
 * before touching the record store or a canvas.
 */
package lib;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class LibTest
{
	@Test
	public void getIntStaysWithinInclusiveBoundsInEitherOrder()
	{
		boolean[] seen = new boolean[5];
		// With 500 draws each way, all five values from -2 to 2 are seen, so the bounds are
		// inclusive and may come in either order.
		for (int i = 0; i < 500; i++)
		{
			int a = Toolkit.getInt(-2, 2);
			int b = Toolkit.getInt(2, -2);
			assertTrue(a >= -2 && a <= 2 && b >= -2 && b <= 2);
			seen[a + 2] = seen[b + 2] = true;
		}
		assertTrue(Arrays.equals(new boolean[] {true, true, true, true, true}, seen));
		assertEquals(4, Toolkit.getInt(4, 4));
	}

	@Test
	public void analyzeNumFixedWidthPadsWithZerosAndDropsHigherDigits()
	{
		int[] five = new int[5];
		Toolkit.analyzeNumFixedWidth(407, five);
		assertArrayEquals(new int[] {0, 0, 4, 0, 7}, five);
		int[] three = new int[3];
		// 123456 in three slots keeps only its lowest digits, 4 5 6.
		Toolkit.analyzeNumFixedWidth(123456, three);
		assertArrayEquals(new int[] {4, 5, 6}, three);
	}

	@Test
	public void sortOrdersOnlyTheFirstCountEitherWay()
	{
		int[] down = {3, 9, 1, 7};
		// Only the first 3 entries are sorted, descending when the flag is true and ascending when
		// it is false; the last entry stays put.
		Toolkit.sort(down, 3, true);
		assertArrayEquals(new int[] {9, 3, 1, 7}, down);
		int[] up = {3, 9, 1, 0};
		Toolkit.sort(up, 3, false);
		assertArrayEquals(new int[] {1, 3, 9, 0}, up);
	}

	@Test
	public void dataStoreIsEmptyThenKeepsOneRecord() throws Exception
	{
		game.Phone.start();
		int[] data = {5, 6};
		// An empty store returns false and leaves the array as it was.
		assertFalse(Toolkit.readData(data));
		assertArrayEquals(new int[] {5, 6}, data);
		Toolkit.writeData(new int[] {1, 2});
		// The second write replaces the first record rather than adding one.
		Toolkit.writeData(new int[] {3, 4});
		assertTrue(Toolkit.readData(data));
		assertArrayEquals(new int[] {3, 4}, data);
		javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("data", false);
		assertEquals(1, rs.getNumRecords());
		rs.closeRecordStore();
	}

	@Test
	public void loopHoldsEachFrameToSeventyMilliseconds() throws Exception
	{
		game.Phone.start();
		XCanvas loop = new XCanvas()
		{
			int frames;

			protected void update(int delta)
			{
				// Setting stop on the tenth update ends run().
				stop = ++frames == 10;
			}

			protected void paint(javax.microedition.lcdui.Graphics g)
			{
			}
		};
		long start = System.currentTimeMillis();
		loop.run();
		// Ten frames held to 70 ms each take 700 ms; the bound is 650.
		assertTrue(System.currentTimeMillis() - start >= 650);
	}

	@Test
	public void timeCountsDownHoldsAtZeroThenStartsANewPeriod()
	{
		Time time = new Time(100);
		assertFalse(time.update(60));
		assertEquals(40, time.getCurrTime());
		// update returns true on the call that reaches zero and holds at 0; the next call starts a
		// new period of 100, so 30 leaves 70.
		assertTrue(time.update(60));
		assertEquals(0, time.getCurrTime());
		assertFalse(time.update(30));
		assertEquals(70, time.getCurrTime());
		time.restart();
		assertEquals(100, time.getCurrTime());
	}
}

/*
 * Works as a repeating timer: update subtracts the frame time and reports when the period is up,
 * and restart rewinds to a full period at any point.
 */
package lib;

/**
 * Counts a period down in milliseconds and holds at 0 once it is up. The update after that starts
 * a new period.
 */
public class Time
{
	private int period;
	private int currTime;

	public Time(int period)
	{
		this.period = period;
		currTime = period;
	}

	// Returns true when the period is up.
	public boolean update(int elapsedTime)
	{
		if (currTime == 0)
		{
			currTime = period;
		}
		// Overshoot is dropped: with period 100 and steps of 40, the third step fires, and the
		// next period counts a full 100 again.
		currTime -= elapsedTime;
		if (currTime <= 0)
		{
			currTime = 0;
			return true;
		}
		return false;
	}

	public void restart()
	{
		currTime = period;
	}

	// The time left.
	public int getCurrTime()
	{
		return currTime;
	}
}

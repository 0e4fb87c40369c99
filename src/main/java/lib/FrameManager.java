package lib;

/**
 * Runs one current Frame at a time.
 */
public interface FrameManager
{
	/**
	 * Makes frame the current one, hands it this manager and calls its showNotify.
	 */
	public void setCurrFrame(Frame frame);
}

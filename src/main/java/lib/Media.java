/*
 * Wraps a SoundThread: play restarts from the start by stopping first, stop ends the sound, pause
 * stops the underlying player in place, and resume starts again with the same loop flag.
 */
package lib;

import javax.microedition.media.MediaException;

/**
 * One piece of music, played through a SoundThread.
 */
public class Media
{
	private SoundThread sound;
	private boolean loop;

	public Media(String file, String type, boolean loop)
	{
		sound = new SoundThread(file, type);
		this.loop = loop;
	}

	// Plays from the beginning.
	public void play()
	{
		sound.stopSound();
		sound.startSound(loop);
	}

	public void stop()
	{
		sound.stopSound();
	}

	// Stops without rewinding, so resume goes on from here.
	public void pause()
	{
		// Nothing has played yet, so there is nothing to pause.
		if (sound.player == null)
		{
			return;
		}
		try
		{
			// A MediaException from stop is swallowed, so pause never throws.
			sound.player.stop();
		}
		catch (MediaException e)
		{
		}
	}

	public void resume()
	{
		sound.startSound(loop);
	}
}

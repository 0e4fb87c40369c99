/*
 * Wraps one media Player built from a resource on the classpath and starts its playback on a
 * separate thread, so the caller is not held up while it starts. The constructor creates and
 * realizes the player. startSound stores the loop flag and runs this object on a new Thread, whose
 * run calls playSound. stopSound rewinds to the beginning, and deallocate releases and closes the
 * player. Each public action returns at once when player is null, which is what a failed creation
 * leaves.
 */
package lib;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundThread extends Thread {
    
    /**
     * Null when the resource could not be turned into a realized player; every method checks it
     * before use.
     */
    public Player player;
    public boolean isLoop = false;
    /**
     * Cleared after the first looping start, so setLoopCount(-1) is applied once and later looping
     * starts reuse that setting.
     */
    public boolean isFirst = true;    //ループ設定が未実施か
    /**
     * Content type passed to Manager.createPlayer together with the resource stream.
     */
    public final static String WAVE = "audio/x-wav";
    public final static String MIDI = "audio/midi";
    /**
     * Thread made by the latest startSound call; each call replaces it with a new one.
     */
    Thread thread;
    
    public SoundThread (String FileName, String Type) {
        player = createSound(FileName, Type);
    }

    ////////////////////////////////////////////////
    // サウンド作成
    private Player createSound (String FileName, String Type) {
        Player sound = null;

        try {
            // 音源をオープン(バイナリ配列)
            InputStream in = this.getClass().getResourceAsStream(FileName);
            
            // プレーヤーを作成
            sound = Manager.createPlayer(in, Type);

            // 再生準備
            sound.realize();

        } catch (MediaException e) {
            // When creation or realize fails, any partly built player is dropped and null is
            // returned.
            sound = null;
        } catch (IOException e) {

        }

        // 作成したプレーヤーを返す(失敗時はnull)
        return sound;
    }

    ////////////////////////////////////////////////
    // サウンド再生
    private void playSound (boolean IsLoop) {
        // サウンドがNULLか判別
        if (player == null) return;
        
        try {
            // Loop Play
            if (IsLoop && isFirst) {
                // A loop count of -1 makes the player repeat without end.
                player.setLoopCount(-1);
                isFirst = false;
            }
            
            // Playback resumes from the current media time; stopSound resets that time to 0, so a
            // start after a stop plays from the beginning.
            player.start();
        } catch (MediaException e) {
        }
    }
    
    public void run() {
        playSound(isLoop);
    }

    ////////////////////////////////////////////////
    // サウンドスレッド開始
    public void startSound (boolean IsLoop) {
        isLoop = IsLoop;
        // A new Thread wraps this object as its Runnable, so each call can start playback again
        // even though this object's own thread is never started.
        thread = new Thread(this);
        thread.start();
    }
    ////////////////////////////////////////////////
    // サウンド停止
    public void stopSound () {
        // サウンドがNULLか判別
        if (player == null) return;
        
        try {
            player.stop();
            // Rewinding after stop makes the next start begin at the beginning instead of
            // resuming.
            player.setMediaTime(0);
        } catch (MediaException e) {
        }
    }

    ////////////////////////////////////////////////
    // サウンドオブジェクト解放
    public void deallocate() {
        // サウンドがNULLか判別
        if (player == null) return;

        // リソースを解放する
        player.deallocate();

        // 閉じる
        player.close();
    }

}

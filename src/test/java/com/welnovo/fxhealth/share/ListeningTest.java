/*
 * Exercises the hearing-test screen against Robolectric's media player shadow. Every clip the app
 * loads reports a 400 ms length, and a shared counter records how many clips have been loaded.
 * playNth taps play or replay and polls until that counter reaches n and the app's static player
 * has started, so each answer is given only after its clip is playing. The tests check the prompts
 * shown before any clip plays, the enabled state of the buttons, the answered, right and wrong
 * counters, and the score handed to the result screen.
 */
package com.welnovo.fxhealth.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.share.listening.ListeningResultActivity;
import com.welnovo.fxhealth.share.listening.ListeningTestActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J10-J11: the hearing test plays its clips, counts the answers and shows the score. */
public class ListeningTest extends AppTestBase {

    /**
     * A new counter per test instance. It counts every data source the shadow is asked about,
     * replays included, so the n given to playNth is the running total of loads in the test, not
     * the question number.
     */
    private final AtomicInteger loaded = new AtomicInteger();
    /**
     * The screen under test. Each test sets it before calling text or playNth, since both read
     * through it.
     */
    private ListeningTestActivity a;

    @Before
    public void open() {
        // every clip the app opens from its assets is a 0.4 s sound for the player's shadow
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            // Runs once per clip load. The atomic counter lets the condition polled by waitFor
            // read the latest count.
            public ShadowMediaPlayer.MediaInfo get(DataSource ds) {
                loaded.incrementAndGet();
                return new ShadowMediaPlayer.MediaInfo(400, 0);
            }
        });
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a button and waits until the player has loaded and started the n-th clip. */
    private void playNth(int button, final int n) throws Exception {
        a.findViewById(button).performClick();
        // Both parts of the condition are needed: a clip can be loaded before the player has
        // reached STARTED.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded.get() == n
                        && shadowOf(Constant.mp3).getState() == ShadowMediaPlayer.State.STARTED;
            }
        });
    }

    @Test
    public void playAnswerAndReplayThenTheResultShowsTheScore() throws Exception {
        a = Robolectric.buildActivity(ListeningTestActivity.class, ShareTabTest.fromTab(6)).setup().get();
        // nothing played yet
        a.findViewById(R.id.btn_01).performClick();
        assertEquals("请先播放音频", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_listen_ag).performClick();
        assertEquals("请先播放音频", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.listen_result).performClick();
        assertEquals("请先完成题目!", ShadowToast.getTextOfLatestToast());

        playNth(R.id.btn_play, 1);
        // Play stays disabled while a clip awaits its answer. It is enabled again once an answer
        // button records the answer.
        assertFalse(a.findViewById(R.id.btn_play).isEnabled());
        // Replay loads the same clip a second time, so the load count becomes 2 while this is
        // still the first question.
        playNth(R.id.btn_listen_ag, 2);
        a.findViewById(R.id.btn_05).performClick();
        // Answering disables the answer buttons until the next clip plays and counts one question
        // of nine.
        assertFalse(a.findViewById(R.id.btn_01).isEnabled());
        assertEquals("1/9", text(R.id.listen_sum));
        assertTrue(a.findViewById(R.id.btn_play).isEnabled());

        // each clip is played once in a round: answering "la" every time is right exactly once
        for (int i = 2; i <= 9; i++) {
            // The load count runs one ahead of the question number because of the extra load made
            // by the replay above.
            playNth(R.id.btn_play, i + 1);
            a.findViewById(R.id.btn_05).performClick();
        }
        assertEquals("9/9", text(R.id.listen_sum));
        assertEquals("1", text(R.id.listen_success));
        assertEquals("8", text(R.id.listen_error));
        // After the ninth answer play stays disabled, so a round never goes past nine clips.
        assertFalse(a.findViewById(R.id.btn_play).isEnabled());

        // With all nine answered, the result button starts ListeningResultActivity. The
        // right-answer count travels as the string extra "succCount".
        a.findViewById(R.id.listen_result).performClick();
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ListeningResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("succCount"));
        ListeningResultActivity r = Robolectric.buildActivity(ListeningResultActivity.class, result).setup().get();
        assertTrue(texts(r).contains("1/9"));
        r.findViewById(R.id.listening_back).performClick();
        assertTrue(r.isFinishing());
    }

    @Test
    public void restartClearsTheScoreAndPlaysANewRound() throws Exception {
        a = Robolectric.buildActivity(ListeningTestActivity.class).setup().get();
        playNth(R.id.btn_play, 1);
        a.findViewById(R.id.btn_03).performClick();
        // Restart zeroes the answered, right and wrong counters and forgets the played clip, so an
        // answer tapped before play is refused again.
        a.findViewById(R.id.btn_restart).performClick();
        assertEquals("0/9", text(R.id.listen_sum));
        assertEquals("0", text(R.id.listen_success));
        assertEquals("0", text(R.id.listen_error));
        a.findViewById(R.id.btn_01).performClick();
        assertEquals("请先播放音频", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 9; i++) {
            // Again one ahead: the clip loaded before the restart still counts, so question i is
            // load i + 1.
            playNth(R.id.btn_play, i + 1);
            a.findViewById(R.id.btn_09).performClick();
        }
        assertEquals("9/9", text(R.id.listen_sum));
        // Giving the same answer for all nine clips is right exactly once, because a round plays
        // each clip once.
        assertEquals("1", text(R.id.listen_success));
    }
}

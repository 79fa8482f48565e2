/*
 * Tests the lesson menu, the audio lesson titles, the lesson detail screen with its audio player,
 * and the video list. rows waits for an adapter and returns each row's text for one view id. The
 * audio tests register fake media info or an IOException with ShadowMediaPlayer for
 * android.resource URIs built from the package name and a raw id. They capture the created player
 * through a create listener. The error-path test queues AsyncTask jobs so it can pause or destroy
 * the screen before the load finishes.
 */
package vn.velnedor.englisheveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import vn.hungden.englisheveryday.R;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /** Waits (bounded) for the list's AsyncTask to set its adapter; returns each row's view textId text. */
    static List<String> rows(ListView lv, int textId) throws InterruptedException {
        // Bounded at 500 rounds of idling plus 10 ms. A list with no adapter fails at getCount.
        for (int i = 0; i < 500 && lv.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    // Job 8: each row and button opens its one screen, in the activity and in the menu's fragment.
    @Test
    public void job8_chooseLessonOpensAudioAndVideoLessons() {
        MainMenuActivity2 main = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        main.findViewById(R.id.layout_choose_lession).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first two ids, the audio row and its button, must start LessonTitleActivity. The
        // last two must start LessonVideoActivity.
        int[] ids = {R.id.ll_audio, R.id.btn_audio, R.id.ll_video, R.id.btn_video};
        // The same ids are clicked in a standalone ChooseLessonActivity and in the menu, whose
        // choose-lesson fragment was opened above.
        for (Activity a : new Activity[] {Robolectric.buildActivity(ChooseLessonActivity.class).setup().get(), main}) {
            for (int i = 0; i < ids.length; i++) {
                a.findViewById(ids[i]).performClick();
                assertEquals((i < 2 ? LessonTitleActivity.class : LessonVideoActivity.class).getName(),
                        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                // A second read returns null, which shows that each click started exactly one
                // activity.
                assertNull(shadowOf(a).getNextStartedActivity());
            }
        }
    }

    // Job 9
    @Test
    public void job9_lessonTitlesListedAndTapOpensLesson() throws Exception {
        LessonTitleActivity a = Robolectric.buildActivity(LessonTitleActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_lesson);
        assertEquals(Arrays.asList("Greetings", "At the restaurant", "Asking the way"), rows(lv, R.id.tv_name));
        // Position 1 is At the restaurant, and it is passed on as id "2": one-based, as a string.
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    // Job 10: lesson "2" shows its lines and plays raw lesson_2; play, pause, user seek, rewind at the end.
    @Test
    public void job10_lessonDetailLinesAndAudio() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The URI must match the one the activity builds for raw lesson_2. The MediaInfo gives a
        // 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/"
                + R.raw.lesson_2), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] mp = new MediaPlayer[1];
        // The one-element array lets the lambda store the player the activity creates.
        ShadowMediaPlayer.setCreateListener((p, s) -> mp[0] = p);
        LessonDetailActivity a = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent(ctx, LessonDetailActivity.class).putExtra("id", "2")).setup().get();
        assertEquals(Arrays.asList("Can I see the menu, please?", "Here you are. What would you like to drink?",
                "A glass of orange juice, please."), rows(a.findViewById(R.id.lv_lesson_detail), R.id.tv_name));
        assertEquals(R.raw.lesson_2, shadowOf(mp[0]).getSourceResId());
        CheckBox play = a.findViewById(R.id.btn_play);
        SeekBar bar = a.findViewById(R.id.seekBar);
        // The bar's maximum is set from the 5000 ms duration.
        assertEquals(5000, bar.getMax());
        play.setChecked(true);
        assertTrue(mp[0].isPlaying());
        play.setChecked(false);
        assertFalse(mp[0].isPlaying());
        // A user change to 3000 seeks the player. The following setProgress(1000) is not from the
        // user and must not seek, so the position stays at 3000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3000, true);
        bar.setProgress(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, mp[0].getCurrentPosition());
        play.setChecked(true);
        // Playing from 3000 for 2500 ms passes the 5000 ms end. Completion then unchecks play and
        // rewinds both the player and the bar to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(play.isChecked());
        assertEquals(0, mp[0].getCurrentPosition());
        assertEquals(0, bar.getProgress());
    }

    // Job 10, error paths: audio the player can't open still lists the lines; a pause while loading
    // lets the wait dialog go; a close while loading leaves no live player and no dialog.
    @Test
    public void job10_lessonDetailUnreadableAudioPauseAndCloseWhileLoading() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String base = "android.resource://" + ctx.getPackageName() + "/";
        // The registered IOException makes opening lesson_1's audio fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(base + R.raw.lesson_1), new IOException("unreadable"));
        LessonDetailActivity a = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent(ctx, LessonDetailActivity.class).putExtra("id", "1")).setup().get();
        // Lesson 1's four lines are still listed, and pressing play afterwards must not throw.
        assertEquals(4, rows(a.findViewById(R.id.lv_lesson_detail), R.id.tv_name).size());
        ((CheckBox) a.findViewById(R.id.btn_play)).setChecked(true);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + R.raw.lesson_2), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] mp = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, s) -> mp[0] = p);
        List<Runnable> jobs = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        // In the false round the screen is paused, its load runs, and then it resumes. In the true
        // round it is destroyed before the load runs. Either way no dialog may remain showing.
        for (boolean close : new boolean[] {false, true}) {
            mp[0] = null;
            ActivityController<LessonDetailActivity> c = Robolectric.buildActivity(LessonDetailActivity.class,
                    new Intent(ctx, LessonDetailActivity.class).putExtra("id", "2")).setup().pause();
            if (close) {
                c.stop().destroy();
            }
            // Each screen queues one load, which is run only here, after the pause or the destroy.
            jobs.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            if (!close) {
                c.resume();
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // mp[0] is reset each round, so it holds the closed screen's player if one was created.
        // That player must have been released into END.
        assertTrue(mp[0] == null || shadowOf(mp[0]).getState() == ShadowMediaPlayer.State.END);
    }

    // Job 11: All plus three categories; a category position filters; a tap views the video URL.
    @Test
    public void job11_videoCategoriesFilterAndTapOpensUrl() throws Exception {
        LessonVideoActivity a = Robolectric.buildActivity(LessonVideoActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_lesson);
        // The All view lists six videos.
        assertEquals(6, rows(lv, R.id.tv_name).size());
        Spinner sp = a.findViewById(R.id.spinner_video);
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            titles.add(sp.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("All", "Tiếng Anh cơ bản", "Luyện nghe", "Giao tiếp hằng ngày"), titles);
        // Position 2 is the listening category, which holds two videos.
        sp.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Nghe: Ở sân bay", "Nghe: Đi mua sắm"), rows(lv, R.id.tv_name));
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A tap starts ACTION_VIEW with the URL of the tapped video, the second listening lesson.
        assertTrue(view.getDataString().endsWith("watch?v=xyzLesson04"));
    }
}

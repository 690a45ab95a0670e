/*
 * Drives the challenge screens end to end on a freshly started app: the challenge list, a
 * challenge's day grid, the rest and exercise screens with their timers and speech, the end
 * screen, and the list's overflow menu. Tests set up state by writing to the dat2 database before
 * opening screens. They check results both on screen and in dat2. Each screen is reached with
 * clicks, as a user would reach it, and the activity a click started is then built from its
 * intent.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torrevan.workout.noequipment.AppTestSupport.clickPopupItem;
import static torrevan.workout.noequipment.AppTestSupport.execute;
import static torrevan.workout.noequipment.AppTestSupport.idle;
import static torrevan.workout.noequipment.AppTestSupport.idleFor;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.row;
import static torrevan.workout.noequipment.AppTestSupport.shown;
import static torrevan.workout.noequipment.AppTestSupport.startApp;
import static torrevan.workout.noequipment.AppTestSupport.value;

import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Challenge.Activity;
import torrevan.workout.noequipment.Challenge.Activity_showChallenge_2;
import torrevan.workout.noequipment.Challenge.Doing_Break;
import torrevan.workout.noequipment.Challenge.Doing_Play;
import torrevan.workout.noequipment.Challenge.Frag_End_Challenge;
import torrevan.workout.noequipment.Coach.Frag_YoutubeView;
import torrevan.workout.noequipment.Summary.Day30;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    /**
     * Formatted like the dates the app stores in dat2, so it compares directly with what the app
     * writes on the day the test runs.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    private MainActivity main;
    /**
     * Kept after openList, so openChallenge can reuse this list instead of opening another.
     */
    private Activity list;

    @Before
    public void startTheApp() {
        main = startApp();
    }

    private void openList() {
        main.findViewById(R.id.l_main_1).performClick();
        list = open(main, Activity.class);
    }

    private Activity_showChallenge_2 openChallenge(int position) {
        // The list is opened at most once per test; later challenges open from the same list
        // activity.
        if (list == null) {
            openList();
        }
        row((RecyclerView) list.findViewById(R.id.rv_challenge), position).performClick();
        return open(list, Activity_showChallenge_2.class);
    }

    private Activity_showChallenge_2 startDay() {
        Activity_showChallenge_2 day = openChallenge(0);
        // card4 starts the day's workout, which begins with a rest screen.
        day.findViewById(R.id.card4).performClick();
        return day;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryChallengeAndWhatIsStarted() {
        // Challenge 2 is marked as started at day 5 before the list is read, so its row differs
        // from the untouched challenge 1.
        execute("dat2", "UPDATE Challenge SET day = 5, datecreate = '01/02/2026' WHERE idchallenge = 2");
        openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_challenge);
        assertEquals(2, rv.getAdapter().getItemCount());

        View notStarted = row(rv, 0);
        assertEquals("Full Body Challenge", text(notStarted, R.id.title));
        assertEquals("Ready to go", text(notStarted, R.id.count));
        // An untouched challenge hides its overflow, so it can be neither shown nor reset from the
        // list.
        assertEquals(View.INVISIBLE, notStarted.findViewById(R.id.overflow).getVisibility());

        View started = row(rv, 1);
        assertEquals("Abs Challenge", text(started, R.id.title));
        // Day 5 of 30 shows as 26 days left, so the current day still counts as not done.
        assertEquals("26 days left", text(started, R.id.count));
        assertEquals("Started: 01/02/2026", text(started, R.id.datecreate));
        assertEquals(View.VISIBLE, started.findViewById(R.id.overflow).getVisibility());
    }

    @Test
    public void challengeShowsItsGridAndTheDaysExercises() {
        // Day 3 means days 1 and 2 are done, which the grid checks below.
        execute("dat2", "UPDATE Challenge SET day = 3 WHERE idchallenge = 1");
        Activity_showChallenge_2 day = openChallenge(0);
        assertEquals("Day 3", text(day.getWindow().getDecorView(), R.id.txtDayBig));
        GridView grid = (GridView) day.findViewById(R.id.gridView);
        // One cell for each of the 30 days.
        assertEquals(30, grid.getAdapter().getCount());
        // Items are zero-based: item 1 is day 2, which is done, and item 2 is day 3, the current
        // one, which is not.
        assertTrue(((Day30) grid.getAdapter().getItem(1)).isDone());
        assertFalse(((Day30) grid.getAdapter().getItem(2)).isDone());
        // Day 3 of challenge 1: one exercise, id (3 + 1) % 12 = 4, 13 reps.
        assertTrue(text(day.getWindow().getDecorView(), R.id.txtDesDay).startsWith("Squats : 13 reps\n"));
    }

    @Test
    public void breakCountsDownThenPlaysAndBackAsksBeforeQuitting() {
        Activity_showChallenge_2 day = startDay();
        Doing_Break rest = (Doing_Break) shown(day, R.id.frag_challenactivity);
        // Starting the day writes today's date as the challenge's start.
        assertEquals(TODAY, value("dat2", "SELECT datecreate FROM Challenge WHERE idchallenge = 1"));
        // Day 1 of challenge 1 starts with exercise (1 + 1) % 12 = 2.
        assertEquals("Plank", text(rest.getView(), R.id.txtNameExercise_Break));
        // After ten seconds of rest the bar has passed 5 and 5 or 6 seconds remain, so six more
        // seconds end the rest.
        idleFor(10);
        ProgressBar progress = (ProgressBar) rest.getView().findViewById(R.id.progressbar);
        assertTrue(progress.getProgress() > 5);
        assertTrue(text(rest.getView(), R.id.txt_cd_break).matches("[56]s"));

        // Back is sent to the fragment's view, where the rest screen asks before leaving instead
        // of closing at once.
        rest.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative answer keeps the day open, and the countdown goes on.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(day.isFinishing());

        idleFor(6);
        assertTrue(shown(day, R.id.frag_challenactivity) instanceof Doing_Play);
    }

    @Test
    public void breakSkipsAndShowsTheVideoGuide() {
        Activity_showChallenge_2 day = startDay();
        Doing_Break rest = (Doing_Break) shown(day, R.id.frag_challenactivity);
        // The video guide replaces the rest in the same container and goes on the back stack,
        // which is why popping it brings the rest back.
        rest.getView().findViewById(R.id.videoGuide).performClick();
        Frag_YoutubeView video = (Frag_YoutubeView) shown(day, R.id.frag_challenactivity);
        assertEquals("https://www.youtube.com/embed/jDwoBqPH0jk",
                shadowOf((WebView) video.getView().findViewById(R.id.webVideo)).getLastLoadedUrl());
        day.getSupportFragmentManager().popBackStackImmediate();

        rest = (Doing_Break) shown(day, R.id.frag_challenactivity);
        // Skip ends the rest at once and moves on to the exercise.
        rest.getView().findViewById(R.id.textButtonSkip).performClick();
        assertTrue(shown(day, R.id.frag_challenactivity) instanceof Doing_Play);
    }

    @Test
    public void exerciseClockPausesResumesAndSkipLeadsToABreakBeforeTheNext() {
        Activity_showChallenge_2 day = startDay();
        // The rest is skipped at once, so the test starts on the exercise screen.
        shown(day, R.id.frag_challenactivity).getView().findViewById(R.id.textButtonSkip).performClick();
        Doing_Play play = (Doing_Play) shown(day, R.id.frag_challenactivity);
        View view = play.getView();
        assertEquals("11 reps", text(view, R.id.txtRepTotal));
        // The clock ticks as it starts, then every second.
        idleFor(3);
        // Four ticks by three seconds: one at the start and one at each of seconds 1, 2 and 3.
        assertEquals("00:04", text(view, R.id.txtTimeRemaining));

        // Pausing swaps the moving image for the still one and shows Paused in place of the time.
        view.findViewById(R.id.txtPauseResumeDoing).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgTinh).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.imgDoingPlay).getVisibility());
        idleFor(5);
        assertEquals("Paused", text(view, R.id.txtTimeRemaining));
        view.findViewById(R.id.txtPauseResumeDoing).performClick();
        idleFor(1);
        // Five paused seconds add nothing; resuming ticks at once and once more a second later, so
        // 4 becomes 6.
        assertEquals("00:06", text(view, R.id.txtTimeRemaining));
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgDoingPlay).getVisibility());
        // The clock keeps counting past its timer's 100 seconds.
        idleFor(120);
        // 6 + 120 = 126 seconds, shown as 02:06.
        assertEquals("02:06", text(view, R.id.txtTimeRemaining));

        // Skipping the exercise leads to a rest that already names the next exercise.
        view.findViewById(R.id.txtSkipinDoing).performClick();
        Doing_Break rest = (Doing_Break) shown(day, R.id.frag_challenactivity);
        assertEquals("Push-ups", text(rest.getView(), R.id.txtNameExercise_Break));
        rest.getView().findViewById(R.id.textButtonSkip).performClick();
        // The second exercise shows its own reps, rep2, not the first one's.
        assertEquals("13 reps", text(shown(day, R.id.frag_challenactivity).getView(), R.id.txtRepTotal));
    }

    @Test
    public void speechInAnotherLanguageKeepsOneEngineAndIsHeardAfterTheDayEnds() {
        // German is chosen before the day starts, so the speech uses a language other than the
        // default.
        main.getSharedPreferences(MainActivity.SHAREPRE, 0).edit().putString(MainActivity.NAME_SAVE, "de").commit();
        Activity_showChallenge_2 day = startDay();
        idle();
        TextToSpeech rest = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // At three seconds left the count is spoken by a new engine; the rest's one is let go.
        idleFor(13);
        assertTrue(shadowOf(rest).isShutdown());
        // Skipping each rest and each exercise of the day's two reaches the end screen.
        for (int exercise = 0; exercise < 2; exercise++) {
            shown(day, R.id.frag_challenactivity).getView().findViewById(R.id.textButtonSkip).performClick();
            shown(day, R.id.frag_challenactivity).getView().findViewById(R.id.txtSkipinDoing).performClick();
        }
        assertTrue(shown(day, R.id.frag_challenactivity) instanceof Frag_End_Challenge);
        // The engine gets ready only once the exercise screen has gone.
        TextToSpeech done = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the listener itself, as the engine would once ready, and the engine then
        // speaks the closing words.
        shadowOf(done).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Complete. Congratulations", shadowOf(done).getLastSpokenText());
    }

    @Test
    public void lastExerciseRecordsTheDayAndShowsTheProgress() {
        Activity_showChallenge_2 day = startDay();
        // Each exercise runs for two seconds before it is skipped, so the day records 2 × 2000 =
        // 4000 ms.
        for (int exercise = 0; exercise < 2; exercise++) {
            shown(day, R.id.frag_challenactivity).getView().findViewById(R.id.textButtonSkip).performClick();
            idleFor(2);
            shown(day, R.id.frag_challenactivity).getView().findViewById(R.id.txtSkipinDoing).performClick();
        }
        Frag_End_Challenge end = (Frag_End_Challenge) shown(day, R.id.frag_challenactivity);
        assertEquals(TODAY, value("dat2", "SELECT datedone FROM DetailChallenge WHERE idchallenge = 1 AND day = 1"));
        assertEquals("4000", value("dat2", "SELECT timedoing FROM DetailChallenge WHERE idchallenge = 1 AND day = 1"));
        // Finishing day 1 moves the challenge on to day 2 and stores today's date in its today
        // column.
        assertEquals("2", value("dat2", "SELECT day FROM Challenge WHERE idchallenge = 1"));
        assertEquals(TODAY, value("dat2", "SELECT today FROM Challenge WHERE idchallenge = 1"));

        assertEquals("Full Body Challenge", text(end.getView(), R.id.nameChale));
        GridView grid = (GridView) end.getView().findViewById(R.id.gridViewEnd);
        // The end screen's grid marks day 1, item 0, as done.
        assertTrue(((Day30) grid.getAdapter().getItem(0)).isDone());
        ListView days = (ListView) end.getView().findViewById(R.id.listViewEnd);
        View first = days.getAdapter().getView(0, null, days);
        // The stored 4000 ms shows as 00:04 in the day's row.
        assertEquals("00:04", text(first, R.id.timef));
        assertEquals(TODAY, text(first, R.id.datecreatef));

        // Close finishes the whole day activity, not only the end fragment.
        end.getView().findViewById(R.id.txtClose).performClick();
        assertTrue(day.isFinishing());
    }

    @Test
    public void overflowShowsProgressAndResetsAfterAsking() {
        // Challenge 1 is set to day 4 with days 1 to 3 done in 60000 ms each, so the progress view
        // has rows to list.
        execute("dat2", "UPDATE Challenge SET day = 4, today = '01/01/2026', datecreate = '01/01/2026' WHERE idchallenge = 1");
        execute("dat2", "UPDATE DetailChallenge SET datedone = '01/01/2026', timedoing = 60000 WHERE idchallenge = 1 AND day < 4");
        openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_challenge);

        row(rv, 0).findViewById(R.id.overflow).performClick();
        // Item 0 of the overflow popup shows the progress; item 1 asks for a reset.
        clickPopupItem(0);
        // The progress screen opens inside the list activity's own frag_challenactivity container.
        Frag_End_Challenge progress = (Frag_End_Challenge) shown(list, R.id.frag_challenactivity);
        ListView days = (ListView) progress.getView().findViewById(R.id.listViewEnd);
        // Item 2 is day 3, done in 60000 ms, which shows as 01:00.
        View reused = days.getAdapter().getView(2, null, days);
        assertEquals("01:00", text(reused, R.id.timef));
        // A day not done shows no time, even in a row that showed another day's.
        assertEquals("", text(days.getAdapter().getView(3, reused, days), R.id.timef));
        // Popping the back stack returns to the list, so the overflow can be used again.
        list.getSupportFragmentManager().popBackStackImmediate();

        row(rv, 0).findViewById(R.id.overflow).performClick();
        clickPopupItem(1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is reset while the question is open; only the positive answer resets.
        assertEquals("4", value("dat2", "SELECT day FROM Challenge WHERE idchallenge = 1"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Resetting puts the challenge back to day 1 and clears its start date and the done date
        // of its days.
        assertEquals("1", value("dat2", "SELECT day FROM Challenge WHERE idchallenge = 1"));
        assertNull(value("dat2", "SELECT datecreate FROM Challenge WHERE idchallenge = 1"));
        assertNull(value("dat2", "SELECT datedone FROM DetailChallenge WHERE idchallenge = 1 AND day = 1"));
    }
}

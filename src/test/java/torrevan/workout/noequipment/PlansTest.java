/*
 * Walks through the workout-plan screens: the plan list with its extras and favourites, one plan's
 * exercise list, and a full run in DoingActivity. A run alternates rest and play fragments in the
 * fragdo container and ends on Fragment_End, writing progress rows to Sheet2 in myplan5.sqlite.
 * Each test launches the app in startTheApp. Tests that run a workout go through startAbsWorkout,
 * which keeps the DoingActivity controller in a field. Timers are moved on with idle and idleFor,
 * and database effects are read back with value.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torrevan.workout.noequipment.AppTestSupport.idle;
import static torrevan.workout.noequipment.AppTestSupport.idleFor;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.openController;
import static torrevan.workout.noequipment.AppTestSupport.row;
import static torrevan.workout.noequipment.AppTestSupport.shown;
import static torrevan.workout.noequipment.AppTestSupport.startApp;
import static torrevan.workout.noequipment.AppTestSupport.tapRow;
import static torrevan.workout.noequipment.AppTestSupport.value;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Activities.SettingAndReminderActivity;
import torrevan.workout.noequipment.Coach.Frag_View_Exercise;
import torrevan.workout.noequipment.DoingExercise.DoingActivity;
import torrevan.workout.noequipment.DoingExercise.DoingBREAK;
import torrevan.workout.noequipment.DoingExercise.DoingPLAY;
import torrevan.workout.noequipment.DoingExercise.Fragment_End;
import torrevan.workout.noequipment.WorkoutPlan.DoingWorkout;
import torrevan.workout.noequipment.WorkoutPlan.ShowPlanFragment;
import torrevan.workout.noequipment.WorkoutPlan.WPActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /**
     * Set before every test by startTheApp.
     */
    private MainActivity main;
    /**
     * Set only by startAbsWorkout, so tests can reach the running activity through its controller,
     * as doItAgainStartsThePlanOver does.
     */
    private ActivityController<DoingActivity> workout;

    @Before
    public void startTheApp() {
        main = startApp();
    }

    private WPActivity openPlans() {
        // The third home card opens WPActivity.
        main.findViewById(R.id.l_main_3).performClick();
        return open(main, WPActivity.class);
    }

    /**
     * Reads the text of the TextView with this id inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the Abs plan (501) and taps Go. */
    private DoingActivity startAbsWorkout() {
        WPActivity plans = openPlans();
        View view = shown(plans, R.id.fragment_doing).getView();
        // Tapping the title selects the plan that Go will start. Tapping tv_lyric_workout opens
        // the plan's details instead.
        row((RecyclerView) view.findViewById(R.id.rv_songs_workout), 0).findViewById(R.id.tv_title_workout).performClick();
        // fab_go is read from whatever fragment fills fragment_doing after the tap.
        shown(plans, R.id.fragment_doing).getView().findViewById(R.id.fab_go).performClick();
        // The controller of the DoingActivity that Go started is kept in workout.
        workout = openController(plans, DoingActivity.class);
        return workout.get();
    }

    /**
     * Taps Skip on the rest page and returns the view that then fills fragdo. In these tests that
     * view is the play page, whose txtSkipinDoing ends the exercise.
     */
    private static View skipBreak(DoingActivity doing) {
        shown(doing, R.id.fragdo).getView().findViewById(R.id.textButtonSkip).performClick();
        return shown(doing, R.id.fragdo).getView();
    }

    @Test
    public void plansShowTheMainGridTheExtrasAndFavouritesFirst() {
        WPActivity plans = openPlans();
        // The cast checks that the plan list is the first fragment shown.
        View view = ((ShowPlanFragment) shown(plans, R.id.fragment_doing)).getView();
        RecyclerView mainList = (RecyclerView) view.findViewById(R.id.rv_songs_workout);
        RecyclerView extras = (RecyclerView) view.findViewById(R.id.rv_showMore);
        assertEquals(2, mainList.getAdapter().getItemCount());
        assertEquals("Abs", text(row(mainList, 0), R.id.tv_title_workout));
        assertEquals("Lower Body", text(row(mainList, 1), R.id.tv_title_workout));
        // The extras list stays hidden until card_showmore is tapped.
        assertEquals(View.GONE, extras.getVisibility());
        view.findViewById(R.id.card_showmore).performClick();
        assertEquals(View.VISIBLE, extras.getVisibility());
        assertEquals("Upper Body Extra", text(row(extras, 0), R.id.tv_title_workout));
        // After Back from a plan, one tap shows the extras again.
        row(mainList, 0).findViewById(R.id.tv_lyric_workout).performClick();
        // Lets the switch to the plan's page settle before Back is pressed.
        idle();
        plans.onBackPressed();
        // Views are looked up again after Back, because the list fragment's views may have been
        // rebuilt.
        view = shown(plans, R.id.fragment_doing).getView();
        mainList = (RecyclerView) view.findViewById(R.id.rv_songs_workout);
        extras = (RecyclerView) view.findViewById(R.id.rv_showMore);
        view.findViewById(R.id.card_showmore).performClick();
        assertEquals(View.VISIBLE, extras.getVisibility());
        // A second tap hides the extras again, so the card toggles them.
        view.findViewById(R.id.card_showmore).performClick();
        assertEquals(View.GONE, extras.getVisibility());

        // Row 1 is Lower Body, id 502. Its heart sets fav to 1 in mainextra.
        row(mainList, 1).findViewById(R.id.img_add_to_favorite).performClick();
        assertEquals("1", value("database_fix.sqlite", "SELECT fav FROM mainextra WHERE id = 502"));
        View again = shown(openPlans(), R.id.fragment_doing).getView();
        // When the list is reopened, favourites come first, so Lower Body moves from position 1 to
        // position 0.
        assertEquals("Lower Body", text(row((RecyclerView) again.findViewById(R.id.rv_songs_workout), 0), R.id.tv_title_workout));
    }

    @Test
    public void planShowsItsExercisesAndDescriptionAndOpensAnExercise() {
        WPActivity plans = openPlans();
        View view = shown(plans, R.id.fragment_doing).getView();
        row((RecyclerView) view.findViewById(R.id.rv_songs_workout), 0).findViewById(R.id.tv_lyric_workout).performClick();
        // Tapping tv_lyric_workout replaces the plan list with DoingWorkout and sets the title to
        // the plan's name.
        DoingWorkout workout = (DoingWorkout) shown(plans, R.id.fragment_doing);
        assertEquals("Abs", plans.getTitle().toString());
        assertTrue(text(workout.getView(), R.id.tv_description_workout_plans).startsWith("A short plan for your core"));
        RecyclerView exercises = (RecyclerView) workout.getView().findViewById(R.id.rcV_workoutplan);
        // The Abs plan lists the same three exercises as the Abs category, with Plank at position
        // 1.
        assertEquals(3, exercises.getAdapter().getItemCount());
        assertEquals("Plank", text(row(exercises, 1), R.id.tv_nameExercise));

        tapRow(exercises, 1);
        // The plan screen opens the same details fragment as the coach, inside fragment_doing.
        Frag_View_Exercise details = (Frag_View_Exercise) shown(plans, R.id.fragment_doing);
        assertEquals("Plank", text(details.getView(), R.id.tv_name));
    }

    @Test
    public void goBreaksThenPlaysEachExercise() {
        DoingActivity doing = startAbsWorkout();
        assertEquals("Abs", doing.getTitle().toString());
        // Starting a run writes a Sheet2 row that carries the plan's name under the idplan '501',
        // stored as text.
        assertEquals("Abs", value("myplan5.sqlite", "SELECT nameplan FROM Sheet2 WHERE idplan = '501'"));
        DoingBREAK rest = (DoingBREAK) shown(doing, R.id.fragdo);
        // Each exercise opens on a rest page that names the exercise to come.
        assertEquals("Crunches", text(rest.getView(), R.id.txtNameExercise_Break));
        // Eleven seconds lets the rest page run out and hand over to the play page.
        idleFor(11);

        View play = ((DoingPLAY) shown(doing, R.id.fragdo)).getView();
        assertEquals("Crunches", text(play, R.id.txtnameDoingPlay));
        assertEquals("15 reps", text(play, R.id.txtRepTotal));
        idleFor(2);
        assertEquals("00:04", text(play, R.id.txtTimeRemaining));
        play.findViewById(R.id.txtPauseResumeDoing).performClick();
        // imgTinh shows while paused, and imgDoingPlay shows again after resuming.
        assertEquals(View.VISIBLE, play.findViewById(R.id.imgTinh).getVisibility());
        idleFor(5);
        play.findViewById(R.id.txtPauseResumeDoing).performClick();
        idle();
        assertEquals(View.VISIBLE, play.findViewById(R.id.imgDoingPlay).getVisibility());
        // The five paused seconds are not counted: the clock moves only from 00:04 to 00:05 across
        // the pause.
        assertEquals("00:05", text(play, R.id.txtTimeRemaining));
        // The clock keeps counting past its timer's 100 seconds.
        idleFor(120);
        // Adding 120 seconds to 00:05 gives 125 seconds, shown as 02:05.
        assertEquals("02:05", text(play, R.id.txtTimeRemaining));

        assertEquals(">>>", text(play, R.id.txtSkipinDoing));
        play.findViewById(R.id.txtSkipinDoing).performClick();
        View next = shown(doing, R.id.fragdo).getView();
        // Skip moves to the next exercise's rest page, where the video button is hidden.
        assertEquals("Plank", text(next, R.id.txtNameExercise_Break));
        assertEquals(View.GONE, next.findViewById(R.id.videoGuide).getVisibility());
    }

    @Test
    public void lastExerciseRecordsTheWorkoutAndOffersWhatNext() {
        DoingActivity doing = startAbsWorkout();
        for (int exercise = 0; exercise < 3; exercise++) {
            // Each pass skips the rest, spends one second on the play page, then skips that too.
            View play = skipBreak(doing);
            idleFor(1);
            play.findViewById(R.id.txtSkipinDoing).performClick();
        }
        View end = ((Fragment_End) shown(doing, R.id.fragdo)).getView();
        // The stored duration of 6000 matches the 00:06 shown, counted in thousandths of a second.
        assertEquals("Duration : 00:06", text(end, R.id.txt_totalTime));
        // The row is found by today's date in MM/dd/yyyy form and must have a timeend set.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertEquals("100", value("myplan5.sqlite", "SELECT percentage FROM Sheet2 WHERE date = ? AND timeend IS NOT NULL", today));
        assertEquals("6000", value("myplan5.sqlite", "SELECT duration FROM Sheet2"));

        // Tapping feel_level2 stores feel as 3.
        end.findViewById(R.id.feel_level2).performClick();
        assertEquals("3", value("myplan5.sqlite", "SELECT feel FROM Sheet2"));

        // The reminder button opens the same Reminder page as the home screen's reminder entry.
        end.findViewById(R.id.button_reminder).performClick();
        Intent reminder = shadowOf(doing).getNextStartedActivity();
        assertEquals(SettingAndReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Reminder", reminder.getStringExtra("ReSe"));

        end.findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(doing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent image = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));

        end.findViewById(R.id.backToback).performClick();
        // backToback finishes DoingActivity.
        assertTrue(doing.isFinishing());
    }

    @Test
    public void completionInAnotherLanguageIsSpokenAfterTheEndScreenShows() {
        // The value is committed before the workout starts, so DoingActivity finds "de" as the
        // saved language.
        main.getSharedPreferences(MainActivity.SHAREPRE, 0).edit().putString(MainActivity.NAME_SAVE, "de").commit();
        DoingActivity doing = startAbsWorkout();
        for (int exercise = 0; exercise < 3; exercise++) {
            skipBreak(doing).findViewById(R.id.txtSkipinDoing).performClick();
        }
        assertTrue(shown(doing, R.id.fragdo) instanceof Fragment_End);
        // The engine gets ready only once the exercise screen has gone.
        TextToSpeech done = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine never reports readiness by itself. The test fires onInit on the last
        // engine created and then reads what it spoke.
        shadowOf(done).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Complete. Congratulations", shadowOf(done).getLastSpokenText());
    }

    @Test
    public void doItAgainStartsThePlanOver() {
        DoingActivity doing = startAbsWorkout();
        for (int exercise = 0; exercise < 3; exercise++) {
            skipBreak(doing).findViewById(R.id.txtSkipinDoing).performClick();
        }
        shown(doing, R.id.fragdo).getView().findViewById(R.id.button_do_it_again).performClick();
        // Lets the restarted run settle before Sheet2 is read.
        idle();
        // Each run writes its own Sheet2 row, with idcheck 1 and idcheck 2.
        assertEquals("2", value("myplan5.sqlite", "SELECT count(*) FROM Sheet2"));
        // The new run's row stays unfinished, and the first run's keeps its figures.
        assertNull(value("myplan5.sqlite", "SELECT percentage FROM Sheet2 WHERE idcheck = 2"));
        assertEquals("100", value("myplan5.sqlite", "SELECT percentage FROM Sheet2 WHERE idcheck = 1"));
        assertEquals("3000", value("myplan5.sqlite", "SELECT duration FROM Sheet2 WHERE idcheck = 1"));
        // The restarted run opens on a rest page again.
        assertTrue(shown(workout.get(), R.id.fragdo) instanceof DoingBREAK);
    }

    @Test
    public void backDuringAnExerciseAsksAndQuitRecordsTheShareDone() {
        DoingActivity doing = startAbsWorkout();
        // Finishes the first exercise, then skips the second one's rest, leaving the Plank play
        // page on screen.
        skipBreak(doing).findViewById(R.id.txtSkipinDoing).performClick();
        View play = skipBreak(doing);
        // Back is sent as a key event to the play view, and the quit dialog follows.
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button confirms quitting.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // One of the plan's three exercises was done.
        assertEquals("33", value("myplan5.sqlite", "SELECT percentage FROM Sheet2"));
        assertTrue(doing.isFinishing());
    }
}

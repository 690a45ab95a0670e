/*
 * Opens the user's own plans screen from the main screen and checks creating, renaming, re-timing
 * and deleting plans, and filling a plan with exercises from the picker. Plans live in Sheet1 of
 * myplan3 and their exercises in Sheet1 of dat2, tied together only by IDPlan, so several tests
 * check that each plan keeps its own rows. The screen's controller is kept so a test can pause and
 * resume it after the picker closes and see the plan reloaded. Dialog input goes through answer,
 * which types, presses OK and returns the dialog so refused input can be seen keeping it open.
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
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.openController;
import static torrevan.workout.noequipment.AppTestSupport.optionsMenu;
import static torrevan.workout.noequipment.AppTestSupport.row;
import static torrevan.workout.noequipment.AppTestSupport.shown;
import static torrevan.workout.noequipment.AppTestSupport.startApp;
import static torrevan.workout.noequipment.AppTestSupport.tap;
import static torrevan.workout.noequipment.AppTestSupport.value;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Coach.Frag_View_Exercise;
import torrevan.workout.noequipment.Coach.Frag_YoutubeView;
import torrevan.workout.noequipment.DoingExercise.DoingActivity;
import torrevan.workout.noequipment.YourWorkoutPlan.Frag_show_your_create;
import torrevan.workout.noequipment.YourWorkoutPlan.SelectExerciseYourPlan;
import torrevan.workout.noequipment.YourWorkoutPlan.YourPlanActivity;

@RunWith(RobolectricTestRunner.class)
public class YourPlansTest {
    /**
     * Kept so tests can pause and resume the plans screen, which reloads plans and their
     * exercises.
     */
    private ActivityController<YourPlanActivity> controller;
    private YourPlanActivity plans;
    /**
     * The plans list, whose row titles and counts most tests read.
     */
    private RecyclerView list;

    @Before
    public void openYourPlans() {
        MainActivity main = startApp();
        main.findViewById(R.id.l_main_2).performClick();
        controller = openController(main, YourPlanActivity.class);
        plans = controller.get();
        list = (RecyclerView) plans.findViewById(R.id.rv_your_plans);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into the dialog that is showing and presses its OK button. */
    private static AlertDialog answer(String typed) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(typed);
        // Refused input leaves the dialog open, so it is returned for the caller to check
        // isShowing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private void createPlan(String name) {
        plans.findViewById(R.id.fab_new_plan).performClick();
        answer(name);
    }

    private View openPlan(int position) {
        row(list, position).performClick();
        // Tapping a row shows Frag_show_your_create in frag_show for that plan.
        return ((Frag_show_your_create) shown(plans, R.id.frag_show)).getView();
    }

    /** The plan's "+" is tapped where it shows, so nothing may lie over it. */
    private SelectExerciseYourPlan openPicker(View plan) {
        tap(plans, plan.findViewById(R.id.fab2));
        return open(plans, SelectExerciseYourPlan.class);
    }

    private static void addOrRemove(SelectExerciseYourPlan picker, int position, String reps) {
        RecyclerView exercises = (RecyclerView) picker.findViewById(R.id.rv_select_exercise);
        row(exercises, position).findViewById(R.id.txtaddtobttn).performClick();
        // A null reps means the exercise is already in the plan: its button then removes it and
        // asks nothing.
        if (reps != null) {
            answer(reps);
        }
    }

    private static int button(SelectExerciseYourPlan picker, int position) {
        View row = row((RecyclerView) picker.findViewById(R.id.rv_select_exercise), position);
        // The drawable the row's button was created from shows whether the exercise is in the
        // plan: btn_add when it is not, btn_delete when it is.
        return shadowOf(((ImageView) row.findViewById(R.id.txtaddtobttn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void createsPlansAndRefusesAnEmptyName() {
        plans.findViewById(R.id.fab_new_plan).performClick();
        Dialog empty = answer("");
        // An empty name keeps the dialog open and shows a toast; the same dialog then accepts a
        // real name.
        assertTrue(empty.isShowing());
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());
        answer("Morning");
        assertFalse(empty.isShowing());
        createPlan("Evening");

        assertEquals(2, list.getAdapter().getItemCount());
        // Titles read "Plan N : name", with N the plan's id.
        assertEquals("Plan 2 : Evening", text(row(list, 1), R.id.title));
        assertEquals("2", value("myplan3", "SELECT IDPlan FROM Sheet1 WHERE NamePlan = 'Evening'"));
        // A new plan gets a rest time of 10 seconds.
        assertEquals("10", value("myplan3", "SELECT Resttime FROM Sheet1 WHERE NamePlan = 'Evening'"));
    }

    @Test
    public void renamesChangesTheRestAndDeletesAndEachPlanKeepsItsOwnExercises() {
        createPlan("Morning");
        createPlan("Noon");
        createPlan("Evening");
        // Exercises are seeded straight into dat2, keyed only by IDPlan, so each plan's rows are
        // told apart by that column.
        String exercise = "INSERT INTO Sheet1 (IDPlan, ID, Action, Path, Reps, Des, numsound) VALUES (?, ?, ?, ?, '12', '', '1')";
        execute("dat2", exercise, 1, 4, "Squats", "img_/ex4");
        // Plan 1 gets Squats and plan 3 gets Plank; plan 2 stays empty.
        execute("dat2", exercise, 3, 2, "Plank", "img_/ex2");

        row(list, 0).findViewById(R.id.overflow).performClick();
        // The overflow menu's items are rename, rest time and delete, by position 0, 1 and 2.
        clickPopupItem(0);
        // An empty rename is refused and leaves the dialog open, as for a new plan.
        assertTrue(answer("").isShowing());
        answer("Core");
        assertEquals("Plan 1 : Core", text(row(list, 0), R.id.title));
        assertEquals("Core", value("myplan3", "SELECT NamePlan FROM Sheet1 WHERE IDPlan = 1"));

        row(list, 0).findViewById(R.id.overflow).performClick();
        clickPopupItem(1);
        // Only 1 to 120 is taken: 130 is refused as it is typed, leaving nothing to save.
        assertTrue(answer("130").isShowing());
        answer("45");
        assertEquals("45", value("myplan3", "SELECT Resttime FROM Sheet1 WHERE IDPlan = 1"));

        row(list, 0).findViewById(R.id.overflow).performClick();
        clickPopupItem(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Deleting removes both the plan row and its exercises.
        assertNull(value("myplan3", "SELECT IDPlan FROM Sheet1 WHERE IDPlan = 1"));
        assertNull(value("dat2", "SELECT ID FROM Sheet1 WHERE IDPlan = 1"));

        // Evening, now second in the list, counts, shows and runs its own exercise.
        assertTrue(text(row(list, 1), R.id.count).startsWith("1 exercises"));
        View evening = openPlan(1);
        assertEquals("Plank", text(row((RecyclerView) evening.findViewById(R.id.recycler_view_your_plan), 0), R.id.tv_nameExercise));
        evening.findViewById(R.id.txt_YourPlan_Go).performClick();
        // Go passes Evening's own id, 3, not its list position.
        assertEquals("3", shadowOf(plans).getNextStartedActivity().getStringExtra("id_your_plan"));
        plans.onBackPressed();

        // A new plan takes an id of its own, so renaming it renames only it.
        createPlan("Night");
        // With plans 2 and 3 left, numbering by count would give 3, which Evening already holds;
        // Night gets 4 instead.
        assertEquals("4", value("myplan3", "SELECT IDPlan FROM Sheet1 WHERE NamePlan = 'Night'"));
        row(list, 2).findViewById(R.id.overflow).performClick();
        clickPopupItem(0);
        answer("Late");
        // Renaming the third row changes only Night, leaving plan 3 named Evening.
        assertEquals("Evening", value("myplan3", "SELECT NamePlan FROM Sheet1 WHERE IDPlan = 3"));
    }

    @Test
    public void planShowsItsDescriptionAndAnEmptyPlanDoesNotStart() {
        createPlan("Morning");
        View plan = openPlan(0);
        // The description is "Plan name" then the rest time in seconds on a second line.
        assertEquals("Plan Morning\nRest: 10 s", text(plan, R.id.tvtDesCriptionofyourplan));
        plan.findViewById(R.id.txt_YourPlan_Go).performClick();
        // A plan without exercises shows a toast counting them and starts no workout.
        assertEquals("0 exercises", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plans).getNextStartedActivity());
    }

    @Test
    public void pickerAddsWithRepsRemovesAndMarksThePlansExercises() {
        createPlan("Morning");
        SelectExerciseYourPlan picker = openPicker(openPlan(0));
        // The picker lists 12 exercises, none yet in the plan.
        assertEquals(12, ((RecyclerView) picker.findViewById(R.id.rv_select_exercise)).getAdapter().getItemCount());
        assertEquals(R.drawable.btn_add, button(picker, 0));

        row((RecyclerView) picker.findViewById(R.id.rv_select_exercise), 0).findViewById(R.id.txtaddtobttn).performClick();
        // Only 1 to 150 reps are taken.
        assertTrue(answer("151").isShowing());
        // Empty reps are refused too; the dialog accepts 20 after both.
        assertTrue(answer("").isShowing());
        answer("20");
        addOrRemove(picker, 1, "15");
        addOrRemove(picker, 2, "10");
        assertEquals(R.drawable.btn_delete, button(picker, 0));
        // Reps are stored as text under the exercise's ID, here 0 for the first row.
        assertEquals("20", value("dat2", "SELECT Reps FROM Sheet1 WHERE IDPlan = 1 AND ID = 0"));

        // Tapping the third row again removes it, leaving two rows for the plan.
        addOrRemove(picker, 2, null);
        assertEquals(R.drawable.btn_add, button(picker, 2));
        assertEquals("2", value("dat2", "SELECT count(*) FROM Sheet1 WHERE IDPlan = 1"));

        picker.finish();
        // Resuming makes the plan screen reload, and the reopened picker marks exercises from the
        // database, not from its previous session.
        controller.pause().resume();
        SelectExerciseYourPlan again = openPicker(((Frag_show_your_create) shown(plans, R.id.frag_show)).getView());
        assertEquals(R.drawable.btn_delete, button(again, 1));
        assertEquals(R.drawable.btn_add, button(again, 2));
    }

    @Test
    public void pickerSearchesAndShowsAnExercise() {
        createPlan("Morning");
        SelectExerciseYourPlan picker = openPicker(openPlan(0));
        RecyclerView exercises = (RecyclerView) picker.findViewById(R.id.rv_select_exercise);
        MenuItem search = optionsMenu(picker).findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("push", false);
        // Searching "push" narrows the list to 3; collapsing the search restores all 12.
        assertEquals(3, exercises.getAdapter().getItemCount());
        search.collapseActionView();
        assertEquals(12, exercises.getAdapter().getItemCount());

        // Row 6 of the full list is Push-ups, whose detail fragment replaces the list in the same
        // container.
        row(exercises, 6).performClick();
        Frag_View_Exercise details = (Frag_View_Exercise) shown(picker, R.id.fragment_create_your_plan);
        assertEquals("Push-ups", text(details.getView(), R.id.tv_name));
        details.getView().findViewById(R.id.videoGuide).performClick();
        // The video guide swaps the detail for Frag_YoutubeView in that same container.
        assertTrue(shown(picker, R.id.fragment_create_your_plan) instanceof Frag_YoutubeView);
    }

    @Test
    public void backInThePlanItsExercisesAreListedCountedAndGoStarts() {
        createPlan("Morning");
        SelectExerciseYourPlan picker = openPicker(openPlan(0));
        // Row 4 is Squats, the exercise seeded with ID 4 in the rename test.
        addOrRemove(picker, 4, "12");
        addOrRemove(picker, 8, "14");
        picker.finish();
        controller.pause().resume();

        View plan = ((Frag_show_your_create) shown(plans, R.id.frag_show)).getView();
        RecyclerView exercises = (RecyclerView) plan.findViewById(R.id.recycler_view_your_plan);
        assertEquals(2, exercises.getAdapter().getItemCount());
        assertEquals("Squats", text(row(exercises, 0), R.id.tv_nameExercise));
        assertEquals("12 reps", text(row(exercises, 0), R.id.tv_reps));
        // The count in the plans list follows the two exercises added.
        assertTrue(text(row(list, 0), R.id.count).startsWith("2 exercises"));

        plan.findViewById(R.id.txt_YourPlan_Go).performClick();
        Intent go = shadowOf(plans).getNextStartedActivity();
        assertEquals(DoingActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("1", go.getStringExtra("id_your_plan"));
        // The default rest of 10 seconds is passed as an int extra.
        assertEquals(10, go.getIntExtra("breat_time_your_plan", 0));
        DoingActivity doing = org.robolectric.Robolectric.buildActivity(DoingActivity.class, go).setup().get();
        // A workout built from Go's intent starts with Squats on its break screen.
        assertEquals("Squats", text(shown(doing, R.id.fragdo).getView(), R.id.txtNameExercise_Break));
    }
}

/*
 * Checks MainActivity's home screen. A first launch must copy four databases and show one exercise
 * read from them. Every card, drawer entry and menu item must start the right activity. The device
 * language is saved on first run only when the app supports it, and Back leaves the screen open.
 * Started activities are read from the Robolectric shadow, which hands them out one at a time.
 * Each click must therefore be checked before the next one, or the intents fall out of step.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torrevan.workout.noequipment.AppTestSupport.startApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Activities.SettingAndReminderActivity;
import torrevan.workout.noequipment.Challenge.Activity;
import torrevan.workout.noequipment.Coach.ExerciseCoach;
import torrevan.workout.noequipment.Summary.SumActivity;
import torrevan.workout.noequipment.Weight.WeightActivivy;
import torrevan.workout.noequipment.WorkoutPlan.WPActivity;
import torrevan.workout.noequipment.YourWorkoutPlan.YourPlanActivity;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * getNextStartedActivity hands back each started intent once. If nothing was started it
     * returns null, and assertOpens then fails.
     */
    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Checks the target class and the "ReSe" extra, which picks the Reminder or Setting page of
     * SettingAndReminderActivity. Pass null for screens that get no such extra.
     */
    private static void assertOpens(MainActivity main, Class<?> screen, String rese) {
        Intent intent = started(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(rese, intent.getStringExtra("ReSe"));
    }

    @Test
    public void freshInstallCopiesDatabasesAndShowsOneExercise() {
        MainActivity main = startApp();
        // All four database files must be on disk once startup ends.
        for (String name : new String[]{MainActivity.DATABASE_NAME, MainActivity.DATABASE_NAME_2,
                MainActivity.DATABASE_NAME_3, MainActivity.DATABASE_NAME_4}) {
            assertTrue(main.getDatabasePath(name).exists());
        }

        // The shown exercise may be any of them, so the test looks it up by its displayed name. It
        // then checks the text and animation against the English row that joins exercise to Sheet1
        // by id.
        String name = ((TextView) main.findViewById(R.id.txtName)).getText().toString();
        SQLiteDatabase db = main.openOrCreateDatabase(MainActivity.DATABASE_NAME, 0, null);
        Cursor c = db.rawQuery("SELECT e.des, s.Path FROM exercise e JOIN Sheet1 s ON s.ID = e.id"
                + " WHERE e.lang = 'en' AND e.name = ?", new String[]{name});
        assertTrue(c.moveToFirst());
        assertEquals(c.getString(0), ((TextView) main.findViewById(R.id.txtView)).getText().toString());
        assertTrue(c.getString(1).startsWith("img_/ex"));
        assertEquals("file:///android_asset/" + c.getString(1) + ".gif",
                shadowOf((WebView) main.findViewById(R.id.imageView)).getLastLoadedUrl());
        c.close();
        db.close();

        // The first card opens the Challenge package's Activity class.
        main.findViewById(R.id.l_main_1).performClick();
        assertOpens(main, Activity.class, null);
    }

    @Test
    public void cardsDrawerAndMenuOpenTheirScreens() {
        MainActivity main = startApp();
        // The three arrays are parallel: cards[i] and drawer[i] must both open screens[i]. For
        // example, i = 3 pairs l_main_4 and nav_instruction with ExerciseCoach.
        int[] cards = {R.id.l_main_1, R.id.l_main_2, R.id.l_main_3, R.id.l_main_4, R.id.l_main_5, R.id.l_main_6};
        int[] drawer = {R.id.nav_30day, R.id.nav_createyouplan, R.id.nav_workoutplan, R.id.nav_instruction,
                R.id.nav_weight, R.id.nav_sumcal};
        Class<?>[] screens = {Activity.class, YourPlanActivity.class, WPActivity.class, ExerciseCoach.class,
                WeightActivivy.class, SumActivity.class};
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertOpens(main, screens[i], null);
            // Drawer taps are passed straight to onNavigationItemSelected as a RoboMenuItem built
            // from the item id.
            main.onNavigationItemSelected(new RoboMenuItem(drawer[i]));
            assertOpens(main, screens[i], null);
        }
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_reminder));
        assertOpens(main, SettingAndReminderActivity.class, "Reminder");
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_setting));
        assertOpens(main, SettingAndReminderActivity.class, "Setting");
        // The language entry opens the Setting page rather than a page of its own.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_language));
        assertOpens(main, SettingAndReminderActivity.class, "Setting");
        // The options menu items use the lin_ ids.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.lin_reminder));
        assertOpens(main, SettingAndReminderActivity.class, "Reminder");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.lin_setting));
        assertOpens(main, SettingAndReminderActivity.class, "Setting");
    }

    @Test
    public void firstRunSavesTheDeviceLanguageOnlyWhenItIsSupported() {
        // The default locale is shared by the whole process. It is saved here and restored in
        // finally, so later tests still see the device language.
        Locale device = Locale.getDefault();
        try {
            // Swedish is not supported, so neither the language nor the first-run flag may be
            // saved.
            Locale.setDefault(new Locale("sv"));
            MainActivity main = startApp();
            SharedPreferences prefs = main.getSharedPreferences(MainActivity.SHAREPRE, Context.MODE_PRIVATE);
            assertNull(prefs.getString(MainActivity.NAME_SAVE, null));
            // CHECK_FIRST_TIME stays unset, so the next launch still counts as a first run.
            assertNull(prefs.getString("CHECK_FIRST_TIME", null));

            // Both launches use the same SHAREPRE file. The prefs read from the first launch
            // therefore show what the second launch wrote.
            Locale.setDefault(Locale.FRENCH);
            startApp();
            assertEquals("fr", prefs.getString(MainActivity.NAME_SAVE, null));
            assertEquals("French", prefs.getString(MainActivity.DES_SAVE, null));
            assertEquals("1", prefs.getString("CHECK_FIRST_TIME", null));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void backDoesNothing() {
        MainActivity main = startApp();
        // The activity must not start finishing after Back.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}

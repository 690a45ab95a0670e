/*
 * Drives the settings screen, reached from the main menu under Robolectric, and checks that its
 * switches, language choice, reminders and data reset reach the shared preferences, the app's
 * databases, the alarm manager and the screens that read them. Each test starts from a freshly
 * set-up MainActivity. Its controller and preferences file are kept in fields, so the language
 * test can pause and resume it and the reset test can read back what was cleared. Helpers open the
 * settings through the options item, fetch whichever fragment is showing in its container, and add
 * reminders through the time picker dialog. The workout check builds a DoingActivity straight from
 * an intent.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torrevan.workout.noequipment.AppTestSupport.execute;
import static torrevan.workout.noequipment.AppTestSupport.idle;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.openController;
import static torrevan.workout.noequipment.AppTestSupport.row;
import static torrevan.workout.noequipment.AppTestSupport.shown;
import static torrevan.workout.noequipment.AppTestSupport.value;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Activities.SettingAndReminderActivity;
import torrevan.workout.noequipment.DoingExercise.DoingActivity;
import torrevan.workout.noequipment.Reminder.AlarmReceiver;
import torrevan.workout.noequipment.Reminder.Frag_Reminder;
import torrevan.workout.noequipment.Setting.Frag_Language;
import torrevan.workout.noequipment.WorkoutPlan.WPActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so a test can pause and resume MainActivity and see it react to preferences changed
     * elsewhere.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * The same file MainActivity reads, named by its SHAREPRE constant; the switches and language
     * are stored in it as strings.
     */
    private SharedPreferences prefs;

    @Before
    public void startTheApp() {
        // setup() runs create, start and resume, so the main screen's views exist before any
        // click.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        prefs = main.getSharedPreferences(MainActivity.SHAREPRE, Context.MODE_PRIVATE);
    }

    private SettingAndReminderActivity openSettings() {
        // The options item must be selected first, so that there is a started
        // SettingAndReminderActivity for open to return.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.lin_setting));
        return open(main, SettingAndReminderActivity.class);
    }

    private static View screen(SettingAndReminderActivity activity) {
        // Settings screens swap fragments into frag_null_activity, so this is whichever one shows
        // now: the settings list until an entry is tapped, then that entry's screen.
        return shown(activity, R.id.frag_null_activity).getView();
    }

    private boolean workoutKeepsTheScreenOn() {
        // The plan id goes as a string and the rest time as an int, the same types the plan
        // screen's Go button is shown sending in YourPlansTest.
        Intent intent = new Intent(main, DoingActivity.class).putExtra("id_your_plan", "501")
                .putExtra("breat_time_your_plan", 10).putExtra("younameplan", "Abs");
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, intent).setup().get();
        // The flag is read only after tapping skip and draining the main looper, so whatever the
        // workout sets on leaving its first screen is included.
        shown(doing, R.id.fragdo).getView().findViewById(R.id.textButtonSkip).performClick();
        idle();
        // FLAG_KEEP_SCREEN_ON is one bit among the window flags, so it is masked out rather than
        // compared whole.
        return (doing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void switchesAreSavedAndTheWorkoutFollowsThem() {
        // With nothing saved, the workout keeps the screen on, which makes "on" the default.
        assertTrue(workoutKeepsTheScreenOn());
        View settings = screen(openSettings());
        settings.findViewById(R.id.swichCompatScreenOn).performClick();
        settings.findViewById(R.id.swichcompatSound).performClick();
        // Each click flips its switch and stores the new state as the text "false", not as a
        // boolean, hence getString.
        assertEquals("false", prefs.getString("isScreen", null));
        assertEquals("false", prefs.getString("isSoundOn", null));
        // A workout built after the change reads the saved switch and no longer holds the screen
        // on.
        assertFalse(workoutKeepsTheScreenOn());
    }

    @Test
    public void aLanguageChosenIsSavedAndTheScreensComeBackInIt() {
        SettingAndReminderActivity settings = openSettings();
        screen(settings).findViewById(R.id.linearLanguage).performClick();
        Frag_Language languages = (Frag_Language) shown(settings, R.id.frag_null_activity);
        RadioGroup radio = (RadioGroup) languages.getView().findViewById(R.id.radio_language);
        // The eleventh button of the group is expected to save "de" under NAME_SAVE and to finish
        // the settings activity.
        radio.getChildAt(10).performClick();
        assertEquals("de", prefs.getString(MainActivity.NAME_SAVE, null));
        assertTrue(settings.isFinishing());
        // Reopening from the finished activity checks that the settings row now names the saved
        // language.
        SettingAndReminderActivity again = open(settings, SettingAndReminderActivity.class);
        assertEquals("Deutsch", ((TextView) screen(again).findViewById(R.id.txt_nameLanguage)).getText().toString());

        // Pausing and resuming makes MainActivity notice the new language: it finishes and starts
        // a fresh MainActivity, so its screens come back in that language.
        mainController.pause().resume();
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the reminders from the settings and adds two, at 21:15 and 07:30. */
    private static View addTwoReminders(SettingAndReminderActivity settings) {
        screen(settings).findViewById(R.id.txtReminder).performClick();
        View reminders = ((Frag_Reminder) shown(settings, R.id.frag_null_activity)).getView();
        for (int[] time : new int[][]{{21, 15}, {7, 30}}) {
            reminders.findViewById(R.id.txt_add_reminder).performClick();
            // Each tap on add shows a new time picker, so the latest dialog is always the one just
            // opened.
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[0], time[1]);
            picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
            // Draining the looper after OK lets the reminder and its alarm be stored before the
            // next one is added.
            idle();
        }
        return reminders;
    }

    @Test
    public void resetAsksThenClearsThePreferencesTheRemindersAndTheProgress() {
        // Every kind of state that reset must clear is seeded first: a language, a plan row, a
        // finished-workout row and challenge progress.
        prefs.edit().putString(MainActivity.NAME_SAVE, "fr").commit();
        execute("myplan3", "INSERT INTO Sheet1 VALUES (1, 'Morning', '10', '12/01/2026')");
        execute("myplan5.sqlite", "INSERT INTO Sheet2 (nameplan) VALUES ('Abs')");
        // No WHERE clause, so every Challenge row is set to day 5; row 2 is later expected back at
        // day 1.
        execute("dat2", "UPDATE Challenge SET day = 5, datecreate = '12/01/2026'");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.lin_setting));
        ActivityController<SettingAndReminderActivity> controller = openController(main, SettingAndReminderActivity.class);
        SettingAndReminderActivity settings = controller.get();
        // Turning both switches off stores "false" for each, so the reset can be seen removing the
        // keys.
        screen(settings).findViewById(R.id.swichcompatSound).performClick();
        screen(settings).findViewById(R.id.swichCompatScreenOn).performClick();
        addTwoReminders(settings);
        // Back leaves the reminder list for the settings list, whose reset entry is tapped below.
        settings.onBackPressed();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // A favourite is set through the workout-plan screen, so database_fix.sqlite holds a fav
        // of 1 for the reset to clear.
        main.findViewById(R.id.l_main_3).performClick();
        View planList = shown(open(main, WPActivity.class), R.id.fragment_doing).getView();
        row((RecyclerView) planList.findViewById(R.id.rv_songs_workout), 0).findViewById(R.id.img_add_to_favorite).performClick();
        assertEquals("1", value("database_fix.sqlite", "SELECT max(fav) FROM mainextra"));

        screen(settings).findViewById(R.id.txtResetData).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Showing the question changes nothing yet: the challenge still reads day 5 until OK.
        assertEquals("5", value("dat2", "SELECT day FROM Challenge WHERE idchallenge = 1"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The screen is fetched again after the reset because the settings view is expected to be
        // rebuilt with defaults.
        View again = screen(controller.get());
        // Both switches read checked once their keys are gone, since each defaults to on.
        assertTrue(((SwitchCompat) again.findViewById(R.id.swichcompatSound)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.swichCompatScreenOn)).isChecked());
        assertNull(prefs.getString("isSoundOn", null));
        assertNull(prefs.getString("isScreen", null));
        assertNull(prefs.getString(MainActivity.NAME_SAVE, null));
        // Both alarms scheduled earlier are cancelled together with the reminder rows.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertNull(value("myplan3", "SELECT hour FROM Reminder"));
        assertNull(value("myplan3", "SELECT NamePlan FROM Sheet1"));
        assertNull(value("myplan5.sqlite", "SELECT nameplan FROM Sheet2"));
        assertEquals("1", value("dat2", "SELECT day FROM Challenge WHERE idchallenge = 2"));
        assertNull(value("dat2", "SELECT datecreate FROM Challenge WHERE idchallenge = 2"));
        // A max of 0 means every favourite mark was cleared, not only the one just set.
        assertEquals("0", value("database_fix.sqlite", "SELECT max(fav) FROM mainextra"));
    }

    @Test
    public void remindersAreAddedRemovedAndTheirAlarmNotifies() {
        SettingAndReminderActivity settings = openSettings();
        View reminders = addTwoReminders(settings);
        // Adding a reminder asks for the notifications it will post (Android 13 on).
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(settings).getLastRequestedPermission().requestedPermissions);
        // The list is ordered by time of day: 07:30 comes first though it was added second.
        ListView list = (ListView) reminders.findViewById(R.id.list_reminder);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("07:30", ((TextView) first.findViewById(R.id.txt_reminder_time)).getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Deleting a row removes it from the list and cancels its alarm, leaving the 21:15 one.
        first.findViewById(R.id.img_delete_reminder).performClick();
        assertEquals(1, list.getAdapter().getCount());
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        // The alarm that is left repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, left.get(0).getIntervalMs());

        Context app = RuntimeEnvironment.getApplication();
        // The receiver is called with the intent held by the remaining alarm's PendingIntent, as
        // it would be when the alarm goes off.
        new AlarmReceiver().onReceive(app, shadowOf(left.get(0).operation).getSavedIntent());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

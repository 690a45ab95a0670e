/*
 * Opens the weight screen from the main screen and checks how an entry made in its dialog is
 * stored in Sheet3 of myplan5.sqlite and shown as BMI, label, colour and current weight and
 * height. Entries go either to today (update) or to the day picked in the calendar (plus). The
 * calendar's day tap is reached through reflection. The chart figures are checked in pounds by
 * default and in kilograms after switching. The enter helper fills whichever dialog is showing,
 * setting units before values because the value lists depend on the unit.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static torrevan.workout.noequipment.AppTestSupport.execute;
import static torrevan.workout.noequipment.AppTestSupport.idle;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.startApp;
import static torrevan.workout.noequipment.AppTestSupport.value;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Weight.WeightActivivy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeightTest {
    /**
     * Sheet3 dates are matched in this month/day/year text form, so seeded rows and queries use
     * the same formatter.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("MM/dd/yyyy");
    private MainActivity main;

    @Before
    public void startTheApp() {
        main = startApp();
    }

    private View openWeight() {
        main.findViewById(R.id.l_main_5).performClick();
        WeightActivivy weight = open(main, WeightActivivy.class);
        // The weight screen is a framework fragment in android.R.id.content, so it is found
        // through getFragmentManager rather than a support manager.
        return weight.getFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding a negative number of days lets Calendar cross month and year boundaries
        // correctly.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    /** Picks a day in the calendar, as its tap reports it. */
    private static void pickDay(View screen, Date day) {
        CompactCalendarView calendar = (CompactCalendarView) screen.findViewById(R.id.compactcalendar_view);
        // The calendar keeps its listener privately inside its controller, so reflection reaches
        // it to call onDayClick the way a real tap would report it.
        Object controller = ReflectionHelpers.getField(calendar, "compactCalendarController");
        ((CompactCalendarView.CompactCalendarViewListener) ReflectionHelpers.getField(controller, "listener")).onDayClick(day);
    }

    private static void choose(Spinner spinner, String item) {
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        // Selecting by the adapter's position of the exact string picks values with leading
        // spaces, such as " 70", as listed.
        spinner.setSelection(adapter.getPosition(item));
        idle();
    }

    /** In the dialog that is showing: the units by place, then the values, then OK. */
    private static void enter(int weightUnit, String weight, int heightUnit, String height) {
        // The looper is drained first so the dialog's spinners are filled before they are set.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(weightUnit);
        ((Spinner) dialog.findViewById(R.id.spinner4)).setSelection(heightUnit);
        // Units are set and the looper drained before values, since a unit change is expected to
        // reload the value spinners and would discard an earlier choice.
        idle();
        choose((Spinner) dialog.findViewById(R.id.spinner1), weight);
        choose((Spinner) dialog.findViewById(R.id.spinner3), height);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void updateSavesTodayAndShowsItsBmi() {
        View screen = openWeight();
        // With no entry yet, BMI reads "No data" and weight "--".
        assertEquals("No data", text(screen, R.id.numberBMI));
        assertEquals("--", text(screen, R.id.currentWeight));

        screen.findViewById(R.id.txtUpdate).performClick();
        // Position 1 of each unit spinner is kilograms and metres, as the stored 70.0 and the "70
        // kg" and "1.75 m" below show.
        enter(1, " 70", 1, "1.75");
        String today = DAY.format(new Date());
        assertEquals("70.0", value("myplan5.sqlite", "SELECT weight FROM Sheet3 WHERE date = ?", today));
        // 70 / (1.75 × 1.75) = 70 / 3.0625 = 22.857143, shown as a float's text.
        assertEquals("22.857143", text(screen, R.id.numberBMI));
        assertEquals("Healthy weight", text(screen, R.id.bmiDescriptionText));
        assertEquals(main.getColor(R.color.colorGreen), ((TextView) screen.findViewById(R.id.numberBMI)).getCurrentTextColor());
        assertEquals("70 kg", text(screen, R.id.currentWeight));
        assertEquals("1.75 m", text(screen, R.id.currentHeight));
    }

    @Test
    public void plusSavesForThePickedDay() {
        View screen = openWeight();
        Date yesterday = daysAgo(1);
        // Yesterday has no entry, so its figures read empty.
        pickDay(screen, yesterday);
        assertEquals("No data", text(screen, R.id.numberBMI));
        assertEquals("--", text(screen, R.id.currentHeight));

        screen.findViewById(R.id.plus).performClick();
        // Position 0 is pounds and feet-and-inches, so the row is stored with "lb".
        enter(0, "200", 0, "5'07\"");
        assertEquals("lb", value("myplan5.sqlite", "SELECT kglb FROM Sheet3 WHERE date = ?", DAY.format(yesterday)));
        // 200 lb at 5 ft 7 in is about 91 kg at 1.70 m, a BMI near 31, far above the 22.9 that
        // read Healthy weight.
        assertEquals("Obese", text(screen, R.id.bmiDescriptionText));
        assertEquals(main.getColor(R.color.colorRed), ((TextView) screen.findViewById(R.id.bmiDescriptionText)).getCurrentTextColor());
        assertEquals("200 lb", text(screen, R.id.currentWeight));
        assertEquals("5ft 07in", text(screen, R.id.currentHeight));
        // The entry went only to the picked day, so today still shows No data.
        pickDay(screen, new Date());
        assertEquals("No data", text(screen, R.id.numberBMI));
    }

    @Test
    public void chartFiguresFollowTheLogAndTheChosenUnit() {
        // Three days of weights, oldest to newest: 80, 70 and 75.
        execute("myplan5.sqlite", "INSERT INTO Sheet3 (date, weight) VALUES (?, '80'), (?, '70'), (?, '75')",
                DAY.format(daysAgo(3)), DAY.format(daysAgo(2)), DAY.format(daysAgo(1)));
        View screen = openWeight();
        // Pounds are the default; at about 2.2046 lb per kg, 80 gives 176.4 shown as 176, 70 gives
        // 154 and the latest, 75, gives 165.
        assertEquals("176 lb", text(screen, R.id.heW));
        assertEquals("154 lb", text(screen, R.id.liW));
        assertEquals("165 lb", text(screen, R.id.crW));

        // After feel_kg the stored kilograms show unconverted as highest, lowest and current.
        screen.findViewById(R.id.feel_kg).performClick();
        assertEquals("80 kg", text(screen, R.id.heW));
        assertEquals("70 kg", text(screen, R.id.liW));
        assertEquals("75 kg", text(screen, R.id.crW));
    }

    @Test
    public void theUnitsAndValuesChosenAreRememberedForTheNextEntry() {
        View screen = openWeight();
        screen.findViewById(R.id.txtUpdate).performClick();
        enter(1, " 70", 1, "1.75");

        screen.findViewById(R.id.plus).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // The dialog opened by plus preselects the units and values entered last, including the
        // leading-space " 70".
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinner2)).getSelectedItemPosition());
        assertEquals(" 70", ((Spinner) dialog.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinner4)).getSelectedItemPosition());
        assertEquals("1.75", ((Spinner) dialog.findViewById(R.id.spinner3)).getSelectedItem());
    }
}

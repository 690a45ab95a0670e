/*
 * Opens the summary screen from the main screen and checks how rows recorded in Sheet2 of
 * myplan5.sqlite become list items. Each item is expected to read as date and plan name, then
 * duration and percentage on a second line, with the newest date first. The list's empty view is
 * hidden only when there are rows.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static torrevan.workout.noequipment.AppTestSupport.execute;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.startApp;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Summary.SumActivity;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    private MainActivity main;

    @Before
    public void startTheApp() {
        main = startApp();
    }

    private ListView openSummary() {
        main.findViewById(R.id.l_main_6).performClick();
        return (ListView) open(main, SumActivity.class).findViewById(R.id.list_sum);
    }

    @Test
    public void listsTheRecordedWorkoutsNewestFirst() {
        execute("myplan5.sqlite", "INSERT INTO Sheet2 (nameplan, date, duration, percentage) VALUES"
                + " ('Abs', '12/01/2026', '6000', 33), ('Lower Body', '12/02/2026', '65000', 100)");
        ListView list = openSummary();
        assertEquals(2, list.getAdapter().getCount());
        // The later date comes first, although its row was inserted second.
        assertEquals("12/02/2026  Lower Body\n01:05  100%", list.getAdapter().getItem(0));
        assertEquals("12/01/2026  Abs\n00:06  33%", list.getAdapter().getItem(1));
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
    }

    @Test
    public void showsNoDataWhenNothingIsRecorded() {
        ListView list = openSummary();
        // A fresh app has no Sheet2 rows, so the adapter is empty and the empty view shows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}

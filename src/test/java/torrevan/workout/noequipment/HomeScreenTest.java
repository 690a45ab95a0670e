package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Challenge.Activity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void freshInstallCopiesDatabasesAndShowsOneExercise() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        String name = ((TextView) main.findViewById(R.id.txtName)).getText().toString();
        SQLiteDatabase db = main.openOrCreateDatabase(MainActivity.DATABASE_NAME, 0, null);
        Cursor c = db.rawQuery("SELECT e.des, s.Path FROM exercise e JOIN Sheet1 s ON s.ID = e.id"
                + " WHERE e.lang = 'en' AND e.name = ?", new String[]{name});
        assertTrue(c.moveToFirst());
        assertEquals(c.getString(0), ((TextView) main.findViewById(R.id.txtView)).getText().toString());
        assertEquals("file:///android_asset/" + c.getString(1) + ".gif",
                shadowOf((WebView) main.findViewById(R.id.imageView)).getLastLoadedUrl());
        assertTrue(c.getString(1).startsWith("img_/ex"));
        c.close();

        main.findViewById(R.id.l_main_1).performClick();
        assertEquals(Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

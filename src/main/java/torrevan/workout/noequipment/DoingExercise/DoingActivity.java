/*
 * onCreate does three things in order: it inserts a Sheet2 log row for today, finds the plan's
 * first exercise id in dat2, and shows DoingBREAK with the starting arguments. From there
 * DoingBREAK passes the plan's state on through fragment arguments, not through this activity.
 */
package torrevan.workout.noequipment.DoingExercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import torrevan.workout.noequipment.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Runs one plan workout. Extras: id_your_plan (String), breat_time_your_plan (seconds) and
 * younameplan. It logs the workout as a new Sheet2 row, which Fragment_End or DoingPLAY's quit
 * completes, and starts with a break before the plan's first exercise. A recreate (Do it again)
 * starts the plan over, without restoring the last run's screens.
 */
public class DoingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the fragment manager from restoring old
        // fragments, so the replace below always shows a fresh DoingBREAK.
        super.onCreate(null);
        setContentView(R.layout.activity_doing);
        String idPlan = getIntent().getStringExtra("id_your_plan");
        String namePlan = getIntent().getStringExtra("younameplan");
        setTitle(namePlan);

        ContentValues values = new ContentValues();
        values.put("nameplan", namePlan);
        values.put("idplan", idPlan);
        // The date is stored as text in month/day/year form, with a two-digit month and day.
        values.put("date", new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()));
        SQLiteDatabase log = openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        log.insert("Sheet2", null, values);
        log.close();

        // Built-in plans (ids above 500) keep their exercises in Sheet_Plan, the user's in Sheet1.
        SQLiteDatabase dat2 = openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        // For example, idPlan "501" reads Sheet_Plan and "12" reads Sheet1. idPlan must be a
        // numeric string, because parseInt throws otherwise.
        Cursor cursor = dat2.query(Integer.parseInt(idPlan) > 500 ? "Sheet_Plan" : "Sheet1", new String[]{"ID"},
                "IDPlan LIKE ?", new String[]{idPlan}, null, null, null);
        cursor.moveToFirst();
        // Takes the first matching row in the table's own order, so the plan needs at least one
        // exercise row.
        int firstExercise = cursor.getInt(0);
        cursor.close();
        dat2.close();

        Bundle bundle = new Bundle();
        // STTREST and TotalTime start at 0, and break2 falls back to 15 seconds when the extra is
        // absent.
        bundle.putInt("STTREST", 0);
        bundle.putInt("idExerciseCurrent", firstExercise);
        bundle.putInt("TotalTime", 0);
        bundle.putInt("break2", getIntent().getIntExtra("breat_time_your_plan", 15));
        bundle.putString("id2plan", idPlan);
        Fragment fragment = new DoingBREAK();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragdo, fragment).commit();
    }
}

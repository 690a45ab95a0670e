/*
 * Lists every workout recorded in the Sheet2 table of myplan5.sqlite, newest first, as a plain
 * two-line list. The rows are read once in onCreate and turned into strings, and the database is
 * closed before the adapter gets them, so the list does not change while the screen is open. When
 * there are no rows, the empty view shows instead.
 */
package torrevan.workout.noequipment.Summary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The recorded plan workouts of myplan5.sqlite's Sheet2, newest first: date, plan, duration as
 * mm:ss and the percentage done.
 */
public class SumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum);
        setTitle(R.string.summary);
        List<String> rows = new ArrayList<>();
        SQLiteDatabase database = openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet2", new String[]{"date", "nameplan", "duration", "percentage"},
                null, null, null, null, "idcheck DESC");
        while (cursor.moveToNext()) {
            // The duration is stored in milliseconds: 125000 gives 2 minutes and 125 % 60 = 5
            // seconds, shown as 02:05. Minutes are not wrapped at an hour.
            long duration = cursor.getLong(2);
            rows.add(cursor.getString(0) + "  " + cursor.getString(1) + "\n"
                    + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) % 60)
                    + "  " + cursor.getInt(3) + "%");
        }
        cursor.close();
        database.close();
        ListView listView = (ListView) findViewById(R.id.list_sum);
        listView.setEmptyView(findViewById(R.id.txt_sum_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}

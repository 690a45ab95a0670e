/*
 * onCreate only prepares the RecyclerView; onResume does the work. It reads every challenge row
 * from dat2, looks up each name in database_fix.sqlite for the saved language, and sets a new
 * Challenge_Adapter. Both databases are opened and closed within each resume.
 */
package torrevan.workout.noequipment.Challenge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The challenge list: one row per dat2.Challenge row, named in the current language. It is read
 * again each time the screen comes back, so a finished day shows.
 */
public class Activity extends AppCompatActivity {
    /**
     * Kept as a field so onResume can swap in a fresh adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        setTitle(R.string.day_challenge);
        recyclerView = (RecyclerView) findViewById(R.id.rv_challenge);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Challenge> challenges = new ArrayList<>();
        SQLiteDatabase dat2 = openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase fix = openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = dat2.query("Challenge", new String[]{"day", "datecreate", "idchallenge"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Runs one name query per challenge row, matched by that row's idchallenge and the
            // language code. LIKE with no wildcards acts as an equality test that ignores case.
            Cursor name = fix.query("challenge", new String[]{"namechallenge"}, "idchallenge LIKE ? AND lang LIKE ?",
                    new String[]{cursor.getString(2), new LanguageReturn(this).getLanguage()}, null, null, null);
            // A name row must exist for that id and language; with none, reading the empty cursor
            // throws.
            name.moveToFirst();
            // Arguments go in the order day, name, datecreate, idchallenge, taken from the columns
            // selected above.
            challenges.add(new Challenge(cursor.getInt(0), name.getString(0), cursor.getString(1), cursor.getInt(2)));
            name.close();
        }
        cursor.close();
        dat2.close();
        fix.close();
        recyclerView.setAdapter(new Challenge_Adapter(this, challenges));
    }
}

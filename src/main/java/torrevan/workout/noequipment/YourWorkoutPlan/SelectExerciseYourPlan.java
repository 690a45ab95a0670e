/*
 * Builds the full exercise list from database_fix.sqlite, then hands it to
 * ThemHoacXoaBaiTapAdapter together with the plan id from the intent. Search in the action bar
 * narrows the adapter's list through its filter, and closing the search puts the full list back.
 * The field exercises is that full list and is never replaced, so both steps start from it.
 */
package torrevan.workout.noequipment.YourWorkoutPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import torrevan.workout.noequipment.Activities.Exercise;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise picker of the user plan in the extra planDangXuLy: every exercise, with the delete
 * button on those in the plan (selected = 1) and the add button on the others, and a search.
 */
public class SelectExerciseYourPlan extends AppCompatActivity {
    private List<Exercise> exercises = new ArrayList<>();
    private ThemHoacXoaBaiTapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);
        SQLiteDatabase database = openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet1", new String[]{"ID", "Path", "selected"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Each exercise's name and description come from a second query on the exercise table,
            // matched by the exercise id and the current language from LanguageReturn.
            Cursor text = database.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?",
                    new String[]{cursor.getString(0), new LanguageReturn(this).getLanguage()}, null, null, null);
            text.moveToFirst();
            // A selected value of "1" gives the delete button; any other value, null included,
            // gives the add button.
            int button = "1".equals(cursor.getString(2)) ? R.drawable.btn_delete : R.drawable.btn_add;
            exercises.add(new Exercise(cursor.getInt(0), text.getString(0), text.getString(1), cursor.getString(1), button));
            text.close();
        }
        cursor.close();
        database.close();
        // Without the planDangXuLy extra, the adapter gets -1.
        adapter = new ThemHoacXoaBaiTapAdapter(this, exercises, getIntent().getIntExtra("planDangXuLy", -1));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_select_exercise);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_food, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to the SearchView's own handling, since typing
                // already filters.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The filter's two steps are called directly, so the list changes on every
                // keystroke, on the main thread, rather than on the background thread that
                // Filter.filter would use.
                adapter.filter.publishResults(s, adapter.filter.performFiltering(s));
                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing resets the adapter to the full list, because a search may have left a
                // narrower one behind.
                adapter.setList(exercises);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        return true;
    }
}

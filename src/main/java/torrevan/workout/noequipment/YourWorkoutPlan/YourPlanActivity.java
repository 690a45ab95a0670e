/*
 * Shows the plans of the Sheet1 table in myplan3 in a RecyclerView, and adds a new plan through a
 * name dialog opened from the floating button. The plans list is shared with PlanAdapter, which
 * reads it directly, so every change to it is followed by notifyDataSetChanged. onResume refills
 * the list from the table. The dialog both inserts into the table and appends to the list, so the
 * new plan shows without being read back.
 */
package torrevan.workout.noequipment.YourWorkoutPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import torrevan.workout.noequipment.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The user's plans from myplan3.Sheet1, and the button that creates one. The list is read again
 * whenever the screen comes back, so the exercise counts stay current.
 */
public class YourPlanActivity extends AppCompatActivity {
    private List<Plan> plans = new ArrayList<>();
    private PlanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_plan);
        setTitle(R.string.your_plans);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_your_plans);
        adapter = new PlanAdapter(this, plans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.fab_new_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askNewPlanName();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied first, so that coming back to the screen does not show each plan
        // twice.
        plans.clear();
        SQLiteDatabase database = openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet1", new String[]{"IDPlan", "NamePlan", "Resttime", "Datecreate"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            // The rest time goes into the Plan's reps slot and the creation date into dateCreate;
            // no description is read.
            plans.add(new Plan(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), ""));
        }
        cursor.close();
        database.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty name keeps the dialog open. The new plan's IDPlan is one above the largest in the
     * list, so no other plan has it even after a delete; its rest is 10 s.
     */
    private void askNewPlanName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.newnamedialog, null);
        final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
        builder.setView(dialogView);
        builder.setTitle(R.string.new_plan);
        // A null listener still creates the button. Its real listener is set after show, because
        // the button only exists from then on. Unlike the builder's listener, that one does not
        // close the dialog by itself.
        builder.setPositiveButton("OK", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edt.getText().toString();
                if (name.length() == 0) {
                    Toast.makeText(YourPlanActivity.this, R.string.blanck, Toast.LENGTH_SHORT).show();
                    return;
                }
                // For plans with ids 1, 2 and 5 this gives 6; with no plans it stays 1.
                int idPlan = 1;
                for (Plan plan : plans) {
                    idPlan = Math.max(idPlan, plan.getIdPlan() + 1);
                }
                // The creation date is stored as month/day/year text, formatted in the device's
                // default locale.
                String date = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                ContentValues values = new ContentValues();
                values.put("IDPlan", idPlan);
                values.put("NamePlan", name);
                values.put("Resttime", "10");
                values.put("Datecreate", date);
                SQLiteDatabase database = openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                database.insert("Sheet1", null, values);
                database.close();
                // Appending to the shown list as well lets the new plan appear at once; the next
                // onResume reads the same row back from the table.
                plans.add(new Plan(idPlan, name, "10", date, ""));
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }
}

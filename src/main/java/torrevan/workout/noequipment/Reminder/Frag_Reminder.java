/*
 * The reminders are loaded from myplan3 into reminders and shown through one ArrayAdapter. Every
 * add or remove writes the database, sets or cancels the alarm, and then calls loadReminders to
 * rebuild the list. Each reminder's row id is also the request code of its alarm PendingIntent
 * and, through the extra, the id of its notification. That shared id is what lets cancelAlarm find
 * the same alarm later.
 */
package torrevan.workout.noequipment.Reminder;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The reminder times kept in myplan3.Reminder. Adding one keeps it and sets its daily alarm;
 * removing one deletes it and cancels its alarm.
 */
public class Frag_Reminder extends Fragment {
    public static final String EXTRA_ID = "reminder_id";
    /**
     * Each entry is {id, hour, minute}. The adapter wraps this same list, so it must be cleared
     * and refilled in place, never replaced.
     */
    private List<int[]> reminders = new ArrayList<>();
    private ArrayAdapter<int[]> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_reminder, container, false);
        getActivity().setTitle(R.string.reminder);
        // The row layout and text view id let ArrayAdapter inflate rows. getView then writes its
        // own text over the default.
        adapter = new ArrayAdapter<int[]>(getActivity(), R.layout.reminder_row, R.id.txt_reminder_time, reminders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                final int[] reminder = getItem(position);
                ((TextView) row.findViewById(R.id.txt_reminder_time)).setText(String.format("%02d:%02d", reminder[1], reminder[2]));
                row.findViewById(R.id.img_delete_reminder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's id, and a recycled row gets a new
                        // listener for its current reminder.
                        removeReminder(reminder[0]);
                    }
                });
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.list_reminder)).setAdapter(adapter);
        view.findViewById(R.id.txt_add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The final true gives a 24-hour picker, which opens at the current time.
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        addReminder(hour, minute);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        });
        loadReminders();
        return view;
    }

    private void loadReminders() {
        reminders.clear();
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // Sorted by hour and then minute, so the list runs through the day.
        Cursor cursor = database.query("Reminder", new String[]{"id", "hour", "minute"}, null, null, null, null, "hour, minute");
        while (cursor.moveToNext()) {
            reminders.add(new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)});
        }
        cursor.close();
        database.close();
        // Must come after the list is refilled, so the ListView redraws with the new rows.
        adapter.notifyDataSetChanged();
    }

    private void addReminder(int hour, int minute) {
        // From Android 13 on, the reminder's notification shows only once this is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The request is not awaited: the reminder below is saved and scheduled whether or not
            // the user grants it.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        ContentValues values = new ContentValues();
        values.put("hour", hour);
        values.put("minute", minute);
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // insert returns the new row id, which becomes the alarm's id.
        int id = (int) database.insert("Reminder", null, values);
        database.close();

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        // A time already past today moves to tomorrow. At 18:00, picking 07:30 gives tomorrow at
        // 07:30, while picking 19:00 stays today.
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Repeats every day from that first time. On newer Android versions, repeating alarms may
        // arrive late because the system batches them.
        alarmManager(getActivity()).setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm(getActivity(), id));
        loadReminders();
    }

    private void removeReminder(int id) {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // Deletes by id, so two reminders set for the same time stay separate.
        database.delete("Reminder", "id = ?", new String[]{"" + id});
        database.close();
        cancelAlarm(getActivity(), id);
        loadReminders();
    }

    /** Cancels the daily alarm of the reminder with this id. */
    public static void cancelAlarm(Context context, int id) {
        // Cancellation matches on the request code and the intent's target, not on extras, so
        // rebuilding the PendingIntent with the same id is enough.
        alarmManager(context).cancel(alarm(context, id));
    }

    private static PendingIntent alarm(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(EXTRA_ID, id);
        // FLAG_UPDATE_CURRENT refreshes the extra if a PendingIntent with this request code
        // already exists.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}

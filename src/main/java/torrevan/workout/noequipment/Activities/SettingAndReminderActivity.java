/*
 * Picks one fragment from the launching intent and places it in frag_null_activity. Any extra
 * other than "Reminder", including none at all, gives the settings.
 */
package torrevan.workout.noequipment.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.Reminder.Frag_Reminder;
import torrevan.workout.noequipment.Setting.Frag_Setting;

/**
 * Hosts the settings or the reminders, as its "ReSe" extra says: "Setting" or "Reminder".
 */
public class SettingAndReminderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null);
        // On a recreate the fragment manager restores the earlier fragment by itself. Replacing it
        // again would build a second instance and discard the restored one's state.
        if (savedInstanceState == null) {
            Fragment fragment;
            if ("Reminder".equals(getIntent().getStringExtra("ReSe"))) {
                fragment = new Frag_Reminder();
            } else {
                fragment = new Frag_Setting();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_null_activity, fragment).commit();
        }
    }
}

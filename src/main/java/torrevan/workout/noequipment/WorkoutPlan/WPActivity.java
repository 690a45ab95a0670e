/*
 * Shows the screen with the fragment_doing container and puts ShowPlanFragment in it.
 */
package torrevan.workout.noequipment.WorkoutPlan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import torrevan.workout.noequipment.R;

/**
 * Hosts the workout plans, ShowPlanFragment, and the screens they open, in fragment_doing.
 */
public class WPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wp);
        // Skipped on recreation, when the fragment manager has already restored whatever the
        // container held.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_doing, new ShowPlanFragment()).commit();
        }
    }
}

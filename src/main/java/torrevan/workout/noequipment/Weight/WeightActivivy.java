/*
 * Shows Fragment_weight as the whole content of the screen.
 */
package torrevan.workout.noequipment.Weight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the weight screen, Fragment_weight.
 */
public class WeightActivivy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, because after a recreation the fragment manager brings
        // the fragment back by itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment_weight()).commit();
        }
    }
}

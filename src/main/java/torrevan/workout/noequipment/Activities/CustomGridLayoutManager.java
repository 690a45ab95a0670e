/*
 * A GridLayoutManager fixed at two columns, so callers pass only a context.
 */
package torrevan.workout.noequipment.Activities;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The two-column grid of the plan lists.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context) {
        super(context, 2);
    }
}

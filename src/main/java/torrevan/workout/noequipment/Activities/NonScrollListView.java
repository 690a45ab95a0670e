/*
 * Only measuring is overridden, so rows, adapter and clicks behave as in a normal ListView.
 */
package torrevan.workout.noequipment.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that takes the height of all its rows, for use inside a ScrollView.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MEASURED_SIZE_MASK is the largest size a measure spec can carry. Under AT_MOST it lets
        // the list grow to the full height of every row instead of a scrollable window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
        // Needs layout params, so the view must already sit in a parent.
        getLayoutParams().height = getMeasuredHeight();
    }
}

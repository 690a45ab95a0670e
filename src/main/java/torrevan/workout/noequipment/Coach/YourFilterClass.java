/*
 * The filter keeps the full list untouched and hands each result list to the adapter. A shorter
 * search after a longer one therefore still finds every match.
 */
package torrevan.workout.noequipment.Coach;

import android.widget.Filter;

import torrevan.workout.noequipment.Activities.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the exercises whose names hold the typed text, whatever its case, and hands them to the
 * adapter.
 */
public class YourFilterClass extends Filter {
    private List<Exercise> list;
    private ExerciseAdapter adapter;

    public YourFilterClass(List<Exercise> list, ExerciseAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String text = constraint.toString().toLowerCase();
        List<Exercise> matches = new ArrayList<>();
        for (Exercise exercise : list) {
            if (exercise.getNameExercise().toLowerCase().contains(text)) {
                matches.add(exercise);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread, where the adapter's list can safely be replaced.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }
}

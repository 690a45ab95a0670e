/*
 * Feeds a RecyclerView of exercise cards, each showing a name and an animated GIF read from the
 * app's assets. Binding and the item count both read filteredList, which starts as the very list
 * object passed to the constructor, so items added to that list later show once the view
 * refreshes. Search results replace filteredList through setList, and the caller must then notify
 * the adapter itself.
 */
package torrevan.workout.noequipment.Coach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import torrevan.workout.noequipment.Activities.Exercise;
import torrevan.workout.noequipment.R;

import java.util.List;

/**
 * Shows exercise cards from filteredList, which starts as the list passed in and is swapped by
 * setList for search results.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExViewHolder> {
    private Context mContext;
    private List<Exercise> exerciseList;
    List<Exercise> filteredList;
    YourFilterClass filter;

    public ExerciseAdapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;

        // Same reference, not a copy, so entries the caller adds to its list after construction
        // are shown here too.
        this.filteredList = exerciseList;
        filter = new YourFilterClass(exerciseList, this);
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_card, parent, false);

        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        Exercise exercise;
        exercise = filteredList.get(position);
        holder.tvnameEx.setText(exercise.getNameExercise());
        Picasso.with(mContext).load("file:///android_asset/"+exercise.getPathExercise() + ".gif").into(holder.imgICON);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public class ExViewHolder extends RecyclerView.ViewHolder {
        public TextView tvnameEx;
        public ImageView imgICON;

        public ExViewHolder(View view) {
            super(view);
            tvnameEx = (TextView) view.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) view.findViewById(R.id.img_iconExercise);
        }
    }

    /**
     * Only swaps the reference and makes no notify call, so callers must follow it with
     * notifyDataSetChanged.
     */
    public void setList(List<Exercise> filterList) {
        this.filteredList = filterList;
    }

    /**
     * Hands the text to the filter built in the constructor over the original list.
     */
    public void filterList(String getTextF) {
        filter.filter(getTextF);
    }
}

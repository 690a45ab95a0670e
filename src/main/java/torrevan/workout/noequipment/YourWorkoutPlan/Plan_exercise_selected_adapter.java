/*
 * Fills selected_exercise_row views from a list of Plan items, one row per exercise, with Picasso
 * loading each GIF from the app's assets. The list stays owned by the caller, and the adapter only
 * reads it by position.
 */
package torrevan.workout.noequipment.YourWorkoutPlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import torrevan.workout.noequipment.R;

import java.util.List;

/**
 * The exercises of one user plan: name, reps and GIF. Each Plan holds the GIF path in dateCreate.
 */
public class Plan_exercise_selected_adapter extends RecyclerView.Adapter<Plan_exercise_selected_adapter.SelectedViewHolder> {
    private Context mContext;
    private List<Plan> planList;
    private int idPlan;

    public Plan_exercise_selected_adapter(Context mContext, List<Plan> planList, int idPlan) {
        this.mContext = mContext;
        this.planList = planList;
        this.idPlan = idPlan;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, since RecyclerView
        // attaches it itself.
        return new SelectedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.selected_exercise_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        Plan exercise = planList.get(position);
        holder.tvName.setText(exercise.getName());
        // The count is followed by the localized reps word, so a reps value of 12 gives "12 "
        // followed by that word.
        holder.tvReps.setText(exercise.getReps() + " " + mContext.getString(R.string.td_reps));
        // The asset path is the stored name plus the gif extension. Picasso cancels any earlier
        // load into a reused ImageView before starting this one.
        Picasso.with(mContext).load("file:///android_asset/" + exercise.getDateCreate() + ".gif").into(holder.imgIcon);
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    class SelectedViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvReps;
        private ImageView imgIcon;

        SelectedViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            tvReps = (TextView) itemView.findViewById(R.id.tv_reps);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_iconExercise);
        }
    }
}

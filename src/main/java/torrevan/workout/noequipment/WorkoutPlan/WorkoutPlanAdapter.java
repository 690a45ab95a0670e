/*
 * Binds Song items to workout_row views and handles taps on them. A tap on the star flips the
 * Song's favorite flag and writes it to mainextra.fav. A tap on any other bound view opens
 * DoingWorkout for that plan in the fragment_doing container. The context passed in must be a
 * WPActivity, because the click handler casts it to one.
 */
package torrevan.workout.noequipment.WorkoutPlan;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import torrevan.workout.noequipment.R;

import java.util.List;

/**
 * change color of icon
 */
public class WorkoutPlanAdapter extends RecyclerView.Adapter<WorkoutPlanAdapter.WorkoutViewHolder> {


    private Context mContext;
    private List<Song> mSongs;
    // desinger layout
    private LayoutInflater mLayoutInflater;

    public WorkoutPlanAdapter(Context context,List<Song> datas){
        mContext=context;
        // The list is kept by reference, not copied, so the favorite toggle also changes the
        // caller's list.
        mSongs=datas;
        mLayoutInflater=LayoutInflater.from(context);
    }
    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // do layout
        return new WorkoutViewHolder(mLayoutInflater.inflate(R.layout.workout_row,parent,false));
    }

    @Override
    public void onBindViewHolder(WorkoutViewHolder holder, int position) {
        // get song at position
       Song song=mSongs.get(position);
        // set value
        holder.tvCode.setText(song.getCode());
        holder.tvTitle.setText(song.getNamePlan());
        // Descriptions over 65 characters are cut to the first 65 plus "...", so an 80-character
        // text shows as 68 characters. This needs getDes() to be non-null, which both fragments
        // ensure.
        if (song.getDes().length()>65){
            holder.tvDes.setText(song.getDes().substring(0,65)+"...");
        }else {
            holder.tvDes.setText(song.getDes());
        }
        // image
        if (song.isFav()){
            // The starat drawable marks a favorite; star marks a plain plan.
            holder.img_addtoFavorit.setImageResource(R.drawable.starat);
        }else{
            holder.img_addtoFavorit.setImageResource(R.drawable.star);
        }


    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

        class WorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView tvCode;
            private TextView tvTitle;
            private TextView tvDes;
            private ImageView img_addtoFavorit;




            public WorkoutViewHolder(View itemView) {
                super(itemView);

                tvCode = (TextView) itemView.findViewById(R.id.tv_workout_code);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title_workout);
                tvDes = (TextView) itemView.findViewById(R.id.tv_lyric_workout);
                img_addtoFavorit=(ImageView)itemView.findViewById(R.id.img_add_to_favorite);
                // add listener
                tvTitle.setOnClickListener(this);
                tvCode.setOnClickListener(this);
                tvDes.setOnClickListener(this);
                // All four views share one listener; onClick singles out the star by view ID and
                // treats every other view as a request to open the plan.
                img_addtoFavorit.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // toggle favorite
                if (v.getId()==img_addtoFavorit.getId()){
                    // open database
                    SQLiteDatabase sqLite = mContext.openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
                    ContentValues contentValues=new ContentValues();
                    Song song=mSongs.get(getAdapterPosition());
                    // check status of song
                    if (song.isFav()){
                        song.setFav(false);
                        // Stored as the text "0" or "1"; ShowPlanFragment reads it back with
                        // getInt and treats any value above 0 as a favorite.
                        contentValues.put("fav","0");
                    }else{   // set status
                        song.setFav(true);
                        contentValues.put("fav","1");
                    }
                    //set to adpater again
                    mSongs.set(getAdapterPosition(),song);
                    // update sqlite
                    sqLite.update("mainextra", contentValues
                            ,"id LIKE ?", new String[]{mSongs.get(getAdapterPosition()).getIDPlan()});
                    // The row is matched on mainextra.id using the Song's plan ID, which is how
                    // the fragments linked the two tables, so ShowPlanFragment sees the new state
                    // on its next load.
                    sqLite.close();
                    // update adapter
                    notifyDataSetChanged();

                }else {
                    // open the workout plan fragment
                    // get subclass of activity context
                    WPActivity activity = (WPActivity) mContext;
                    //create new fragment
                    Fragment newFragment = new DoingWorkout();
                    //start frag
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    //send bundle to fragment
                    Bundle bundle = new Bundle();

                    // These keys must match what DoingWorkout reads: IDWorkout, Description and
                    // YourNamePlan.
                    bundle.putString("IDWorkout", mSongs.get(getAdapterPosition()).getIDPlan());
                    bundle.putString("Description", mSongs.get(getAdapterPosition()).getDes());
                    bundle.putString("YourNamePlan", mSongs.get(getAdapterPosition()).getNamePlan());
                    newFragment.setArguments(bundle);
                    // setTranscation

                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // Replaces whatever is in fragment_doing; DoingWorkout's own item taps use the
                    // same container.
                    transaction.replace(R.id.fragment_doing, newFragment);
                    // Kept on the back stack under "1", so Back returns to the plan list.
                    transaction.addToBackStack("1");
                    //commit
                    transaction.commit();
                }

        }
    }


}

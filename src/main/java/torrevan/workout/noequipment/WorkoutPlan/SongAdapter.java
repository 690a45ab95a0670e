/*
 * Binds a list of Song items to category_row views in a RecyclerView, one row per item. The
 * adapter keeps the caller's list as it is, so a change to that list shows only after a notify
 * call.
 */
package torrevan.workout.noequipment.WorkoutPlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import torrevan.workout.noequipment.R;

import java.util.List;

/**
 * The exercise coach's category rows: image, name and description. Taps are caught by the
 * RecyclerView's RecyclerItemClickListener.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private Context mContext;
    private List<Song> mSongs;

    public SongAdapter(Context context, List<Song> songs) {
        mContext = context;
        mSongs = songs;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies the layout parameters.
        return new SongViewHolder(LayoutInflater.from(mContext).inflate(R.layout.category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Every field is set on each bind, since a holder is reused for other positions and would
        // otherwise keep showing the previous song.
        Song song = mSongs.get(position);
        holder.imgCategory.setImageResource(song.getImgAnh());
        holder.tvName.setText(song.getNamePlan());
        holder.tvDes.setText(song.getDes());
    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCategory;
        private TextView tvName;
        private TextView tvDes;

        /**
         * The views are looked up once here and kept, so binding does no search.
         */
        SongViewHolder(View itemView) {
            super(itemView);
            imgCategory = (ImageView) itemView.findViewById(R.id.img_category);
            tvName = (TextView) itemView.findViewById(R.id.tv_category_name);
            tvDes = (TextView) itemView.findViewById(R.id.tv_category_des);
        }
    }
}

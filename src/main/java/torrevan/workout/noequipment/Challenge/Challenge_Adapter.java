/*
 * Binds a list of Challenge objects to rows, styling each row as either started (day above 1) or
 * ready to go. Tapping a row opens Activity_showChallenge_2 for that challenge. Tapping its
 * overflow icon opens a menu that either shows a Frag_End_Challenge progress screen or, after
 * confirmation, resets the challenge in the dat2 database and restarts the host activity. The
 * context passed in is cast to Activity and AppCompatActivity, so it must be an AppCompatActivity.
 */
package torrevan.workout.noequipment.Challenge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import torrevan.workout.noequipment.R;

import java.util.List;

public class Challenge_Adapter extends RecyclerView.Adapter<Challenge_Adapter.MyViewHolder> {
    private Context mContext;
    private List<Challenge> challengeList;

    /**
     * The listener keeps the position from the moment the menu opens, and later menu actions use
     * that index into challengeList.
     */
    private void showPopupMenu(View view, int pos) {
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.reset_challenge, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    public Challenge_Adapter(Context mContext, List<Challenge> challengeList) {
        this.mContext = mContext;
        this.challengeList = challengeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Challenge c = challengeList.get(position);

        int doneDay = c.getDoneDay();
        holder.txtdayNumber.setText(mContext.getString(R.string.dayx, doneDay));
        // Every property set in one branch is set again in the other, because recycled holders
        // keep whatever the last bind left, so a new styling line needs a counterpart in both
        // branches. For doneDay 8, the count reads "23 " followed by td_days_left.
        if (doneDay > 1) {
            holder.txtnameChallenge.setText(c.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.overflow.setVisibility(View.VISIBLE);
            holder.txtDateCreate.setVisibility(View.VISIBLE);
            holder.txtDayLeft_percentDone.setText(31 - doneDay + " " + mContext.getString(R.string.td_days_left));
            // A reused holder may carry the smaller size of a not-started row; 14 is the default.
            holder.txtDayLeft_percentDone.setTextSize(14);
            holder.txtDateCreate.setText(mContext.getString(R.string.date_started)+ " " + c.getDatecreate());
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_blue);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            // Day 1 or less counts as not started: the menu icon and the start date are hidden.
            holder.overflow.setVisibility(View.INVISIBLE);
            holder.txtnameChallenge.setText(c.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            holder.txtDateCreate.setVisibility(View.INVISIBLE);
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_xam);
            holder.txtDayLeft_percentDone.setText(R.string.td_ready_to_go);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.txtDayLeft_percentDone.setTextSize(12);
        }
    }

    @Override
    public int getItemCount() {
        return challengeList.size();
    }

    /**
     * One listener handles the row and four of its child views; only the overflow icon is told
     * apart, by id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtnameChallenge, txtDayLeft_percentDone, txtdayNumber, txtDateCreate;
        private ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            txtnameChallenge = (TextView) view.findViewById(R.id.title);
            txtDayLeft_percentDone = (TextView) view.findViewById(R.id.count);
            txtdayNumber = (TextView) view.findViewById(R.id.thumbnail);
            txtDateCreate = (TextView) view.findViewById(R.id.datecreate);
            overflow = (ImageView) view.findViewById(R.id.overflow);

            view.setOnClickListener(this);
            txtdayNumber.setOnClickListener(this);
            txtDayLeft_percentDone.setOnClickListener(this);
            overflow.setOnClickListener(this);
            txtDateCreate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == overflow.getId()) {
                showPopupMenu(overflow, this.getAdapterPosition());
            } else {
                // The extras idCha and NAME_SAVE_SEND are the ones Activity_showChallenge_2 reads
                // for its query and its title.
                Activity activity = (Activity) mContext;
                Intent intent;
                intent = new Intent(mContext, Activity_showChallenge_2.class);
                intent.putExtra("idCha", challengeList.get(this.getAdapterPosition()).getId());
                intent.putExtra("NAME_SAVE_SEND", challengeList.get(this.getAdapterPosition()).getNameChallenge());
                mContext.startActivity(intent);
                // overridePendingTransition must follow startActivity to apply the enter and exit
                // animations to this switch.
                activity.overridePendingTransition(R.animator.enter,R.animator.exit);
            }
        }
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int pos;

        public MyMenuItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {


            switch (menuItem.getItemId()) {
                // Shows progress in the frag_challenactivity container and adds it to the back
                // stack, so Back returns to the list.
                case R.id.action_progress:
                    Frag_End_Challenge frag_end_challenge;
                    FragmentTransaction ft = ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction();
                    Bundle aBundle = new Bundle();
                    aBundle.putInt("idCha", challengeList.get(pos).getId());
                    frag_end_challenge = new Frag_End_Challenge();
                    frag_end_challenge.setArguments(aBundle);
                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                            R.anim.exit_to_right);
                    ft.replace(R.id.frag_challenactivity, frag_end_challenge);
                    ft.addToBackStack(null);
                    ft.commit();
                    return false;
                case R.id.action_reset:
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.td_reset_current_level)
                            .setMessage(R.string.delete_tip)
                            .setPositiveButton(android.R.string.yes, new ResetConfirmListener())
                            .setNegativeButton(android.R.string.no, new ResetCancelListener())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                    // Reports the click as handled; the actual reset waits for the dialog's
                    // positive button.
                    return true;

                default:
            }
            return false;
        }

        /**
         * Nothing to do: the dialog buttons dismiss the dialog on their own.
         */
        class ResetCancelListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }

        /**
         * Resets both tables for this challenge's idchallenge. Challenge goes back to day 1 with
         * today and datecreate cleared, and every matching DetailChallenge row loses datedone and
         * timedoing.
         */
        class ResetConfirmListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SQLiteDatabase database = mContext.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
                ContentValues values = new ContentValues();
                values.put("day", 1);
                // Clearing today and datecreate makes the day screen show its normal go text and
                // lets the next start stamp a new start date.
                values.putNull("today");
                values.putNull("datecreate");
                database.update("Challenge", values, "idchallenge LIKE ?", new String[]{challengeList.get(pos).getId() + ""});

                values = new ContentValues();
                values.putNull("datedone");
                values.putNull("timedoing");
                database.update("DetailChallenge", values, "idchallenge LIKE ?", new String[]{challengeList.get(pos).getId() + ""});

                database.close();
                // The in-memory item is updated too, so the row rebinds in its not-started style
                // before the activity is recreated.
                Challenge challenge = challengeList.get(pos);
                challenge.setDoneDay(1);
                challengeList.set(pos, challenge);
                notifyDataSetChanged();
                ((Activity) mContext).recreate();
            }
        }
    }
}

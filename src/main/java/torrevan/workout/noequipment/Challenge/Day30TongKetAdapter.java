/*
 * Shows a list of finished challenge days, one row for each DayDone, with its day number, its time
 * spent as minutes and seconds, and its date. Rows are recycled: a row is inflated only when no
 * convertView is passed in, and its three text views are kept in a ViewHolder set as the row's
 * tag, so later binds skip findViewById.
 */
package torrevan.workout.noequipment.Challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torrevan.workout.noequipment.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Day30TongKetAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<DayDone> list;

    public Day30TongKetAdapter(Context context, List<DayDone> list) {
        this.context = context;
        this.list = list;
        inflater=LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Only a new row runs the findViewById lookups; a reused row gets its cached views
            // back from the tag.
            convertView = inflater.inflate(R.layout.item_challenge_summary, null);
            holder = new ViewHolder();
            holder.txtDay = (TextView) convertView.findViewById(R.id.dayf);
            holder.txtTimeDoing = (TextView) convertView.findViewById(R.id.timef);
            holder.txtDatecrete = (TextView) convertView.findViewById(R.id.datecreatef);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DayDone dayDone = (DayDone)getItem(position);
        if (dayDone != null) {
            // The day number goes into the dayx format string.
            holder.txtDay.setText(context.getString(R.string.dayx,dayDone.getDaydone()));
            // Only a positive duration is written. For zero or less, the time view is cleared, as a
            // reused row may still show another day's time.
            if (dayDone.getTimedoing()>0) {
                // Whole minutes, then the seconds left over. For example, 125000 ms gives 2
                // minutes and 125 - 120 = 5 seconds, so "02:05". Minutes have no upper limit:
                // 3700000 ms gives "61:40".
                holder.txtTimeDoing.setText(String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(dayDone.getTimedoing() ),

                                TimeUnit.MILLISECONDS.toSeconds(dayDone.getTimedoing() ) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(dayDone.getTimedoing() ))
                        )
                );
            } else {
                holder.txtTimeDoing.setText("");
            }
            holder.txtDatecrete.setText(dayDone.getDatedone());

        }
        return convertView;
    }
    class ViewHolder {
        TextView txtDay,txtTimeDoing,txtDatecrete;
    }
}

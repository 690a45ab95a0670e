/*
 * A BaseAdapter over a list of Day30 that fills one inflated day_cell per position. The list is
 * held by reference, so changes to it show after notifyDataSetChanged.
 */
package torrevan.workout.noequipment.Challenge;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.Summary.Day30;

import java.util.List;

/**
 * The cells of the 30-day grid: each shows its day number, a done day in blue, the others in grey.
 */
public class DayListAdapter extends BaseAdapter {
    private Context context;
    private List<Day30> list;

    public DayListAdapter(Context context, List<Day30> list) {
        this.context = context;
        this.list = list;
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
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so a reused cell arrives still holding another day's text and
        // colours.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.day_cell, parent, false);
        }
        Day30 day = list.get(position);
        TextView txtDay = (TextView) convertView.findViewById(R.id.day_number);
        txtDay.setText(String.valueOf(day.getDay()));
        // Both background and text colour are set on every call, so a recycled done cell does not
        // keep its look. For example, a done day gets bg_blue with white text and any other day
        // gets bg_xam with black.
        txtDay.setBackgroundResource(day.isDone() ? R.drawable.bg_blue : R.drawable.bg_xam);
        txtDay.setTextColor(ContextCompat.getColor(context, day.isDone() ? R.color.white : R.color.black));
        return convertView;
    }
}

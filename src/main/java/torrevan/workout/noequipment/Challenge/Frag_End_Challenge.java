/*
 * Shows the summary after a challenge day. A 30-cell grid marks finished days, the challenge name
 * appears in the app's language, and a list gives each day's completion date and time. The grid
 * and list are filled from dat2 by the idCha argument, and the name comes from
 * database_fix.sqlite. The close label ends the hosting activity.
 */
package torrevan.workout.noequipment.Challenge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.Activities.NonScrollListView;
import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.Summary.Day30;
import torrevan.workout.noequipment.Summary.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class Frag_End_Challenge extends Fragment {
    /**
     * day is the stored next day of the challenge; grid cells below it count as finished.
     */
    private int idCha,day;

    public Frag_End_Challenge() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_end_challenge, container, false);
        TextView txtClose = (TextView) view.findViewById(R.id.txtClose);
        txtClose.setOnClickListener(new CloseClickListener());
        Bundle bundle = getArguments();
        idCha = bundle.getInt("idCha");
        xuLy30Day(view);
        xulyListView30(view);


        return view;
    }

    private void xulyListView30(View view) {
        // Rows are added to the list already handed to the adapter, then notifyDataSetChanged
        // redraws it.
        List<DayDone> days = new ArrayList<>();
        NonScrollListView listView = (NonScrollListView) view.findViewById(R.id.listViewEnd);
        Day30TongKetAdapter adapter = new Day30TongKetAdapter(getActivity(), days);
        listView.setAdapter(adapter);
        String[] from = {"day", "datedone", "timedoing"};
        String where = "idchallenge LIKE ?";
        SQLiteDatabase db = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor cursor = db.query("DetailChallenge", from, where, new String[]{idCha + ""}, null, null, null);
        days.clear();
        while (cursor.moveToNext()) {
            // One entry per DetailChallenge row of this challenge, with its day, datedone text and
            // timedoing in milliseconds.
            days.add(new DayDone(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        adapter.notifyDataSetChanged();

    }

    private void xuLy30Day(View view) {
        List<Day30> days = new ArrayList<>();
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridViewEnd);
        gridView.setExpanded(true);
        DayListAdapter adapter = new DayListAdapter(getActivity(), days);
        String[] from = {"day", "namechallenge"};
        String where = "idchallenge LIKE ?";
        SQLiteDatabase db = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);


        Cursor cursor = db.query("Challenge", from, where, new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();
        day = cursor.getInt(0);
        String namecha = cursor.getString(1);
        cursor.close();
        db.close();


        // Builds cells 1 to 30; stored day 6 marks cells 1 to 5 as done and the rest as not done.
        for (int i = 1; i < 31; i++) {
            if (i < day) {
                days.add(new Day30(true, i));
            } else days.add(new Day30(false, i));


        }


        gridView.setAdapter(adapter);
        db = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        String[] from1 = {"namechallenge"};
        String where1="idchallenge LIKE ? AND lang LIKE ?";
        // The language-specific name replaces the one read from dat2 before it is shown.
        cursor=db.query("challenge",from1,where1,new String[]{idCha+"",new LanguageReturn(getActivity()).getLanguage()},null,null,null);
        cursor.moveToFirst();
         namecha = cursor.getString(0);
        cursor.close();
        db.close();
        TextView txtnamecha = (TextView) view.findViewById(R.id.nameChale);
        txtnamecha.setText(namecha);



    }


    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closing ends the hosting activity rather than going back to the previous fragment.
            getActivity().finish();
        }
    }
}

/*
 * Lists the workout plans flagged for the main list (mainextra.inmain = 1) as a vertical list;
 * each row opens DoingWorkout through WorkoutPlanAdapter. For each mainextra row, it looks up the
 * matching plan rows in the current language and builds a Song from each one. The name comes
 * either from the database or from a string array, depending on arrayid.
 */
package torrevan.workout.noequipment.WorkoutPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

public class ExtrasPlan extends Fragment {
    private RecyclerView rvSongs;
    private List<Song> mSongs;
    private WorkoutPlanAdapter mPlanAdapter;
    public ExtrasPlan() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_show_plan,container,false);
        getActivity().setTitle(getString(R.string.setting_workout));
        //find view by id
        rvSongs = (RecyclerView) view.findViewById(R.id.rv_songs_workout);
        mSongs = new ArrayList<>();
        // select in database. check favorites
        SQLiteDatabase sqLite = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        mSongs.clear();
        // select in main
        Cursor cursor1 = sqLite.query("mainextra", new String[]{"id", "arrayid"
        }, "inmain LIKE ?", new String[]{"1"}, null, null, null);
        // check
        while (cursor1.moveToNext()) {
            String ids = cursor1.getString(0);
            int array_id = cursor1.getInt(1);
            // Plan rows for this ID in the current language, with favorites first by the plan
            // table's own fav column; an ID with no row in that language adds nothing.
            Cursor cursor = sqLite.query("plan", new String[]{"IDPlan", "NamePlan",
                            "Column2", "Code", "fav"}
                    , " lang LIKE ? AND IDPlan LIKE ?"
                    , new String[]{new LanguageReturn(getActivity()).getLanguage(), ids}
                    , null, null, "fav DESC");
            // check
            while (cursor.moveToNext()) {
                String des = cursor.getString(2);
                String idplan = cursor.getString(0);
                String code = cursor.getString(3);
                boolean isFav;
                // Any positive fav value counts as a favorite.
                if (cursor.getInt(4) > 0) {
                    isFav = true;
                } else {
                    isFav = false;
                }
                // A null description becomes empty, because the adapter calls length() on it when
                // binding.
                if (des == null)
                    des = "";
                String name = "";
                // array ids above 10 take the name from the database
                if (array_id > 10) {
                    name = cursor.getString(1);
                } else { // get from array name
                    // Array IDs from 0 to 10 index the td_category_name string array; for example,
                    // arrayid 3 takes its fourth entry, so the name follows the app's string
                    // resources rather than the database.
                    name = getResources().getStringArray(R.array.td_category_name)[array_id];
                }
                mSongs.add(new Song(0, name, des, idplan, code, isFav));
            }
            cursor.close();
        }
        // close
        cursor1.close();
        sqLite.close();
        //set adapter
        mPlanAdapter = new WorkoutPlanAdapter(getActivity(), mSongs);
        // The adapter is built once, after all rows are read, so no notify call is needed.
        rvSongs.setAdapter(mPlanAdapter);
        rvSongs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

}

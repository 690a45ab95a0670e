/*
 * Builds the plan screen from two lists read from "database_fix.sqlite". Plans with
 * mainextra.inmain = 1 go in a grid at the top, and plans with inextra = 1 go in a second grid
 * that a card shows or hides. Both lists are ordered by mainextra.fav descending, take their
 * favorite flag from mainextra, and hold Song items shown through WorkoutPlanAdapter. onCreateView
 * fills the main grid, then calls showExtras, which wires the toggle through xyLySHowMore.
 */
package torrevan.workout.noequipment.WorkoutPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torrevan.workout.noequipment.Activities.CustomGridLayoutManager;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPlanFragment extends Fragment {
    private RecyclerView rvSongs;
    private List<Song> mSongs;
    private WorkoutPlanAdapter mPlanAdapter;
    /**
     * Whether the extras grid is currently shown; each tap on the show-more card flips it.
     */
    boolean isShow=false;
    public ShowPlanFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_show_plan,container,false);
        //set title to main activity
        getActivity().setTitle(getString(R.string.setting_workout));
        //find view by id
        rvSongs = (RecyclerView) view.findViewById(R.id.rv_songs_workout);
        //creare list
        mSongs = new ArrayList<>();
        // select in database. check favorites
        SQLiteDatabase sqLite = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        mSongs.clear();
        // select in main
        Cursor cursor1 = sqLite.query("mainextra", new String[]{"id", "arrayid"
                , "fav",}, "inmain LIKE ?", new String[]{"1"}, null, null, "fav DESC");
        // check
        while (cursor1.moveToNext()) {
            // Sorting mainextra by fav DESC puts favorite plans first. Unlike ExtrasPlan, the flag
            // here comes from mainextra.fav, the same column the adapter's star writes to.
            String ids = cursor1.getString(0);
            int array_id = cursor1.getInt(1);
            int fav = cursor1.getInt(2);
            Cursor cursor = sqLite.query("plan", new String[]{"IDPlan", "NamePlan",
                            "Column2", "Code"}
                    , " lang LIKE ? AND IDPlan LIKE ?"
                    , new String[]{new LanguageReturn(getActivity()).getLanguage(), ids}
                    , null, null, null);
            // check
            while (cursor.moveToNext()) {
                String des = cursor.getString(2);
                String idplan = cursor.getString(0);
                String code = cursor.getString(3);
                boolean isFav;
                if (fav> 0) {
                    isFav = true;
                } else {
                    isFav = false;
                }
                if (des == null)
                    des = "";
                // init name
                String name = "";
                // array ids above 10 take the name from the database
                if (array_id > 10) {
                    name = cursor.getString(1);
                } else { // get from array name
                    // Array IDs up to 10 index td_category_name; for example, arrayid 0 takes the
                    // first entry.
                    name = getResources().getStringArray(R.array.td_category_name)[array_id];
                }
                // add to list
                mSongs.add(new Song(0, name, des, idplan, code, isFav));
            }
            cursor.close();
        }
        // close
        cursor1.close();
        sqLite.close();
        // set adapter
        mPlanAdapter = new WorkoutPlanAdapter(getActivity(), mSongs);
        rvSongs.setAdapter(mPlanAdapter);
        // Vertical scrolling is turned off for this grid and for the extras grid, so neither grid
        // scrolls by itself.
        rvSongs.setLayoutManager(new CustomGridLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Called last, with the same root view that holds the extras grid and the show-more card.
        showExtras(view);
        return view;
    }

    /**
     * Fills the second grid with plans marked inextra = 1. It opens its own database handle, and
     * unlike the main list it always takes the name from the NamePlan column, never from the
     * string array.
     */
    private void showExtras(View view) {
        RecyclerView rvSongs2 = (RecyclerView) view.findViewById(R.id.rv_showMore);
        //creare list
        List<Song> listMore = new ArrayList<>();
        // select in database. check favorites
        SQLiteDatabase sqLite = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        listMore.clear();
        // select in extra
        Cursor cursor1 = sqLite.query("mainextra", new String[]{"id", "arrayid"
                , "fav"
        }, "inextra LIKE ?", new String[]{"1"}, null, null, "fav DESC");
        // check
        while (cursor1.moveToNext()) {
            String ids = cursor1.getString(0);
            int fav = cursor1.getInt(2);
            Cursor cursor = sqLite.query("plan", new String[]{"IDPlan", "NamePlan",
                            "Column2", "Code"}
                    , " lang LIKE ? AND IDPlan LIKE ?"
                    , new String[]{new LanguageReturn(getActivity()).getLanguage(), ids}
                    , null, null, null);
            // check
            while (cursor.moveToNext()) {
                String des = cursor.getString(2);
                String idplan = cursor.getString(0);
                String code = cursor.getString(3);
                boolean isFav;
                if (fav > 0) {
                    isFav = true;
                } else {
                    isFav = false;
                }
                if (des == null)
                    des = "";
                // add to list
                listMore.add(new Song(0, cursor.getString(1), des,
                        idplan, code, isFav));
            }
            cursor.close();
        }
        // close
        cursor1.close();
        // Closed before the adapter is attached, since the list is already fully built.
        sqLite.close();
        //set adapter and more
        rvSongs2.setAdapter(new WorkoutPlanAdapter(getActivity(), listMore));
        rvSongs2.setLayoutManager(new CustomGridLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ///add listener
        xyLySHowMore(view,rvSongs2);
    }

    private void xyLySHowMore(View view,final RecyclerView rvSongs2) {
        // A new view starts with the extras hidden, so isShow starts over with it.
        isShow=false;
        ((CardView)view.findViewById(R.id.card_showmore))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and switches the extras grid between GONE and VISIBLE;
                // because isShow starts false, the first tap sets VISIBLE.
                if (isShow){
                    isShow=false;
                    rvSongs2.setVisibility(View.GONE);
                }else {
                isShow=true;
                    rvSongs2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}

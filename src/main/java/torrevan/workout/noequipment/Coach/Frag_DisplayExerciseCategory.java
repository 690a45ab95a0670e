/*
 * Lists one category's exercises in a two-column grid, with search and two interstitial ads.
 * addControl sets up the ads, gives the adapter an empty list and then fills that list from a
 * local SQLite file. It queries with the selection clause and title passed in the arguments. Each
 * search keystroke filters from the full list, and collapsing the search restores it. A tap opens
 * Frag_View_Exercise in the same container with the exercise's name, description and asset path,
 * and marks the caller with WHERE_YOU_FROM 0.
 */
package torrevan.workout.noequipment.Coach;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import torrevan.workout.noequipment.Activities.Exercise;
import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.Activities.RecyclerItemClickListener;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_DisplayExerciseCategory extends Fragment {

    RecyclerView recyclerView;
    Exercise exercise;
    private List<Exercise> exerciseList;
    private ExerciseAdapter adapter;


    /**
     * These ad instances belong to this fragment and are set up again each time its view is
     * created.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    public Frag_DisplayExerciseCategory() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag__display_exercise_category, container, false);
        // Ads, list and click handling are all set up in addControl, which needs getArguments to
        // already hold the category bundle.
        addControl(view);
        return view;
    }

//    Admob
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    private void addControl(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDisPlayExercise);

        interstitialAd = new InterstitialAd(getContext(), Torrevan_Const.FB_INTRESTITIAL_AD_PUB_ID);
        // As in the category screen, this one flag gates both interstitial setups, and the
        // Facebook ad reloads itself after each dismissal.
        if (Torrevan_Const.isActive_adMob){
            interstitialAd.loadAd();
            try {
//        quảng cáo FB
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }catch (Exception e){

            }
        }


//        Qùang cáo Admob
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        if (Torrevan_Const.isActive_adMob){
            try {
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }

                });

                // The initial AdMob load; every later load comes from onAdClosed.
                requestNewInterstitial();
            }catch (Exception e){

            }
        }


        // The adapter holds exerciseList itself, so prepareListExercise can fill it after
        // setAdapter without building a new adapter.
        exerciseList = new ArrayList<>();
        adapter = new ExerciseAdapter(getActivity(), exerciseList);
        // Two cards per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        prepareListExercise();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ExerciseClickListener()));
    }

    /**
     * Mở chi tiết bài tập khi click vào một mục
     */
    class ExerciseClickListener implements RecyclerItemClickListener.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Even positions show the AdMob interstitial and odd ones Facebook's, each only once
            // it has loaded.
            if (position%2== 0) {
//        ShowADmob
                if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
            } else {
//            Show FB
                if (interstitialAd.isAdLoaded()) interstitialAd.show();
            }
            // Reading filteredList rather than exerciseList keeps the tap in step with search
            // results: after filtering, position 0 is the first match, not the first exercise.
            exercise = adapter.filteredList.get(position);
            Fragment fragment = new Frag_View_Exercise();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            ft.replace(R.id.frag_exercise_coach, fragment);
            Bundle bd = new Bundle();
            bd.putString("name", exercise.getNameExercise());
            bd.putString("des", exercise.getDesExercise());
            bd.putString("path", exercise.getPathExercise());
            // A value of 0 tells Frag_View_Exercise to put its video fragment in
            // frag_exercise_coach.
            bd.putInt("WHERE_YOU_FROM",0);
            fragment.setArguments(bd);
            ft.addToBackStack(null);
            ft.commit();
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    }

    /**
     * Đặt dữ liệu Database vào ArayList
     */
    private void prepareListExercise() {
        // Needs the caller's arguments: NAME_SAVE_SEND is a where clause such as "Abs=?" and
        // DES_SAVE_SEND is the screen title. A fragment with no arguments throws here.
        Bundle bundle = getArguments();
        String WorkoutSelect = bundle.getString("NAME_SAVE_SEND");
        getActivity().setTitle(bundle.getString("DES_SAVE_SEND"));

        // The file is opened in the app's database folder and created empty if absent.
        SQLiteDatabase db = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        String nameTable = "Sheet1";
        String[] columns = new String[]{"ID", "Path"};
        String[] args = new String[]{"True"};
        // With the argument "True", "Abs=?" selects the Sheet1 rows whose Abs column equals True
        // and returns ID and Path for each.
        Cursor cursor = db.query(nameTable, columns, WorkoutSelect, args, null, null, null);
        // Cleared first so a repeat call does not add duplicate entries.
        exerciseList.clear();
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String path = cursor.getString(1);
            String nameTableEx = "exercise";
            String[] columns1 = new String[]{"name", "des"};
            String selection = "id LIKE ? AND lang LIKE ?";
            // Matches both the exercise id and the language string from LanguageReturn, so names
            // and descriptions follow the app language.
            String[] selectionArgs = new String[]{id, new LanguageReturn(getActivity()).getLanguage()};
            Cursor cursor1 = db.query(nameTableEx, columns1, selection, selectionArgs, null, null, null);
            // Uses the first matching row and assumes one exists, so each ID in Sheet1 needs a
            // name and description in the current language.
            cursor1.moveToFirst();
            String name = cursor1.getString(0);
            String des = cursor1.getString(1);
            cursor1.close();
            // The path comes from Sheet1, while the name and description come from the exercise
            // table.
            Exercise exercise = new Exercise(0, name, des, path, 0);
            exerciseList.add(exercise);
        }
        cursor.close();
        db.close();
    }

    //setting menu search
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_food, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();


//        menu search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes the field and collapses the menu item, which fires
                // SearchCollapseListener and brings back the full list.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A new filter over the full exerciseList is built for each keystroke, so every
                // query starts from all exercises rather than narrowing the last result. Both
                // filtering steps are called directly here.
                YourFilterClass filter = new YourFilterClass(exerciseList, adapter);
                filter.publishResults(s, filter.performFiltering(s));
                return true;
            }
        });

        // Collapse handling is registered through the compat helper so the full list returns when
        // search closes.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new SearchCollapseListener());
    }

    // Khôi phục danh sách đầy đủ khi đóng ô tìm kiếm
    class SearchCollapseListener implements MenuItemCompat.OnActionExpandListener {

        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {
            // Returning true lets the search item expand.
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
            // Points the adapter back at the full list, and the notify call is needed because
            // setList only swaps the reference.
            adapter.setList(exerciseList);
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}

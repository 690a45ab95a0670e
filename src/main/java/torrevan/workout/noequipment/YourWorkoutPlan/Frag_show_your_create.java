/*
 * Shows the exercises of one user-made plan and lets the user start it or add exercises to it.
 * PlanAdapter sets arguments with the plan id, rest time, name and a description line.
 * prepareYourPlanList fills planList from the "dat2" database by that id, and the same list object
 * feeds the adapter, the Go button and the add button. onResume refills the list and tells the
 * adapter, so changes made in the opened activities show on return. When the flag is on, two
 * interstitial ads are set up as the view is built, and each loads a new ad after it closes.
 */
package torrevan.workout.noequipment.YourWorkoutPlan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.DoingExercise.DoingActivity;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_show_your_create extends Fragment {
    private RecyclerView rvExercises;
    private TextView txtDesYourPlan,txt_your_plan_go;
    private Plan_exercise_selected_adapter adapter;
    /**
     * Created once in onCreateView and afterwards only refilled in place, so the adapter, which
     * holds this same reference, sees every reload.
     */
    private List<Plan> planList;
    /**
     * Reused for two database files: "dat2" when reading the list, and "database_fix.sqlite" in
     * the add button. Each use opens and closes it.
     */
    private SQLiteDatabase database;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Builds a request and loads the AdMob interstitial. It runs once at setup and again from
     * onAdClosed, so a new ad is loading after each one closes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_show_your_create, container, false);
        // The Facebook ad object is created even when the flag is off, so it is never null in the
        // Go handler. It is only loaded when the flag is on.
        interstitialAd = new InterstitialAd(getContext(), Torrevan_Const.FB_INTRESTITIAL_AD_PUB_ID);
        if (Torrevan_Const.isActive_adMob){
            interstitialAd.loadAd();
            // Any exception while attaching the listener is caught, so the rest of the view is
            // still built.
            try{
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Load the next interstitial.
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
            }catch (Exception ex){
            }

        }

        // The AdMob ad is only configured and loaded when the flag is on, and exceptions there are
        // caught the same way.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        if (Torrevan_Const.isActive_adMob){
            try{
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                requestNewInterstitial();
            }catch (Exception exx){
            }

        }
        rvExercises = (RecyclerView) v.findViewById(R.id.recycler_view_your_plan);
        txtDesYourPlan = (TextView) v.findViewById(R.id.tvtDesCriptionofyourplan);
        txt_your_plan_go = (TextView) v.findViewById(R.id.txt_YourPlan_Go);
        Bundle receiveData = this.getArguments();
        // Arguments must be present, because getArguments() is used without a null check. Missing
        // keys fall back to -1 for the id, 10 for the rest time and an empty name.
        final int idPlan =  receiveData.getInt("IDPLANSELECT",-1);
        final int restTimeYourPlan =  receiveData.getInt("RESTTIMESELECT",10);
        final String yourNamePlanSelect=  receiveData.getString("YourNamePlan2","");
        String MotaKehoach = receiveData.getString("DescribePlan");
        txtDesYourPlan.setText(MotaKehoach);
        txt_your_plan_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // planList is read at click time, after the list below has been filled. An
                    // empty plan only shows a toast of "0 " plus the exercise label and starts
                    // nothing.
                    if (planList.size()<1){
                        Toast.makeText(getActivity(),"0 "+ getString(R.string.td_exercise), Toast.LENGTH_SHORT).show();
                    }else {
                        Intent startyourplan = new Intent(getActivity(),DoingActivity.class);
                        // The id is sent as text, e.g. 7 becomes "7", while the rest time stays an
                        // int.
                        startyourplan.putExtra("id_your_plan",""+idPlan);
                        startyourplan.putExtra("breat_time_your_plan",restTimeYourPlan);
                        startyourplan.putExtra("younameplan",yourNamePlanSelect);
                        startActivity(startyourplan);
                        // The ad is shown after the activity starts, and only if one has finished
                        // loading; otherwise nothing more happens.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
            }
        });
        planList = new ArrayList<>();
        // Filled before the adapter is built, so the first layout already has the rows.
        prepareYourPlanList();
        adapter = new Plan_exercise_selected_adapter(getActivity(), planList,idPlan);
        rvExercises.setAdapter(adapter);
        // A span count of 1 puts every row in column 0. Each row gets the full spacing on the
        // left, right and bottom, and only the first row gets it on top. At density 3, 6 dp is 18
        // px on each side.
        rvExercises.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        rvExercises.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        FloatingActionButton Fab_AddExerciseSelected = (FloatingActionButton) v.findViewById(R.id.fab2);
        Fab_AddExerciseSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row of Sheet1 in this file is first reset to "0", then each row whose ID
                // matches an entry's getIdPlan() is set to "1". Without the reset, rows marked by
                // earlier runs would stay "1".
                database = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
                ContentValues cV = new ContentValues();
                cV.put("selected","0");
                database.update("Sheet1",cV,null,null);
                for (int j=0;j<planList.size();j++){
                    Plan plan = planList.get(j);
                    ContentValues cVa = new ContentValues();
                    cVa.put("selected","1");
                    database.update("Sheet1",cVa,"ID=?",new String[]{""+ plan.getIdPlan()});

                }
                database.close();
                Intent addExerciseToSelectedPlan = new Intent(getActivity(),SelectExerciseYourPlan.class);
                // The plan id is passed as an int under "planDangXuLy".
                addExerciseToSelectedPlan.putExtra("planDangXuLy",idPlan);
                startActivity(addExerciseToSelectedPlan);
            }
        });
        return v;
    }

    /**
     * Reads the id from the arguments again rather than using the local in onCreateView, and turns
     * it into text for the IDPlan=? match; -1 becomes "-1".
     */
    private void prepareYourPlanList() {
        Bundle receiveData = getArguments();
        String id_choose =  ""+ receiveData.getInt("IDPLANSELECT",-1);
        database = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        // Columns are read by index in this projection order: 0 ID, 1 Action, 2 Path, 3 Reps, 4
        // Des.
        Cursor cursor = database.query("Sheet1", new String[]{"ID", "Action", "Path","Reps","Des"}, "IDPlan=?", new String[]{id_choose}, null, null, null);
        // Cleared first because this runs from both onCreateView and onResume. On first display
        // both run, and without the clear every exercise would appear twice.
        planList.clear();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String des = cursor.getString(4);
            String action = cursor.getString(1);
            // url holds the Reps column, so Plan receives the values in the order ID, Action,
            // Reps, Path, Des.
            String url = cursor.getString(3);
            String path = cursor.getString(2);
            planList.add(new Plan(id, action, url,path, des));
        }
        cursor.close();
        database.close();
    }

    @Override
    public void onResume() {
        // Reloads from the database each time the fragment resumes, such as after returning from
        // SelectExerciseYourPlan or DoingActivity, then redraws through the adapter.
        super.onResume();
        prepareYourPlanList();
        adapter.notifyDataSetChanged();
    }
    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {

            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // spanCount must not be zero, since it divides below. With spanCount 1, position % 1
            // is 0 for any position, so column is always 0 here.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Example with spanCount 2 and spacing 20: column 0 gets left 20 and right 10, and
                // column 1 gets left 10 and right 20. The outer edges get the full spacing and the
                // gap between columns adds up to 20.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 2 and spacing 20 give column 0 left 0 and right 10, and
                // column 1 left 10 and right 0. Only rows after the first get spacing on top.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension scales dp by the screen density, and rounding gives the nearest whole
        // pixel, e.g. 6 dp at density 1.5 is 9 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}

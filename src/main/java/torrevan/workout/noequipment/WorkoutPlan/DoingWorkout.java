/*
 * Shows the exercises of one workout plan in a two-column grid and starts a session for it.
 * onCreateView sets up two interstitial ads, one from Facebook and one from AdMob, then calls
 * addControll before prepareListExercise, because the second fills the list and notifies the
 * adapter that the first creates. The fragment's arguments must carry "IDWorkout", "YourNamePlan"
 * and "Description", which are read here and passed on. Tapping a grid item shows an ad and swaps
 * in Frag_View_Exercise. The floating button opens DoingActivity with the plan ID, the plan name
 * and the rest time found while loading.
 */
package torrevan.workout.noequipment.WorkoutPlan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import torrevan.workout.noequipment.Coach.ExerciseAdapter;
import torrevan.workout.noequipment.Coach.Frag_View_Exercise;
import torrevan.workout.noequipment.DoingExercise.DoingActivity;
import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

public class DoingWorkout extends Fragment {
    /**
     * Facebook interstitial; it is reloaded each time it is dismissed, so the next item tap has a
     * fresh ad to show.
     */
    private InterstitialAd interstitialAd;
    // recycleview of the exercises in the workout
    private RecyclerView recyclerView;
    // adapter
    private ExerciseAdapter adapter;
    // array to store exercise
    private List<Exercise> listExerciseOfWorkout;
    //one exercise
    private Exercise exercise;


    /**
     * Rest time passed to DoingActivity. prepareListExercise overwrites it for every Sheet_Plan
     * row, so it ends up holding the Rest value of the last row read, and stays 0 when the plan
     * has no rows.
     */
    private int restime;
    private TextView tv_name_work;
    private FloatingActionButton float_go;
    private TextView txt_go;

    public DoingWorkout() {
        // Required empty public constructor
    }

    //add request to go ad mod
    private void requestNewInterstitial() {
        // Builds an AdMob request and loads it into mInterstitialAd; this runs once at setup and
        // again each time the ad is closed.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * AdMob interstitial, shown only for taps on grid positions 0 and 1; see
     * ExerciseClickListener.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doing_workout, container, false);
        // facebook
        interstitialAd=new InterstitialAd(getContext(), Torrevan_Const.FB_INTRESTITIAL_AD_PUB_ID);
        // The same isActive_adMob flag gates the Facebook ad as well; when it is off, neither ad
        // is loaded, though both ad objects are still created.
        if(Torrevan_Const.isActive_adMob){
            interstitialAd.loadAd();
//       add listener
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Load the next ad as soon as this one closes, so a later tap has one
                        // ready.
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
            }catch (Exception e){}
        }
        // google admob
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        if (Torrevan_Const.isActive_adMob){
            try {
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdClosed() {
                // Request a new ad after every close so the next show call has a loaded ad.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }catch (Exception e){}
        }
        // The RecyclerView must be found before addControll, which attaches the layout manager and
        // adapter to it.
        recyclerView = (RecyclerView) view.findViewById(R.id.rcV_workoutplan);
        // init controll
        addControll();
        // add list exercise
        prepareListExercise();
        //set title
        getActivity().setTitle(getArguments().getString("YourNamePlan"));
        // textview
        tv_name_work=(TextView)view.findViewById(R.id.tv_description_workout_plans);
        float_go=(FloatingActionButton)view.findViewById(R.id.fab_go);
        // check languge

        LanguageReturn languageReturn=new LanguageReturn(getActivity());
        // The description from the arguments is shown only when the language is "en"; for any
        // other language the view is hidden rather than left empty.
        if(languageReturn.getLanguage().equals("en")){
            tv_name_work.setText(getArguments().getString("Description"));
        }else{
            tv_name_work.setVisibility(View.GONE);
        }



        // add listener add button
        float_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDoingIntentActivity();
            }
        });
        // return view after that
        return view;
    }

    /**
     * Hands the plan to DoingActivity under its own extra keys; restime is read at click time,
     * after prepareListExercise has set it.
     */
    private void startDoingIntentActivity() {
        Intent intent=new Intent(getActivity(), DoingActivity.class);
        intent.putExtra("breat_time_your_plan",restime);
        intent.putExtra("id_your_plan",getArguments().getString("IDWorkout"));
        intent.putExtra("younameplan",getArguments().getString("YourNamePlan"));
        startActivity(intent);
    }
    // controll
    private void addControll() {
        // This list is passed to the adapter and later cleared and filled in place by
        // prepareListExercise, which then notifies the adapter.
        listExerciseOfWorkout=new ArrayList<>(); // init array
        adapter=new ExerciseAdapter(getActivity(),listExerciseOfWorkout); // new adapter
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2)); // init grid layout
        recyclerView.setItemAnimator(new DefaultItemAnimator()); //init animation
        recyclerView.setAdapter(adapter); // set adpater
        // touch listener single click


            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),recyclerView,new ExerciseClickListener()));
    }
    /**
     * get list exercise of workout
     */
    private void prepareListExercise() {
        // Plan rows (exercise path, ID and rest time) come from the "dat2" database, while each
        // exercise's name and description come from "database_fix.sqlite" in the current language.
        SQLiteDatabase sqLiteDatabase=getActivity().openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        SQLiteDatabase sqLite=getActivity().openOrCreateDatabase("database_fix.sqlite",Context.MODE_PRIVATE,null);
        String idPLan=getArguments().getString("IDWorkout");
        // Selects the rows whose IDPlan matches the argument; no wildcard is added, so LIKE
        // matches the whole value. No order is given, so the grid follows the order SQLite
        // returns.
        Cursor cursor=sqLiteDatabase.query("Sheet_Plan",new String[]{"Path","ID","Rest"},"IDPlan LIKE ?",new String[]{idPLan},null,null,null);
        listExerciseOfWorkout.clear();
        while (cursor.moveToNext()){
            // get path and id for select from fix
            String path=cursor.getString(0);
            // This ID links the plan row to the id column of the exercise table queried next.
            int id =cursor.getInt(1);
            restime=cursor.getInt(2);
            // select exercvise
            Cursor cursor1=sqLite.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",
                    new String[]{id+"",new LanguageReturn(getActivity()).getLanguage()},null,null,null);
            // For each plan row, only the first matching exercise row is used.
            cursor1.moveToFirst();
            String action=cursor1.getString(0);
            String des=cursor1.getString(1);
            cursor1.close();
            // The path from the plan row and the text from the exercise row form one grid item;
            // the last constructor argument is always 0 here.
            listExerciseOfWorkout.add(new Exercise(id,action,des,path,0));

        }
        //checked close database
        cursor.close();
        // Both databases are closed only after every nested cursor has been read and closed.
        sqLiteDatabase.close();
        sqLite.close();
       //update
        adapter.notifyDataSetChanged();
    }


    /**
     * Handles taps on grid items: it shows an interstitial, then opens Frag_View_Exercise for the
     * tapped exercise.
     */
    class ExerciseClickListener  implements RecyclerItemClickListener.OnItemClickListener{

        /**
         * Integer division picks the ad. Positions 0 and 1 give 0 and show the AdMob ad; position
         * 2 gives 1, and every later position likewise shows the Facebook ad.
         */
        @Override
        public void onItemClick(View view, int position) {

            //choose exercise when you click

            if ((position/2)==0){
                // admob
                mInterstitialAd.show();
            }else {
                // facebook
                interstitialAd.show();
            }


            // check  in list of exercise in your plan
            exercise=listExerciseOfWorkout.get(position);
            // go to fragment doing
            Fragment fragment=new Frag_View_Exercise();
            // get transaction
            FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
            // init Animation
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            //replace Frameent 1
            transaction.replace(R.id.fragment_doing, fragment);
            // add to bundle
            Bundle bundle=new Bundle();
            // add value into bundle
            bundle.putString("name",exercise.getNameExercise());
            bundle.putString("des",exercise.getDesExercise());
            bundle.putString("path",exercise.getPathExercise());
            // Passes 2 as the caller marker and "no" for showads to Frag_View_Exercise, along with
            // the exercise's name, description and path.
            bundle.putInt("WHERE_YOU_FROM",2);
            bundle.putString("showads","no");
            fragment.setArguments(bundle);
            // add to back stack
            transaction.addToBackStack("44");
            // Added to the back stack under "44", so Back returns to this grid with the reverse
            // animations.
            transaction.commit();
        }

        /**
         * Long presses do nothing.
         */
        @Override
        public void onItemLongClick(View view, int position) {

        }
    }

}

/*
 * Shows the list of workout categories and opens a fragment listing a category's exercises when
 * one is tapped. onCreate sets up Facebook and AdMob interstitial and banner ads when
 * Torrevan_Const.isActive_adMob is set. It then fills seven Song rows, whose order must match the
 * cases in CategoryClickListener. A tap stores a selection clause and a title in two fields and
 * may show an interstitial that has loaded. Both values then go to Frag_DisplayExerciseCategory in
 * its arguments bundle, and that fragment is placed in frag_exercise_coach on the back stack.
 */
package torrevan.workout.noequipment.Coach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.Activities.RecyclerItemClickListener;
import torrevan.workout.noequipment.Activities.caiDatConfirgution;
import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.WorkoutPlan.Song;
import torrevan.workout.noequipment.WorkoutPlan.SongAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCoach extends AppCompatActivity {

    private RecyclerView rvSongs;
    private List<Song> mSongs;
    private SongAdapter mSongAdapter;


    /**
     * Both are set by each tap just before the fragment is built: nameworkout becomes the next
     * screen's title and putExarWorkout the SQL selection it queries with.
     */
    String nameworkout;
    String putExarWorkout;

    /**
     * Two interstitials are kept so taps can alternate between them, each reloading itself after
     * it closes.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private AdView mAdView;

    /**
     * Loads a fresh AdMob interstitial, once at setup and again after each close, so a later tap
     * finds one ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_coach);

        new caiDatConfirgution(getApplicationContext()).okSetting();

//        quảng cáo FB
        interstitialAd = new InterstitialAd(this, Torrevan_Const.FB_INTRESTITIAL_AD_PUB_ID);
        // This one flag gates all four ad setups, the Facebook ones included; when it is false the
        // interstitials are created but never loaded, so the click handler never has one to show.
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
                        // Reloads right after dismissal so the next even-position tap has a
                        // Facebook ad to show.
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
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Torrevan_Const.isActive_adMob){
            try {
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Same reload-on-close pattern for AdMob, which serves the odd-position
                        // taps.
                        requestNewInterstitial();
                    }

                });

                // The first load; onAdClosed only reloads after an ad has shown, so without this
                // call no AdMob interstitial would ever be ready.
                requestNewInterstitial();
            }catch (Exception e){

            }
        }

//        qùang cáo Admob
        if (Torrevan_Const.isActive_adMob){
            // The AdMob banner comes from the layout, while the Facebook banner below is created
            // in code and added into banner_container.
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

//        qùang cáo FB

        if (Torrevan_Const.isActive_adMob){
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Torrevan_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }



        rvSongs = (RecyclerView) findViewById(R.id.rv_songs);

        // Taps are detected by a touch listener on the RecyclerView rather than in the adapter,
        // and the row index arrives in CategoryClickListener.
        rvSongs.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), rvSongs, new CategoryClickListener()));

        // Order matters: the entry at index i uses category name i and must match case i of the
        // click switch, which sends that same name on as the title.
        mSongs = new ArrayList<Song>();
        mSongs.add(new Song(R.drawable.fullbody, getResources().getStringArray(R.array.td_category_name)[0],
                "Help you save time and still train all muscle groupss", getString(R.string.day_challenge), "", true));
        mSongs.add(new Song(R.drawable.abs, getResources().getStringArray(R.array.td_category_name)[1],
                "Help you sculpt six-pack abs, build core strength, and get rid of belly fat", "abs", "", true));
        mSongs.add(new Song(R.drawable.butt, getResources().getStringArray(R.array.td_category_name)[2],
                "These exercises will tone & firm up your glutes & thighs fast", "butt", "", true));
        mSongs.add(new Song(R.drawable.arm, getResources().getStringArray(R.array.td_category_name)[3],
                "Strengthen and grow your arms with essential bicep, tricep, and forearm exercises", "arm", "", true));
        mSongs.add(new Song(R.drawable.leg, getResources().getStringArray(R.array.td_category_name)[4],
                "work your core muscles, improve your balance, and grant your grip strength", "leg", "", true));
        mSongs.add(new Song(R.drawable.chest, getResources().getStringArray(R.array.td_category_name)[5],
                "Get a powerful-looking upper body starts with a chiseled chest", "chest", "", true));
        mSongs.add(new Song(R.drawable.back, getResources().getStringArray(R.array.td_category_name)[6],
                "Burn back fat and sculpt a sexy back and shoulders", "back", "", true));
        mSongAdapter = new SongAdapter(this, mSongs);
        rvSongs.setAdapter(mSongAdapter);
        rvSongs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * Maps a tapped row to a selection such as "Abs=?". Frag_DisplayExerciseCategory runs it as
     * the where clause with the argument "True", so row 1 lists the exercises whose Abs column is
     * True. Even rows try the Facebook interstitial and odd rows the AdMob one.
     */
    class CategoryClickListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Fragment frag;

            switch (position) {
                case 0:
                    putExarWorkout = "Full=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[0];
//        Show FB
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    break;
                case 1:
                    putExarWorkout = "Abs=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[1];
//        ShowADmob
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null){
                        mInterstitialAd.show();
                    }
                    break;
                case 2:
                    putExarWorkout = "Butt=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[2];
//        Show FB
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    break;
                case 3:
                    putExarWorkout = "Arm=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[3];
//        ShowADmob
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null){
                        mInterstitialAd.show();
                    }
                    break;
                case 4:
                    putExarWorkout = "Leg=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[4];
                    //        Show FB
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    break;
                case 5:
                    putExarWorkout = "Chest=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[5];
//        ShowADmob
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null){
                        mInterstitialAd.show();
                    }
                    break;
                case 6:
                    putExarWorkout = "Back=?";
                    nameworkout = getResources().getStringArray(R.array.td_category_name)[6];
                    //        Show FB
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    break;


            }
            // The fragment is built right after the switch and does not wait for a shown ad to
            // close.
            frag = new Frag_DisplayExerciseCategory();
            Bundle bd = new Bundle();
            bd.putString("NAME_SAVE_SEND", putExarWorkout);
            bd.putString("DES_SAVE_SEND", nameworkout);
            frag.setArguments(bd);
            // Lets the new fragment add its search menu through its onCreateOptionsMenu.
            frag.setHasOptionsMenu(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The first pair of animations plays on this replace, and the second pair plays when
            // Back pops it.
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            ft.replace(R.id.frag_exercise_coach, frag);
            // The back-stack entry lets Back remove the fragment and show the category list again.
            ft.addToBackStack(null);
            ft.commit();
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    }
}

/*
 * Shows one day of a 30-day challenge and starts its workout. onCreate sets up ads, reads the
 * challenge id from the intent, and looks up the views. It then reads the current day from table
 * Challenge in the dat2 database to fill the 30-day grid. Finally it lists that day's exercises
 * from table DetailChallenge, with names and descriptions from database_fix.sqlite. The order
 * matters: xuLy30Day sets the day field that prepareTextAndDes queries by, and both write to views
 * found by khaiBaoVaAnhXa. Tapping the start card records a start date if none exists, replaces
 * the content with a Doing_Break fragment and shows an interstitial if one has loaded.
 */
package torrevan.workout.noequipment.Challenge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.Activities.caiDatConfirgution;
import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.Summary.Day30;
import torrevan.workout.noequipment.Summary.ExpandableHeightGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Expects the int extra idCha and the string extra NAME_SAVE_SEND, the keys Challenge_Adapter puts
 * when a row is tapped.
 */
public class Activity_showChallenge_2 extends AppCompatActivity {
    private TextView txtDayBig, txtDesDay;
    private TextView txtGOORTRY;
    /**
     * Current challenge day read from column Challenge.day; days before it count as done in the
     * grid.
     */
    private int day;
    private int idCha;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private com.facebook.ads.InterstitialAd interstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_show_challenge);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        setTitle(getIntent().getStringExtra("NAME_SAVE_SEND"));

        // Created even when ads are off, so onDestroy can always call destroy on it.
        interstitialAd = new com.facebook.ads.InterstitialAd(Activity_showChallenge_2.this, Torrevan_Const.FB_INTRESTITIAL_AD_PUB_ID);
        if (Torrevan_Const.isActive_adMob) {
            interstitialAd .loadAd();
            try {
                interstitialAd .setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd .loadAd();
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
            } catch (Exception e) {

            }
        }

        // Also built unconditionally, so the isLoaded check in the click listener still runs when
        // ads are off; in that case no ad is ever requested.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Torrevan_Const.isActive_adMob) {
            try {

                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                });
                // The first request is made here, and onAdClosed requests the next one, so an ad
                // can be ready for each later tap.
                requestNewInterstitial();

            } catch (Exception ex) {

            }
        }

        if (Torrevan_Const.isActive_adMob) {
            mAdView = findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // Falls back to 0 when the extra is missing.
        idCha = getIntent().getIntExtra("idCha", 0);

        khaiBaoVaAnhXa();

        xuLy30Day();
        prepareTextAndDes();
    }

    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void prepareTextAndDes() {
        SQLiteDatabase databse = openOrCreateDatabase("dat2", MODE_PRIVATE, null);
        // LIKE without wildcards compares the numbers as text, so idCha 3 and day 5 select the row
        // whose idchallenge and day read "3" and "5". Such a row must exist, because getString is
        // called right after moveToFirst.
        Cursor cursor = databse.query("DetailChallenge", new String[]{"id1", "rep1", "id2", "rep2", "id3", "rep3"}, "idchallenge LIKE ? AND day LIKE ?", new String[]{idCha + "", day + ""}, null, null, null);
        cursor.moveToFirst();

        // Any idN may be null, meaning that slot has no exercise; repN is used only when its id is
        // set.
        String id1 = cursor.getString(0);
        String rep1 = cursor.getString(1);
        String id2 = cursor.getString(2);
        String rep2 = cursor.getString(3);
        String id3 = cursor.getString(4);
        String rep3 = cursor.getString(5);
        cursor.close();

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        String today = format.format(Calendar.getInstance().getTime());

        cursor = databse.query("Challenge", new String[]{"today"}, "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();
        String s = cursor.getString(0);
        cursor.close();

        // If column today equals today's date in the same MM/dd/yyyy form, the go text switches to
        // td_restart at size 20. The reset in Challenge_Adapter sets today to null, which never
        // matches.
        if (s != null && s.equals(today)) {
            txtGOORTRY.setText(R.string.td_restart);
            txtGOORTRY.setTextSize(20);
        }

        // dat2 is closed before the exercise database is opened.
        databse.close();
        String text = "";
        SQLiteDatabase exercises = openOrCreateDatabase("database_fix.sqlite", MODE_PRIVATE, null);
        // Each present slot adds its name, " : ", the reps, the td_reps text and a description
        // line, picked by id and the language from LanguageReturn. For id1 "12" with rep1 "10" and
        // id2 null, only the first block and its dashed separator are added.
        if (id1 != null) {
            cursor = exercises.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id1, new LanguageReturn(this).getLanguage()}, null, null, null);
            cursor.moveToFirst();
            String action = cursor.getString(0);
            text += action + " : " + rep1 + " " + getString(R.string.td_reps) + "\n" + cursor.getString(1) + "\n" + "---------------------------------------------------" + "\n";
            cursor.close();
        }

        if (id2 != null) {
            cursor = exercises.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id2, new LanguageReturn(this).getLanguage()}, null, null, null);
            cursor.moveToFirst();
            String action = cursor.getString(0);
            text += action + " : " + rep2 + " " + getString(R.string.td_reps) + "\n" + cursor.getString(1) + "\n" + "---------------------------------------------------" + "\n";
            cursor.close();

        }

        if (id3 != null) {
            cursor = exercises.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id3, new LanguageReturn(this).getLanguage()}, null, null, null);
            cursor.moveToFirst();
            String action = cursor.getString(0);
            // The last block has no trailing separator, so a day with only id1 still ends with the
            // dashes.
            text += action + " : " + rep3 + " " + getString(R.string.td_reps) + "\n" + cursor.getString(1);
            cursor.close();
        }
        exercises.close();
        txtDesDay.setText(text);
    }

    private void khaiBaoVaAnhXa() {
        // card4 is the tap target that starts the day's workout.
        CardView cardBegindayx = (CardView) findViewById(R.id.card4);
        cardBegindayx.setOnClickListener(new StartFragmentClickListener());

        txtDayBig = (TextView) findViewById(R.id.txtDayBig);
        txtDesDay = (TextView) findViewById(R.id.txtDesDay);
        txtGOORTRY = (TextView) findViewById(R.id.txtTryAgainOrGo);
    }


    /**
     * Called once at setup and again from onAdClosed, so a new request follows each display.
     */
    private void requestNewInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    class StartFragmentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The date stamp and fragment swap happen whether or not an ad is shown; the ad then
            // covers the new screen only if it has finished loading.
            startNewFragment();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * The arguments give Doing_Break a total time of 0, stt 1 and the challenge id. The
     * transaction is not added to the back stack, unlike the progress screen opened from
     * Challenge_Adapter.
     */
    private void startNewFragment() {
        ghiDuLieuVaoDatabase();
        Fragment b = new Doing_Break();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("toTalTime", 0);
        bundle.putInt("stt", 1);
        bundle.putInt("idCha", idCha);
        b.setArguments(bundle);
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                R.anim.exit_to_right);
        ft.replace(R.id.frag_challenactivity, b);
        ft.commit();
    }

    /**
     * Writes today's date into Challenge.datecreate only while it is still null, so the first
     * start keeps its date on later days. The reset in Challenge_Adapter clears this column, so
     * the next start writes a new date.
     */
    private void ghiDuLieuVaoDatabase() {
        SQLiteDatabase database = openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"datecreate"}, "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getString(0) == null) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            String today = format.format(Calendar.getInstance().getTime());
            ContentValues cv = new ContentValues();
            cv.put("datecreate", today);
            database.update("Challenge", cv, "idchallenge LIKE ?", new String[]{idCha + ""});
        }
        cursor.close();
        database.close();
    }

    /**
     * Reads Challenge.day into the day field, then builds thirty Day30 cells. For day 5, cells 1
     * to 4 are marked true and cells 5 to 30 false. The list is filled before setAdapter is
     * called.
     */
    private void xuLy30Day() {
        List<Day30> list = new ArrayList<>();
        ExpandableHeightGridView gridview = (ExpandableHeightGridView) findViewById(R.id.gridView);
        gridview.setExpanded(true);
        DayListAdapter adapter = new DayListAdapter(this, list);

        SQLiteDatabase database = openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"day"}, "idchallenge LIKE ?", new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();
        day = cursor.getInt(0);
        cursor.close();
        database.close();
        for (int i = 1; i < 31; i++) {
            if (i < day) {
                list.add(new Day30(true, i));
            } else {
                list.add(new Day30(false, i));
            }
        }
        gridview.setAdapter(adapter);
        // The header shows the day through the dayx format string, the same one Challenge_Adapter
        // uses for its rows.
        txtDayBig.setText(getString(R.string.dayx, day));
    }
}

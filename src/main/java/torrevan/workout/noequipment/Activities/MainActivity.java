/*
 * Home screen of the workout app. Before super.onCreate it copies four bundled SQLite databases
 * from assets into the app's databases folder when they are missing. It then starts the ad
 * service, applies settings, and on first run stores the device language and rewrites exercise
 * image paths. It builds the drawer and six home cards, each of which opens a screen through
 * switchFuntionNow and may show one of two interstitial ads, and it shows one random exercise from
 * the database. The chosen language lives in the "YourPlan" preferences, and onResume restarts the
 * activity when it differs from the value read in onCreate.
 */
package torrevan.workout.noequipment.Activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import torrevan.workout.noequipment.Challenge.Activity;
import torrevan.workout.noequipment.Coach.ExerciseCoach;
import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.Summary.SumActivity;
import torrevan.workout.noequipment.Weight.WeightActivivy;
import torrevan.workout.noequipment.WorkoutPlan.WPActivity;
import torrevan.workout.noequipment.YourWorkoutPlan.YourPlanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate for the drawer toggle; onNavigationItemSelected looks the drawer up
     * again into its own local variable rather than using this field.
     */
    DrawerLayout drawer;
    /**
     * Name of the private SharedPreferences file that holds the language code, its display name
     * and the first-run flag; other screens can read the same file through this constant.
     */
    public static final String SHAREPRE = "YourPlan";
    /**
     * Facebook interstitial shown after cards 1, 3 and 5; its listener reloads it after each
     * dismissal, and onDestroy releases it.
     */
    private InterstitialAd interstitialAd;
    /**
     * AdMob interstitial shown after cards 2, 4 and 6; its listener reloads it through
     * requestNewInterstitial each time it is closed.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Builds a request and loads it into mInterstitialAd; called once during setup and again from
     * onAdClosed, so a fresh ad can be ready for the next card tap.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These copies run before any database is opened, so checkFirsttime and xulyViewPager find
        // the bundled files. Each copy is skipped when its file already exists, so an installed
        // copy is never replaced by newer assets.
        processCopy();
        processCopy_2();
        processCopy_3();
        processCopy_4();
        super.onCreate(savedInstanceState);
        // Starts MyLocalAdsService, which fetches ad data on a background thread and then stops
        // itself.
        startService(new Intent(this, MyLocalAdsService.class));
        caiDatConfirgution datConf = new caiDatConfirgution(
                getApplicationContext());
        datConf.okSetting();
        setContentView(R.layout.activity_main);
        SharedPreferences prefs = this.getSharedPreferences(SHAREPRE,
                MODE_PRIVATE);
        // The default "0" means the flag was never written. checkFirsttime writes "1" only when
        // the device language is in its list, so for any other language it runs again on every
        // launch.
        String check = prefs.getString("CHECK_FIRST_TIME", "0");
        if (check.equals("0")) {
            checkFirsttime();
        }

        // Instantiate an InterstitialAd object.

        interstitialAd = new InterstitialAd(this,
                Torrevan_Const.FB_INTRESTITIAL_AD_PUB_ID);
// load the ad

        if(Torrevan_Const.isActive_adMob) {
            // Both ad loads happen only when the Torrevan_Const flag is on. With it off the objects
            // still exist but never load, so the isLoaded checks in xulyCard stay false and no ad
            // shows.
            interstitialAd.loadAd();

            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial ad dismissed callback
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
            } catch (Exception e) {
            }
        }

        // Created whether or not ads are active, so the isLoaded calls in cards 4 and 6 always
        // have an object to call.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        if(Torrevan_Const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Queues the next AdMob ad as soon as one is closed, so the following card
                        // tap can show another.
                        requestNewInterstitial();
                    }

                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }

        // Snapshot of the language at creation time; onResume compares against it to detect a
        // change made on another screen.
        currentLanguage = prefs.getString(NAME_SAVE, "en");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The same string resource serves as both the open and the close description for
        // accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.day_challenge, R.string.day_challenge);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Needs setContentView already done and both ad objects created, because the card
        // listeners read the views and the ads.
        xulyCard();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs last; it reads the exercise tables in the language stored in preferences.
        xulyViewPager();
    }

    /**
     * Matches Locale.getDefault().getLanguage() against 17 codes. On a match it stores the code,
     * the name at the same index and the first-run flag. Both arrays must keep the same length and
     * order. For example, a device set to "de" matches index 10 and stores "Deutsch".
     */
    private void checkFirsttime() {

        String[] languageCodes = new String[] { "en", "fr", "hi", "hr", "it","ja","ko","nl","bg","da","de","es","pl","ru","sr","tr","uk"};
        String[] languageNames = new String[] { "English", "French", "Hindi",
                "Hrvatski", "Italiano","Japanese","Korean","Dutch","Bulgarian","Danish","Deutsch","Spanish","Polish","Russian","Serbian","Turkish","Українська" };

        String str = Locale.getDefault().getLanguage();

        for (int i = 0; i < languageCodes.length; i++) {
            if (str.equals(languageCodes[i])) {
                SharedPreferences prefs = this.getSharedPreferences(SHAREPRE,
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(NAME_SAVE, languageCodes[i]);
                editor.putString(DES_SAVE, languageNames[i]);
                editor.putString("CHECK_FIRST_TIME", "1");
                editor.commit();

            }
        }

        for (int i = 0; i < 86; i++) {
            SQLiteDatabase d = openOrCreateDatabase(DATABASE_NAME,
                    MODE_PRIVATE, null);
            ContentValues c = new ContentValues();
            c.put("Path", "img_/ex" + i);
            d.update("Sheet1", c, "ID LIKE ?", new String[] { i + "" });
            d.close();
        }

    }

    /**
     * Reads every Sheet1 row and looks up that ID's name and description in the exercise table for
     * the current language. It builds a list of Exercise objects, picks one at random and shows
     * its name, description and GIF. Each Sheet1 ID needs an exercise row in that language, or
     * getString fails on the empty cursor. Sheet1 must also be non-empty, because nextInt(0)
     * throws IllegalArgumentException.
     */
    private void xulyViewPager() {

        List<Exercise> listE = new ArrayList<Exercise>();
        SQLiteDatabase d = MainActivity.this.openOrCreateDatabase(DATABASE_NAME,
                MODE_PRIVATE, null);
        Cursor c = d.query("Sheet1", new String[] { "ID", "Path" },
                null, null, null, null, null);
        while (c.moveToNext()) {
            String ida = c.getString(0);
            String pathes = c.getString(1);
            // Filters on both id and lang, so the text shown follows the language code that
            // LanguageReturn reports.
            Cursor sub = d.query(TABLE_EXERCISE, new String[] { "name", "des" },
                    "id LIKE ? AND lang LIKE ?", new String[] { ida,
                            new LanguageReturn(MainActivity.this).getLanguage() },
                    null, null, null);
            sub.moveToFirst();
            String name = sub.getString(0);
            String des = sub.getString(1);
            sub.close();
            Exercise cho = new Exercise(0, name, des, pathes, 0);
            listE.add(cho);
        }
        c.close();
        d.close();
        Random rand = new Random();
        // Gives an index from 0 to size - 1; with 86 rows, any of ex0 through ex85 can appear.
        int x = rand.nextInt(listE.size());
        TextView txt1 = (TextView) findViewById(R.id.txtView);
        TextView txt2 = (TextView) findViewById(R.id.txtName);
        // Lets a long exercise name scroll inside its TextView instead of being cut off.
        txt2.setMovementMethod(new ScrollingMovementMethod());
        WebView img = (WebView) findViewById(R.id.imageView);
        txt1.setText(listE.get(x).getDesExercise());
        txt2.setText(listE.get(x).getNameExercise());
        String s = "file:///android_asset/" + listE.get(x).getPathExercise()
                + ".gif";
        WebSettings webSettings = img.getSettings();
        // Together with overview mode, this scales the GIF page to fit the WebView's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        img.loadUrl(s);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Reminder maps to code 8 and setting to code 7 in switchFuntionNow; any other item falls
     * through to the default handling and returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean p = true;
        switch (item.getItemId()) {
            case R.id.lin_reminder:
                switchFuntionNow(8);
                break;
            case R.id.lin_setting:
                switchFuntionNow(7);
                break;
            default:
                p = super.onOptionsItemSelected(item);
                break;
        }
        return p;
    }

    /**
     * Wires the six home cards. Each click starts the target screen first and then shows an ad
     * only if one is loaded, so the ad appears over the new screen. Cards map as follows: l1 → 5
     * (challenge), l2 → 3 (your plan), l3 → 2 (workout plan), l4 → 4 (coach), l5 → 1 (weight) and
     * l6 → 6 (summary).
     */
    private void xulyCard() {
        LinearLayout l1, l2, l3, l4, l5, l6;
        l2 = (LinearLayout) findViewById(R.id.l_main_2);
        l3 = (LinearLayout) findViewById(R.id.l_main_3);
        l4 = (LinearLayout) findViewById(R.id.l_main_4);
        l5 = (LinearLayout) findViewById(R.id.l_main_5);
        l6 = (LinearLayout) findViewById(R.id.l_main_6);

        l1 = (LinearLayout) findViewById(R.id.l_main_1);
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFuntionNow(5);
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                }
            }
        });

        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFuntionNow(3);
                if (mInterstitialAd.isLoaded()) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show();

                    }
                }
            }
        });

        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFuntionNow(2);
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                }
            }
        });
        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFuntionNow(4);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFuntionNow(1);
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                }
            }
        });
        l6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFuntionNow(6);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * Maps codes 1–8 to screens and starts each with the same enter and exit animation; any other
     * code does nothing. Codes 7 and 8 open the same activity and differ only in the "ReSe" extra,
     * "Setting" or "Reminder", which that screen reads to choose its mode.
     */
    private void switchFuntionNow(int i) {
        Intent intentD;
        Intent intentX;
        switch (i) {
            case 1:
                intentD = new Intent(MainActivity.this, WeightActivivy.class);
                startActivity(intentD);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 2:
                intentD = new Intent(MainActivity.this, WPActivity.class);
                startActivity(intentD);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 3:
                intentD = new Intent(MainActivity.this, YourPlanActivity.class);
                startActivity(intentD);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 4:

                intentD = new Intent(MainActivity.this, ExerciseCoach.class);
                startActivity(intentD);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 5:

                intentD = new Intent(MainActivity.this, Activity.class);
                startActivity(intentD);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 6:
                intentD = new Intent(MainActivity.this, SumActivity.class);
                startActivity(intentD);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 7:
                intentX = new Intent(MainActivity.this,
                        SettingAndReminderActivity.class);
                intentX.putExtra("ReSe", "Setting");
                startActivity(intentX);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            case 8:
                intentX = new Intent(MainActivity.this,
                        SettingAndReminderActivity.class);
                intentX.putExtra("ReSe", "Reminder");
                startActivity(intentX);
                overridePendingTransition(R.animator.enter, R.animator.exit);
                break;
            default:
                break;
        }
    }

    /**
     * Empty on purpose by its code: the back key does nothing here, so it neither finishes the
     * home screen nor closes an open drawer.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reminder and setting are handled inline; the other items go through starnewAction with the
     * same codes the cards use. The language item uses code 7 and opens the Setting screen. The
     * drawer is closed after any item, and returning true marks the item as selected.
     */
    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_reminder) {
            // reminder
            Intent intentX = new Intent(MainActivity.this,
                    SettingAndReminderActivity.class);
            intentX.putExtra("ReSe", "Reminder");
            startActivity(intentX);
            overridePendingTransition(R.animator.enter, R.animator.exit);
        } else if (id == R.id.nav_setting) {
            Intent intentX = new Intent(MainActivity.this,
                    SettingAndReminderActivity.class);
            intentX.putExtra("ReSe", "Setting");
            startActivity(intentX);
            overridePendingTransition(R.animator.enter, R.animator.exit);
        } else if (id == R.id.nav_30day) {
            starnewAction(5);
        } else if (id == R.id.nav_createyouplan) {
            starnewAction(3);
        } else if (id == R.id.nav_workoutplan) {
            starnewAction(2);
        } else if (id == R.id.nav_instruction) {
            starnewAction(4);
        } else if (id == R.id.nav_weight) {
            starnewAction(1);
        } else if (id == R.id.nav_sumcal) {
            starnewAction(6);
        } else if (id == R.id.nav_language) {
            starnewAction(7);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private void starnewAction(int i) {
        switchFuntionNow(i);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial before the activity is torn down.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private String currentLanguage;

    /**
     * On the first resume after onCreate the two values match and nothing happens. After the
     * language changes on another screen, this starts a new MainActivity and finishes this one, so
     * texts and exercise rows reload in the new language.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = this.getSharedPreferences(SHAREPRE,
                MODE_PRIVATE);
        if (!prefs.getString(NAME_SAVE, "en").equals(currentLanguage)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Each file is copied from an asset with the same name; DB_PATH_SUFFIX is appended to the
     * app's data directory to form the destination folder.
     */
    public static final String DATABASE_NAME = "database_fix.sqlite";
    public static final String DB_PATH_SUFFIX = "/databases/";
    public static final String DATABASE_NAME_2 = "dat2";
    public static final String DATABASE_NAME_3 = "myplan3";
    public static final String DATABASE_NAME_4 = "myplan5.sqlite";

    /**
     * Table names used in queries across the app; TABLE_EXERCISE holds the per-language name and
     * description for each exercise.
     */
    public static final String TABLE_MAINWORKOUT = "mainextra";
    public static final String TABLE_WORKOUTPLAN = "plan";
    public static final String TABLE_EXERCISE = "exercise";
    public static final String TABLE_CHALLENGE = "challenge";
    /**
     * Preference keys inside SHAREPRE: NAME_SAVE holds the language code (default "en") and
     * DES_SAVE holds its display name.
     */
    public static final String DES_SAVE = "DES_SAVE_SEND";
    public static final String NAME_SAVE = "NAME_SAVE_SEND";
    public static final String WHERE_YOU_FROM = "WHERE_YOU_FROM";

    /**
     * CopyDataBaseFromAsset catches IOException itself, so this toast appears only for other
     * exceptions thrown during the copy.
     */
    private void processCopy() {
        File dbFile = getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void processCopy_2() {
        File dbFile = getDatabasePath(DATABASE_NAME_2);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset2();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void processCopy_3() {
        File dbFile = getDatabasePath(DATABASE_NAME_3);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset3();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void processCopy_4() {
        File dbFile = getDatabasePath(DATABASE_NAME_4);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset4();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Streams the asset in 1024-byte chunks to dataDir/databases/DATABASE_NAME, creating the
     * databases folder first when it is absent. This must run before anything calls
     * openOrCreateDatabase with the same name; otherwise an empty file would exist and processCopy
     * would skip the copy.
     */
    public void CopyDataBaseFromAsset() {
        try {

            // Open your local db as the input stream
            InputStream myInput = this.getAssets().open(DATABASE_NAME);

            // Path to the output db
            String outFileName = this.getApplicationInfo().dataDir
                    + DB_PATH_SUFFIX + DATABASE_NAME;

            // if the path doesn't exist first, create it
            File f = new File(this.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists())
                f.mkdir();

            // Open the output db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from input file to output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, so the loop ends there; each pass writes
            // only the length bytes just read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy as CopyDataBaseFromAsset, for DATABASE_NAME_2.
     */
    public void CopyDataBaseFromAsset2() {
        try {

            // Open your local db as the input stream
            InputStream myInput = this.getAssets().open(DATABASE_NAME_2);

            // Path to the output db
            String outFileName = this.getApplicationInfo().dataDir
                    + DB_PATH_SUFFIX + DATABASE_NAME_2;

            // if the path doesn't exist first, create it
            File f = new File(this.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists())
                f.mkdir();

            // Open the output db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from input file to output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy as CopyDataBaseFromAsset, for DATABASE_NAME_3.
     */
    public void CopyDataBaseFromAsset3() {
        try {

            // Open your local db as the input stream
            InputStream myInput = this.getAssets().open(DATABASE_NAME_3);

            // Path to the output db
            String outFileName = this.getApplicationInfo().dataDir
                    + DB_PATH_SUFFIX + DATABASE_NAME_3;

            // if the path doesn't exist first, create it
            File f = new File(this.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists())
                f.mkdir();

            // Open the output db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from input file to output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy as CopyDataBaseFromAsset, for DATABASE_NAME_4; its output name carries the .sqlite
     * suffix from the constant.
     */
    public void CopyDataBaseFromAsset4() {
        try {

            // Open your local db as the input stream
            InputStream myInput = this.getAssets().open(DATABASE_NAME_4);

            // Path to the output db
            String outFileName = this.getApplicationInfo().dataDir
                    + DB_PATH_SUFFIX + DATABASE_NAME_4;

            // if the path doesn't exist first, create it
            File f = new File(this.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists())
                f.mkdir();

            // Open the output db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from input file to output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

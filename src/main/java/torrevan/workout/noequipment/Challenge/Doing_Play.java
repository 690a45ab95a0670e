/*
 * Shows one exercise of a challenge day while a clock counts up the time spent. When the exercise
 * is skipped it opens Doing_Break, or, after the day's last exercise, records the day as done and
 * opens Frag_End_Challenge. onCreateView reads the arguments and looks up the exercise for
 * position stt of the current day in dat2. It then loads that exercise's asset path, name and
 * description from database_fix.sqlite and starts the clock. toTalTime travels in and out through
 * fragment arguments, so the time keeps growing across the screens of one day. Pausing, leaving
 * the screen and finishing all cancel the one shared timer.
 */
package torrevan.workout.noequipment.Challenge;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;

import torrevan.workout.noequipment.Activities.ChoiNhacTheoYC;
import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Doing_Play extends Fragment {

    /**
     * Elapsed time in milliseconds. It comes in from the arguments and grows by 1000 on each clock
     * tick, is handed to the next screen, and is saved as the day's timedoing.
     */
    private int toTalTime;
    /**
     * True while the clock runs. The pause button branches on it, and onPause sets it false so the
     * next tap restarts the clock.
     */
    private boolean isPlaying = true;
    private String action;
    private TextView txtDes,
            txtRep,
            txtNameDoing,
            txtPauseResume,
            txtTimeRemaining,
            txtSkipinDoing;
    private WebView imgDoing;
    private CountDownTimer countDownTimer;
    /**
     * Position of this exercise within the day. It picks the idN and repN columns of
     * DetailChallenge and is compared with nummex to choose between a break and the end of the
     * day.
     */
    private int stt;
    private int idCha;
    private int reps;
    private int idExercise;
    /**
     * Day being played: the stored day, or one less when today's date is already recorded as
     * finished.
     */
    private int currentDay;
    private String path;
    private ImageView imgTinh;
    /**
     * Number of exercises in the current day, from the numex column.
     */
    private int nummex;
    private TextToSpeech tts;
    private boolean isSoundOn, isScreen;
    /**
     * Decides what the next back key event does: true shows the exit dialog, false only resets the
     * flag.
     */
    private boolean chuaTaoDialog = true;

    public Doing_Play() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.frag_doing_play, container, false);
        xuLyKhiNhanPhimBack(view);

        // Both settings are stored as the strings "true"/"false"; a missing key counts as on.
        SharedPreferences man = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);

        // The banner is only built and loaded when the ad flag is set; otherwise banner_container
        // stays empty.
        if(Torrevan_Const.isActive_adMob)
        {
            AdView adView = new AdView(getContext(),Torrevan_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();

        }

        if (man.getString("isSoundOn", "true").equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }
        if (man.getString("isScreen", "true").equals("true")) {
            isScreen = true;
        } else {
            isScreen = false;
        }
        if (isScreen) {
            // The keep-screen-on flag is added to the whole activity window, not just this view.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        // Arguments must be read before prepareExercise, which needs idCha and stt, and the views
        // must be bound before it writes the texts.
        layDuLieuTuFragmentTruoc();

        khaibaovaAnhxa(view);
        prepareExercise();




   // The exercise animation is an asset GIF shown in a WebView. Wide viewport plus overview mode
   // zooms the page out so the image fits the view's width.
   String fileName = "file:///android_asset/"+path+".gif";
        final WebSettings settings = imgDoing.getSettings();

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);



        imgDoing.loadUrl(fileName);

        // The clock starts as soon as the view is built, from whatever toTalTime the previous
        // screen passed.
        demnguocthoiGian();
        txtSkipinDoing.setOnClickListener(new SkipClickListener());
        txtPauseResume.setOnClickListener(new PauseResumeClickListener());
        return view;

    }

    /**
     * Requires arguments; a missing key reads as 0.
     */
    private void layDuLieuTuFragmentTruoc() {
        Bundle bundle = getArguments();
        toTalTime = bundle.getInt("toTalTime");
        stt = bundle.getInt("stt");
        idCha = bundle.getInt("idCha");

    }

    private void khaibaovaAnhxa(View view) {
        imgTinh = (ImageView) view.findViewById(R.id.imgTinh);
        imgTinh.setVisibility(View.GONE);
        imgDoing = (WebView) view.findViewById(R.id.imgDoingPlay);
        txtRep = (TextView) view.findViewById(R.id.txtRepTotal);
        txtNameDoing = (TextView) view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = (TextView) view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = (TextView) view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = (TextView) view.findViewById(R.id.txtSkipinDoing);
        txtSkipinDoing.setText(">>>");
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
    }

    /**
     * Three lookups in order: the current day, then this position's exercise id, reps and count,
     * then the exercise's asset path, name and description. Each query only reads its first row.
     */
    private void prepareExercise() {
        SQLiteDatabase db = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        String[] from = {"day", "today"};
        String where = "idchallenge LIKE ?";
        String[] whereArgs = {idCha + ""};
        Cursor cursor = db.query("Challenge", from, where, whereArgs, null, null, null);
        cursor.moveToFirst();
        currentDay = cursor.getInt(0);


        String toDay = cursor.getString(1);
        // Dates are compared as MM/dd/yyyy text. Finishing a day writes today's date and advances
        // day, so a same-date replay steps back: stored day 5 with today's date shows day 4 again.
        String dateCurrent = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        if (toDay != null) {
            if (toDay.equals(dateCurrent)) {
                currentDay--;
            }

        }


        cursor.close();

        // Columns are chosen by position; with stt 3 the query reads id3 and rep3, plus numex for
        // the day.
        String[] from1 = {"id" + stt, "rep" + stt, "numex"};
        String where1 = "idchallenge LIKE ? AND day LIKE ?";
        String[] whereArgs1 = {idCha + "", currentDay + ""};
        cursor = db.query("DetailChallenge", from1, where1, whereArgs1, null, null, null);
        cursor.moveToFirst();
        idExercise = cursor.getInt(0);
        reps = cursor.getInt(1);
        nummex = cursor.getInt(2);

        cursor.close();
        db.close();
        // Path is the asset file name without the .gif extension, used here and by the pause
        // image.
        SQLiteDatabase db1 = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        String[] from2 = {"Path", "numsound"};
        String where2 = "ID LIKE ?";
        String[] whereArgs2 = {"" + idExercise};
        cursor = db1.query("Sheet1", from2, where2, whereArgs2, null, null, null, null);
        cursor.moveToFirst();
        path = cursor.getString(0);

        cursor.close();
        String[] from3 = {"name", "des"};
        String where3 = "id LIKE ? AND lang LIKE ?";
        // Name and description are picked for the app's current language code.
        String[] whereArgs3 = {"" + idExercise, new LanguageReturn(getActivity()).getLanguage()};
        cursor = db1.query("exercise", from3, where3, whereArgs3, null, null, null);
        cursor.moveToFirst();
        action = cursor.getString(0);
        String des = cursor.getString(1);
        cursor.close();
        db1.close();
        txtNameDoing.setText(action);
        txtDes.setText(des);
        txtRep.setText(reps+" "+getActivity().getString(R.string.td_reps));

    }

    /**
     * Toggles between running and paused. Pausing cancels the timer and swaps the moving WebView
     * for a still ImageView loaded from the same GIF. Resuming starts a fresh timer from the
     * current toTalTime, so counting continues where it stopped.
     */
    class PauseResumeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (isPlaying) {
                txtTimeRemaining.setText(getString(R.string.pause_low));
                Toast.makeText(getActivity(), R.string.pause_low, Toast.LENGTH_SHORT).show();
                // The play symbol is shown while paused; "||" is shown while running.
                txtPauseResume.setText("\u25ba");
                isPlaying = false;
                Picasso.with(getActivity()).load("file:///android_asset/"+path+".gif").into(imgTinh);

                imgTinh.setVisibility(View.VISIBLE);
                imgDoing.setVisibility(View.GONE);

                try {
                    countDownTimer.cancel();
                } catch (Exception e) {
                    Log.e("Exexepcion",e.toString());

                }


            } else {

                demnguocthoiGian();
                Toast.makeText(getActivity(), R.string.td_ready, Toast.LENGTH_SHORT).show();
                txtPauseResume.setText("||");
                isPlaying = true;

                imgTinh.setVisibility(View.GONE);
                imgDoing.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Finishes the day. English uses ChoiNhacTheoYC.startSpecial with the sound setting, and other
     * languages speak the completion text. It then stops the clock, stores the date and total time
     * on the day's DetailChallenge row, advances the challenge day, and replaces this screen with
     * the summary.
     */
    private void End_Doing_Challenge() {
        if (new LanguageReturn(getActivity()).getLanguage().equals("en")) {
            ChoiNhacTheoYC.startSpecial(getActivity(), 3,isSoundOn);
        } else {playTTS(getString(R.string.complete)+". "+getString(R.string.congratulations));}

        try {
            countDownTimer.cancel();

        }catch (Exception e){

        }


        SQLiteDatabase db = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);


        String dateCurrent = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());

// CAP NHAT DATE DONE
        ContentValues cv = new ContentValues();
        cv.put("datedone", dateCurrent);
        cv.put("timedoing", toTalTime);
        // currentDay is the day actually played. After a same-date replay it is one below the
        // stored day, so that earlier day's row gets the new date and time.
        db.update("DetailChallenge", cv, "day LIKE ? AND idchallenge LIKE ?", new String[]{currentDay + "", idCha + ""});

// CAP NHAT DAY HOAC TODAY
        String[] from = {"today"};
        String where = "idchallenge LIKE ?";
        String[] whereArgs = {idCha + ""};
        Cursor cursor = db.query("Challenge", from, where, whereArgs, null, null, null);
        cursor.moveToFirst();
        String isNewDone = cursor.getString(0);
        cursor.close();

        // Day advances only when no completion date is stored yet or it differs from today, so
        // finishing twice on one date moves day forward once.
        if (isNewDone == null) {
            cv = new ContentValues();


            // Capped at 30: currentDay 29 becomes 30, and 30 stays 30.
            if (currentDay > 29) {
                cv.put("day", 30);
            } else cv.put("day", currentDay + 1);
            cv.put("today", dateCurrent);

            db.update("Challenge", cv, "idchallenge LIKE ?", new String[]{idCha + ""});
        }
        if (isNewDone != null) {
            if (!isNewDone.equals(dateCurrent)) {
                cv = new ContentValues();
                if (currentDay > 29) {
                    cv.put("day", 30);
                } else cv.put("day", currentDay + 1);
                cv.put("today", dateCurrent);

                db.update("Challenge", cv, "idchallenge LIKE ?", new String[]{idCha + ""});
            }
        }
        db.close();
        // Only idCha is passed; Frag_End_Challenge reads everything else from the database.
        Bundle bundle = new Bundle();
        bundle.putInt("idCha", idCha);
        Fragment fragment = new Frag_End_Challenge();
        fragment.setArguments(bundle);
        fragment.setHasOptionsMenu(true);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(R.id.frag_challenactivity, fragment);
        ft.commit();
    }

    /**
     * Skipping ends this exercise. With nummex 8, stt 7 opens Doing_Break with stt 8, and stt 8
     * finishes the day.
     */
    class SkipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (stt < nummex)
                StartDoingBREAK();
            else End_Doing_Challenge();
        }
    }

    /**
     * Passes the next position and the running toTalTime so the following screens keep counting.
     * The timer is not cancelled here; this fragment's onPause runs when the transaction replaces
     * it.
     */
    private void StartDoingBREAK() {
        Fragment fragment = new Doing_Break();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("stt", stt + 1);
        bundle.putInt("idCha", idCha);
        bundle.putInt("toTalTime", toTalTime);
        fragment.setArguments(bundle);
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(R.id.frag_challenactivity, fragment, "START_DOING_CHALLENGE");
        ft.commit();
    }

    private void demnguocthoiGian() {

        // Used as a count-up clock. Each tick adds one second to toTalTime, and onFinish starts the
        // same timer again after its 100 ticks, so the clock runs until it is cancelled.
        countDownTimer = new CountDownTimer(100000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shown as mm:ss; 75000 ms gives minutes 1 and seconds 75 - 60 = 15, so "01:15".
                toTalTime = toTalTime + 1000;
                txtTimeRemaining.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(toTalTime),
                        TimeUnit.MILLISECONDS.toSeconds(toTalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(toTalTime))));
            }

            public void onFinish() {
                start();
            }
        }.start();
    }


    @Override
    public void onDetach() {
        // Cancelling on detach stops ticks that would otherwise keep writing to this fragment's
        // views.
        super.onDetach();
        try {
            countDownTimer.cancel();

        }catch (Exception e){
            Log.e("Exercise",e.toString());
        }


    }

    /**
     * Leaving the screen stops the clock and shows the play symbol, so a later tap on the button
     * restarts it. The WebView and still image are not swapped here.
     */
    @Override
    public void onPause() {
        txtPauseResume.setText("\u25ba");
        isPlaying = false;

        try {
            countDownTimer.cancel();

        }catch (Exception e){
            Log.e("Exercise",e.toString());
        }

        super.onPause();
    }

    private void xuLyKhiNhanPhimBack(View view) {
        // The root view must hold focus to receive key events, so focus is requested right away.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener());

    }

    /**
     * onKey is called for both the down and up event of a press, and the action is not checked.
     * One press therefore shows the dialog on down and resets the flag on up. Both branches
     * consume the back key; other keys pass through.
     */
    class BackKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (chuaTaoDialog) {
                    taoMotAlertDialog().show();
                    chuaTaoDialog = false;
                    return true;
                } else {
                    chuaTaoDialog = true;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Taps outside and the back key do not close the dialog. Cancel only dismisses it, and Quit
     * ends the activity.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setMessage(R.string.td_tip_exit_work);
        ad.setCancelable(false);

        ad.setNegativeButton(R.string.cancel,
                null);
        ad.setPositiveButton(R.string.quit,
                new ExitDialogClickListener());

        return ad.create();
    }

    class ExitDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // onPause is called directly to stop the clock before the activity finishes.
            onPause();
            getActivity().finish();
            dialog.dismiss();
        }

    }


    /**
     * A new engine is created per call, and only when sound is on. Speaking waits for onInit.
     */
    private void playTTS(final String stringToPlay) {
        if (isSoundOn) {
            // The engine may get ready after this screen has been replaced, so the activity is
            // kept here for onInit.
            final Context context = getActivity();
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Follows the device's primary locale, read through getLocales on API 24+ and
                    // the older locale field before that.
                    Locale locale;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        locale = context.getResources().getConfiguration().getLocales().get(0);
                    } else {
                        locale = context.getResources().getConfiguration().locale;
                    }

                    if (status == TextToSpeech.SUCCESS) {
                        int result = tts.setLanguage(locale);
                        // An unsupported or missing language is only logged; speak is still
                        // attempted.
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "This Language is not supported");
                        }
                        speak(stringToPlay);


                    } else
                        Log.e("TTS", "Initilization Failed!");

                }

            });
        }
    }

    private void speak(String text) {
        // API 21+ uses the four-argument speak with a null utterance id. QUEUE_FLUSH drops
        // anything still queued on this engine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);

        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        }

    }

    /**
     * Ends the hosting activity once an ad is closed.
     */
    class AdClosedListener extends AdListener {


        @Override
        public void onAdClosed() {
            super.onAdClosed();
            getActivity().finish();
        }


}


}

/*
 * Runs a 15-second rest screen between the exercises of a challenge. onCreateView reads idCha, stt
 * and toTalTime from the arguments. It looks up the next exercise in two SQLite databases to get
 * its asset path, name and description, shows the GIF in a WebView and starts the countdown; the
 * last seconds are voiced. When the timer finishes or skip is tapped, Doing_Play replaces this
 * fragment with the same three arguments, while the video icon opens Frag_YoutubeView on the back
 * stack instead. The timer and speech engine are stopped in onPause, onDetach and onDestroy, and
 * also by the skip and quit paths.
 */
package torrevan.workout.noequipment.Challenge;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import torrevan.workout.noequipment.Activities.ChoiNhacTheoYC;
import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.Activities.VideoID;
import torrevan.workout.noequipment.Coach.Frag_YoutubeView;
import torrevan.workout.noequipment.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Doing_Break extends Fragment {
    ProgressBar mProgressBar;
    TextView txt_cd_break;
    TextView txt_nameExercise;
    TextView txtButton;
    /**
     * The last rounded count of seconds left that was shown. onTick compares against it, so it
     * acts only once per second.
     */
    int secondsLeft;
    private CountDownTimer countDownTimer;
    /**
     * Bar steps taken so far; each new whole second adds one, and onFinish adds one more.
     */
    int progress = 0;
    private WebView imgGIF ;
    private boolean isSoundOn,isScreen;

    /**
     * Read in layDuLieu and handed on unchanged to Doing_Play; idCha and stt also pick the
     * exercise row in prepareTextImage.
     */
    private int idCha,stt,totalTime;
    /**
     * True while the next back key event should open the quit dialog.
     */
    private boolean chuaTaoDialog = true;
    private TextView txtDes;
    /**
     * Set by prepareTextImage from the databases; the GIF URL, the spoken announcement and the
     * video screen all read them.
     */
    private String path,action,des;
    private TextToSpeech tts;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doing_break, container, false);

        if (Torrevan_Const.isActive_adMob) {
            AdView adView = new AdView(getContext(), Torrevan_Const.FB_BANNER_AD_PUB_ID, AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container

            LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();}
        // The root view is made focusable and takes focus, so that back key events reach
        // BackKeyListener.
        xuLyKhiNhanPhimBack(view);

        //SOUND LOAD
        SharedPreferences settingSP = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        // The settings are stored as the strings "true" and "false". A missing key counts as true,
        // and any other value counts as false.
        if (settingSP.getString("isSoundOn", "true").equals("true")){ isSoundOn = true;}else {isSoundOn=false;}
        if (settingSP.getString("isScreen", "true").equals("true")){ isScreen = true;}else {isScreen=false;}
        if (isScreen)getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order matters here. layDuLieu sets idCha and stt, and khaiBaoVaAnhXa binds the
        // views, before prepareTextImage queries with those ids and writes into the views.
        // prepareTextImage must also set path before the URL below is built.
        layDuLieu();
        khaiBaoVaAnhXa(view);
        prepareTextImage();
        String urL = "file:///android_asset/" + path + ".gif";
        WebSettings webSettings = imgGIF.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        imgGIF.loadUrl(urL);
        mProgressBar.setMax(16);
        mProgressBar.setProgress(progress);
        // Starting at 0 makes the first tick, with about 15 s left and rounding to 15, count as a
        // change, so the label and bar update at once.
        secondsLeft = 0;
        countDownTimer = new CountDownTimer(15000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come every 100 ms, but work is done only when the rounded second changes.
                // For example, 14460 ms rounds to 14 and 14560 ms rounds to 15.
                if (Math.round(millisUntilFinished / 1000.0f) != secondsLeft) {
                    progress++;
                    mProgressBar.setProgress(progress);
                    secondsLeft = Math.round(millisUntilFinished / 1000.0f);
                    txt_cd_break.setText(secondsLeft + getString(R.string.td_seconds));
                    // This covers the last three seconds, and also 0 if a tick rounds down to it.
                    if (secondsLeft < 4) {
                        // For English, numbered sound clips are played through ChoiNhacTheoYC.
                        // Other languages speak the number, or the start string at 0, and each
                        // such call builds a new speech engine in playTTS.
                        if (new LanguageReturn(getActivity()).getLanguage().equals("en")) {
                            ChoiNhacTheoYC.startPlayingSound(getActivity(), secondsLeft,isSoundOn);
                        } else {
                            if (secondsLeft > 0) {
                                playTTS(secondsLeft + "");
                            } else {
                                playTTS(getString(R.string.start));
                            }
                        }
                        // At 0 the start string replaces the seconds label.
                        if (secondsLeft == 0) {
                            txt_cd_break.setText(R.string.start);
                        } else {
                            txt_cd_break.setText(secondsLeft + getString(R.string.td_seconds));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                progress++;
                mProgressBar.setProgress(progress);
                txt_cd_break.setText(R.string.start);
                // The rest is over, so the screen moves on to the exercise itself.
                StartDoingPlayFragment();
            }
        }.start();
            txtButton.setOnClickListener(new SkipClickListener());
        // The opening announcement needs action, which prepareTextImage has already set. A later
        // playTTS call in the countdown shuts this engine down, so long speech is cut off when the
        // last seconds begin.
        playTTS(getString(R.string.td_have_a_rest)+". "+getString(R.string.td_the_next)+" : "+action);
        xulyVideoGuide(view);
        return view;
    }

    private void xulyVideoGuide(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.videoGuide);
        imageView.setOnClickListener(new VideoGuideClickListener());
    }

    private void layDuLieu() {
        Bundle bundle2 = getArguments();
        idCha = bundle2.getInt("idCha");
        totalTime = bundle2.getInt("toTalTime");
        stt = bundle2.getInt("stt");

    }
    class VideoGuideClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            try {
            // Cancelling first keeps onFinish from replacing the video screen with Doing_Play. A
            // failure here is only logged.
            countDownTimer.cancel();}catch (Exception e){ Log.e("Exexepcion",e.toString());}
            String videoID = new VideoID(path).getVideoId();
            Fragment fragment = new Frag_YoutubeView();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle b = new Bundle();
            b.putString("videoid", videoID);
            b.putString("nameExericse",action);
            b.putString("des",des);
            fragment.setArguments(b);
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left, R.anim.enter_from_left,
                    R.anim.exit_to_right);
            fragmentTransaction.replace(R.id.frag_challenactivity,fragment);
            // On the back stack, pressing back returns to this fragment. Its view is then built
            // again, so a fresh 15-second countdown starts.
            fragmentTransaction.addToBackStack( null );
            fragmentTransaction.commit();
        }
    }
    class SkipClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The timer is cancelled here only when tts exists. Otherwise onPause cancels it when
            // this fragment is replaced.
            StartDoingPlayFragment();
            if (tts != null ) {
                tts.stop();
                tts.shutdown();
                countDownTimer.cancel();
            }
        }
    }

    /**
     * This swap is not added to the back stack, so back from Doing_Play does not return to this
     * rest screen.
     */
    private void StartDoingPlayFragment() {

        Fragment fragment = new Doing_Play();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left, R.anim.enter_from_left,
                R.anim.exit_to_right);
        Bundle b = new Bundle();
        b.putInt("idCha",idCha);
        b.putInt("stt",stt);
        b.putInt("toTalTime",totalTime);
        fragment.setArguments(b);
        fragmentTransaction.replace(R.id.frag_challenactivity,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Reads the challenge's day and stored date from "dat2". The day is lowered by one when the
     * stored date equals today formatted as MM/dd/yyyy. It then takes the exercise id from the
     * column "id" + stt of DetailChallenge; for example, stt 3 reads column id3. Each query is
     * expected to return a row, because the first row is read directly.
     */
    private void prepareTextImage() {
        SQLiteDatabase database2 = getActivity().openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        // With no wildcard in the argument, LIKE matches the exact text: idCha 5 matches only "5".
        Cursor cc = database2.query("Challenge",new String[]{"day","today"},"idchallenge LIKE ?",new String[]{""+idCha},null,null,null);
        cc.moveToFirst();
        int ngay = cc.getInt(0);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());
        if (formattedDate.equals(cc.getString(1))){
            ngay = ngay - 1;
        }
        cc.close();
        Cursor c2 =database2.query("DetailChallenge",new String[]{"id"+stt},"day LIKE ? AND idchallenge LIKE ?",new String[]{""+ngay,""+idCha},null,null,null);
        c2.moveToFirst();
        int ide = c2.getInt(0);
        c2.close();
        database2.close();
        SQLiteDatabase database = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE,null);
        // The asset path gives both the GIF file name and the key for VideoID.
        Cursor cursor = database.query("Sheet1",new String[]{"Path"},"ID LIKE ?",new String[]{""+ide},null,null,null);
        cursor.moveToFirst();
        path = cursor.getString(0);
        cursor.close();
        // Name and description are taken for the app's current language from LanguageReturn.
        cursor = database.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",new String[]{""+ide,new LanguageReturn(getActivity()).getLanguage()},null,null,null);
        cursor.moveToFirst();
        action = cursor.getString(0);
        des = cursor.getString(1);
        cursor.close();
        database.close();
        txtDes.setText(des);
        txt_nameExercise.setText(action);
        getActivity().setTitle(action);
    }

    private void khaiBaoVaAnhXa(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        txt_cd_break = (TextView) view.findViewById(R.id.txt_cd_break);
        txt_nameExercise = (TextView) view.findViewById(R.id.txtNameExercise_Break);
        imgGIF = (WebView) view.findViewById(R.id.img_IMGGIF);
        txtButton = (TextView) view.findViewById(R.id.textButtonSkip);
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
    }
    /**
     * Any exception is ignored, for example a null timer when the view was never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (tts != null ) {
                tts.stop();
                tts.shutdown();
            }
            countDownTimer.cancel();
        }catch (Exception e){}
    }

    /**
     * Does nothing when sound is off. Each call shuts down the engine of the call before and keeps
     * the new one in tts. Speech begins later, in onInit.
     */
    private void playTTS(final String stringToPlay){
        if(isSoundOn){
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    // The app's current locale is used. Missing or unsupported language data is
                    // only logged, and speaking is still attempted.
                    int result=tts.setLanguage(getResources().getConfiguration().locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                    speak(stringToPlay);
                }
                else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });}
    }
    private void speak(String text) {

        // API 21 and newer take the overload with an utterance id. QUEUE_FLUSH drops anything
        // still queued on this engine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            countDownTimer.cancel();

        }catch (Exception e){
            Log.e("Exercise",e.toString());
        }
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception ex) {

            }
        }
    }
    @Override
    public void onPause() {
        // Cancelling stops onFinish from switching screens while the fragment is paused.
        // QuitDialogListener also calls this method directly.
        try {countDownTimer.cancel();
        }catch (Exception e){
            Log.e("Exercise",e.toString());
        }
        super.onPause();
    }
    private void xuLyKhiNhanPhimBack(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener());
    }
    /**
     * The flag alternates. One back key event shows the dialog and clears the flag, and the next
     * only sets it again. Every back event returns true, so the activity never handles back
     * itself.
     */
    class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean xuli = false;
            if( keyCode == KeyEvent.KEYCODE_BACK ) {
                if (chuaTaoDialog){
                    taoMotAlertDialog().show();
                    chuaTaoDialog = false;
                    xuli = true;
                }else {
                    chuaTaoDialog = true;
                    xuli = true;
                }
            }
            return xuli;
        }
    }
    /**
     * The dialog cannot be dismissed by touching outside it. Cancel only closes it, and Quit goes
     * to QuitDialogListener.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.td_tip_exit_work);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new QuitDialogListener());

        return builder.create();
    }
    class QuitDialogListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // onPause is called first to cancel the timer, so it cannot start Doing_Play while the
            // activity finishes.
            onPause();
            getActivity().finish();
            dialog.dismiss();
        }
    }

}

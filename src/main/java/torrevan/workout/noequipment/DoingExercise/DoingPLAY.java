/*
 * Runs one exercise of a workout plan on screen and counts up the total workout time while it
 * plays. onCreateView reads the plan, the exercise's position and the elapsed time from the
 * fragment arguments, then loads the exercise from the local databases. It shows the exercise as
 * an animated GIF and starts a one-second timer that adds to totalTime. Skip replaces this screen
 * with DoingBREAK for the next exercise, or with Fragment_End after the last one, and passes
 * totalTime on. Pausing swaps the GIF for a still image and stops the timer. Quitting through the
 * back-key dialog logs a partial result and closes the activity.
 */
package torrevan.workout.noequipment.DoingExercise;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;

import torrevan.workout.noequipment.Activities.ChoiNhacTheoYC;
import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoingPLAY extends Fragment {

    private ImageView imgTinh;
    private ExerciseDangPlay exercise;
    private WebView imgDoing;
    private TextView txtRep;
    private TextView txtNameDoing;
    private TextView txtPauseResume , txtDes , txtTimeRemaining , txtSkipinDoing;
    /**
     * sttBAITAP is the zero-based position of the current exercise in the plan, soBaiTapTrongPlan
     * is the number of exercises in the plan, and breakTimeGet is only passed on to the next
     * screen.
     */
    private int sttBAITAP, idPlanGet, soBaiTapTrongPlan, breakTimeGet, idExerciseDangPlay;
    /**
     * Flipped by each back-key event so that only every other event opens the quit dialog.
     */
    private boolean chuaTaoDialog=true;
    private boolean isPlaying=true , isSoundOn,isScreen;
    private TextToSpeech tts;
    /**
     * Milliseconds of workout so far, carried from screen to screen through the "TotalTime"
     * argument.
     */
    private int totalTime ;
    private CountDownTimer countDownTimer ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View doing_view = inflater.inflate(R.layout.frag_doing_play, container, false);
        khaiBaovaAnhXa(doing_view);
        // Both settings are stored as strings: any value other than "true" turns the feature off,
        // and a missing key counts as on.
        SharedPreferences preferences = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        String soundonoff = preferences.getString("isSoundOn", "true");
        if (soundonoff.equals("true")) {
            isSoundOn = true;
        } else isSoundOn = false;

         soundonoff = preferences.getString("isScreen", "true");
        if (soundonoff.equals("true")) {
            isScreen = true;
        } else isScreen = false;
        if (isScreen){
            // The keep-screen-on flag is added to the activity's window and is not cleared
            // anywhere in this class.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        xuLyKhiNhanPhimBack(doing_view);
        Bundle bundle = getArguments();

        // "STTPLAY" falls back to -1 when missing. "id2plan" arrives as text and must be numeric,
        // or parseInt throws.
        sttBAITAP = bundle.getInt("STTPLAY", -1);
        totalTime = bundle.getInt("TotalTime" ,0);
        idPlanGet = Integer.parseInt(bundle.getString("id2plan", "0"));
        idExerciseDangPlay = bundle.getInt("idExerciseCurrent");
        breakTimeGet = bundle.getInt("break2", 15);
        // This must run before the lines below, because it fills exercise and soBaiTapTrongPlan.
        prepareListExercise();

        txtNameDoing.setText(exercise.getNameExercise());
        txtDes.setText(exercise.getDesExercise());
        getActivity().setTitle(exercise.getNameExercise());
        txtRep.setText(exercise.getRep() + " " + getString(R.string.td_reps));
        String path = "file:///android_asset/" + exercise.getPathExercise() + ".gif";
        WebSettings webSettings = imgDoing.getSettings();

        // Wide viewport with overview mode makes the WebView scale the GIF to fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        imgDoing.loadUrl(path);
        // The timer starts as soon as the view is built, which matches isPlaying starting as true.
        demnguocthoiGian();
        txtSkipinDoing.setOnClickListener(new SkipExerciseListener());
        txtPauseResume.setOnClickListener(new PauseResumeClickListener());
        return doing_view;
    }
    private void demnguocthoiGian() {


        // The timer is used only for its one-second ticks, counting up. Each run lasts 100 s and
        // onFinish starts it again, so an unpaused run keeps counting until it is cancelled.
        countDownTimer = new CountDownTimer(100000, 1000) {

            public void onTick(long millisUntilFinished) {
                  // Example: totalTime 74000 becomes 75000 and shows "01:15". Minutes are not
                  // wrapped at an hour, so 3600000 shows "60:00".
                  totalTime = totalTime+1000;
                txtTimeRemaining.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(totalTime),
                        TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime))
                ));

            }
            public void onFinish() {
                start();
            }
        }.start();
    }
    /**
     * Leaves this exercise for the next screen. It is used by the skip button, and the only way on
     * from this screen.
     */
    private void StartDoingBREAK() {

       // With 5 exercises the threshold is 3: position 4 (the last) goes to the end screen, and
       // position 3 goes to a break before position 4.
       if (sttBAITAP > soBaiTapTrongPlan - 2) {
           // English uses ChoiNhacTheoYC.startSpecial with the sound setting. Other languages
           // speak the localized strings through playTTS, which does nothing when sound is off.
           if (new LanguageReturn(getActivity()).getLanguage().equals("en")){
               ChoiNhacTheoYC.startSpecial(getActivity(),3,isSoundOn);
           }
           else playTTS(getString(R.string.complete) + ". " + getString(R.string.congratulations));
            Bundle bundle = new Bundle();

            bundle.putInt("TotalTime",totalTime);
            bundle.putInt("break2", breakTimeGet);
            bundle.putString("id2plan", "" + idPlanGet);
            Fragment_End fragment_end = new Fragment_End();
            fragment_end.setHasOptionsMenu(true);
            FragmentTransaction trans3 =  getActivity().getSupportFragmentManager().beginTransaction();
            trans3.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right);
            fragment_end.setArguments(bundle);
            trans3.replace(R.id.fragdo, fragment_end);
            trans3.commit();

       }
       else {
           // The next exercise's id is found by reading every exercise id of the plan and taking
           // the entry after the current position.
           Fragment fragment = new DoingBREAK();
           FragmentTransaction transaction = getFragmentManager().beginTransaction();
           transaction.setCustomAnimations(R.anim.enter_from_right,
                   R.anim.exit_to_left,
                   R.anim.enter_from_left,
                   R.anim.exit_to_right);
           Bundle bundle = new Bundle();
           List<Integer> listIdExercise = new ArrayList<>();
           SQLiteDatabase dat2 = getActivity().openOrCreateDatabase("dat2",
                   Context.MODE_PRIVATE, null);

           listIdExercise.clear();
           String tableName;
           // Plan ids above 500 live in Sheet_Plan and the rest in Sheet1, so 501 reads Sheet_Plan
           // and 500 reads Sheet1.
           if (idPlanGet > 500) {
               tableName = "Sheet_Plan";
           } else tableName = "Sheet1";

           Cursor cursor = dat2.query(tableName, new String[]{"ID"}, "IDPlan LIKE ?", new String[]{"" + idPlanGet}, null, null, null);

           while (cursor.moveToNext())
               listIdExercise.add(cursor.getInt(0));
           cursor.close();
           dat2.close();
           bundle.putInt("TotalTime",totalTime);
           bundle.putInt("STTREST", sttBAITAP + 1);
           // This assumes the query returns rows in the same order the positions were counted in.
           bundle.putInt("idExerciseCurrent", listIdExercise.get(sttBAITAP + 1));
           bundle.putInt("break2", breakTimeGet);
           bundle.putString("id2plan", "" + idPlanGet);
           fragment.setArguments(bundle);
           transaction.replace(R.id.fragdo, fragment);
           transaction.commit();
       }
    }

    /**
     * Loads the current exercise and counts the plan's exercises. The row comes from dat2 by
     * exercise and plan id, and the name and description come from database_fix in the app's
     * language.
     */
    private void prepareListExercise() {

        SQLiteDatabase dat2 = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase database_fix = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        String tableName;

        if (idPlanGet > 500) {
            tableName = "Sheet_Plan";
        } else tableName = "Sheet1";
        Cursor cursor = dat2.query(tableName, new String[]{"Path", "ID" , "Reps","numsound"}, "ID LIKE ? AND IDPlan LIKE ?",
                new String[]{"" + idExerciseDangPlay, "" + idPlanGet}, null, null, null);
        // If several rows match, the exercise built from the last row read is kept.
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            int id = cursor.getInt(1);
            String rep = cursor.getString(2);
            String numsound = cursor.getString(3);
            Cursor text = database_fix.query("exercise", new String[]{"name","des"}, "id LIKE ? AND lang LIKE ?",
                    new String[]{""+ idExerciseDangPlay, new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            // moveToFirst is expected to find a row for this id and language before the columns
            // are read.
            text.moveToFirst();
            String action = text.getString(0);
            String dess = text.getString(1);
            text.close();
            // Reps and numsound are stored as text and parsed here, so they must be numeric.
            exercise = new ExerciseDangPlay(id, Integer.parseInt(rep), Integer.parseInt(numsound) , action, path,dess);

        }
        cursor.close();
        List<String> listExercise = new ArrayList<>();
        listExercise.clear();
        Cursor actions = dat2.query(tableName, new String[]{"Action"}, "IDPlan LIKE ?", new String[]{"" + idPlanGet}, null, null, null);
        while (actions.moveToNext())
            listExercise.add(actions.getString(0));
        actions.close();
        // The plan's row count drives both the last-exercise test in StartDoingBREAK and the quit
        // percentage.
        soBaiTapTrongPlan = listExercise.size();
        dat2.close();
        database_fix.close();


    }


    private void khaiBaovaAnhXa(View doing_view) {
        imgTinh = (ImageView) doing_view.findViewById(R.id.imgTinh);
        // The still image stays hidden until the user pauses.
        imgTinh.setVisibility(View.GONE);
        txtDes = (TextView) doing_view.findViewById(R.id.desCriptxt);
        imgDoing = (WebView) doing_view.findViewById(R.id.imgDoingPlay);
        txtRep = (TextView) doing_view.findViewById(R.id.txtRepTotal);
        txtNameDoing = (TextView) doing_view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = (TextView) doing_view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = (TextView) doing_view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = (TextView) doing_view.findViewById(R.id.txtSkipinDoing);


    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The timer is cancelled on every way out of the fragment so that its ticks stop
            // touching these views.
            countDownTimer.cancel();
        }catch (Exception e){
            Log.e("Exercise", e.toString());
        }

    }

    @Override
    public void onPause() {
        // Marking the screen paused means the next tap on the pause/resume button starts a fresh
        // timer. totalTime keeps its value.
        txtPauseResume.setText("\u25BA");
        isPlaying = false;
        try {
            countDownTimer.cancel();
        }catch (Exception e){
            Log.e("Exercise", e.toString());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            countDownTimer.cancel();
        }catch (Exception e){
            Log.e("Exercise", e.toString());
        }
        super.onDestroy();

    }

    private void xuLyKhiNhanPhimBack(View view) {
        // The root view must be focusable and focused, or it never receives the back-key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener());
    }

    /**
     * Cancel only closes the dialog, and Quit logs the workout and ends the activity.
     */
    private AlertDialog taoMotAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.td_tip_exit_work);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.quit, new QuitDialogListener());
        return builder.create();
    }

    /**
     * Saves a partial result into the last row of Sheet2 in myplan5.sqlite, then closes the
     * activity.
     */
    class QuitDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            ContentValues values2 = new ContentValues();
            SQLiteDatabase plans = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);

            // The plan name is read from myplan3. If several rows match, the last name read is the
            // one written.
            Cursor names = plans.query("Sheet1", new String[]{"NamePlan"}, "IDPlan LIKE ?", new String[]{getArguments().getString("id2plan")}, null, null, null);
            while (names.moveToNext())
                values2.put("nameplan", names.getString(0));
            names.close();
            plans.close();

            values2.put("timeend", new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));
            SQLiteDatabase log = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
            Cursor cursor = log.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
            // The row to update is the one whose idcheck comes last in the query's unsorted
            // result.
            cursor.moveToLast();
            String date = cursor.getString(0);
            cursor.close();
            String Date = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());

            values2.put("date", Date);
            values2.put("duration","" + (totalTime));
            // Integer division over the exercises already passed, for example position 2 of 5
            // gives 2*100/5 = 40.
            values2.put("percentage", sttBAITAP * 100 / soBaiTapTrongPlan);
            values2.put("idplan",getArguments().getString("id2plan"));
            values2.put("feel", 0);


            log.update("Sheet2", values2, "idcheck LIKE ?"
                    , new String[]{date});
            log.close();
            arg0.cancel();

            // Finishing the activity removes this fragment, and its onDestroy then cancels the
            // timer.
            getActivity().finish();
        }
    }


    class SkipExerciseListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            StartDoingBREAK();
        }
    }

    /**
     * Toggles on isPlaying. Pausing stops the count, and resuming builds a new timer that goes on
     * from the current totalTime.
     */
    class PauseResumeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (isPlaying) {
                Toast.makeText(getActivity(), getString(R.string.pause_low), Toast.LENGTH_SHORT).show();
                txtTimeRemaining.setText(getString(R.string.pause_low));
                txtPauseResume.setText("\u25BA");
                isPlaying = false;
                // Picasso loads the same GIF asset into an ImageView in place of the WebView.
                Picasso.with(getActivity()).load("file:///android_asset/" + exercise.getPathExercise() + ".gif").into(imgTinh);
                imgTinh.setVisibility(View.VISIBLE);
                imgDoing.setVisibility(View.GONE);
                try {
                    countDownTimer.cancel();
                }catch (Exception e){Log.e("Exexepcion" , e.toString());}

            } else {
                demnguocthoiGian();
                Toast.makeText(getActivity(), getString(R.string.start), Toast.LENGTH_SHORT).show();
                txtPauseResume.setText("||");
                isPlaying = true;
                imgTinh.setVisibility(View.GONE);
                imgDoing.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Ends the activity once an ad is closed.
     */
    class AdClosedListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            getActivity().finish();
        }
    }

    class BackKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Each back-key event is consumed, whatever its action. One event opens the dialog and
            // the next only resets the flag, so back never reaches the activity from here.
            if ((i == KeyEvent.KEYCODE_BACK)) {
                if (chuaTaoDialog) {
                    taoMotAlertDialog().show();
                    chuaTaoDialog=false;
                    return true;

                } else {
                    chuaTaoDialog=true;
                    return true;
                }

            }

            return false;
        }
    }
    /**
     * Creates a new TextToSpeech engine each time and speaks only once it reports ready.
     */
    private void playTTS(final String stringToPlay) {
        if (isSoundOn)  {
            // The engine may get ready after this screen has been replaced, so the activity is
            // kept here for onInit.
            final Context context = getActivity();
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener()
            {
                @Override
                public void onInit(int status)
                {
                    if (status == TextToSpeech.SUCCESS)
                    {
                        // The engine is set to the locale of the app's current configuration.
                        int result = tts.setLanguage(context.getResources().getConfiguration().locale);

                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                        {
                            Log.e("TTS", "This Language is not supported");
                        }

                        // Speech is still attempted after an unsupported-language result; the
                        // failure is only logged.
                        speak(stringToPlay);

                    }
                    else
                    {
                        Log.e("TTS", "Initilization Failed!");
                    }
                }
            });
        }
    }
    private void speak(String text)
    {
        // The four-argument speak is used from Lollipop on. QUEUE_FLUSH drops anything still
        // queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        else tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}

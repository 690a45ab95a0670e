/*
 * onCreateView reads the next exercise's asset path, name and description from
 * database_fix.sqlite, shows its GIF and starts a countdown of break2 seconds. Both the timer's
 * end and the skip button call startDoingPlay. That method cancels the timer and swaps in
 * DoingPLAY with a copy of these arguments, so the plan's state moves on only through the bundle.
 */
package torrevan.workout.noequipment.DoingExercise;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import torrevan.workout.noequipment.Activities.LanguageReturn;
import torrevan.workout.noequipment.R;

/**
 * The rest before a plan's exercise. It counts down break2 seconds, shows the coming exercise, and
 * then, or on skip, hands its arguments to DoingPLAY with STTPLAY = STTREST.
 */
public class DoingBREAK extends Fragment {
    /**
     * Shared by onCreateView, startDoingPlay and onPause; it is set once the view is built.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counts timer ticks to fill the progress bar, whose maximum is the break length in seconds.
     */
    private int progress = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doing_break, container, false);
        final TextView txtCountDown = (TextView) view.findViewById(R.id.txt_cd_break);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        int breakTime = getArguments().getInt("break2", 15);

        SQLiteDatabase database = getActivity().openOrCreateDatabase("database_fix.sqlite", Context.MODE_PRIVATE, null);
        // The id is turned into text for the LIKE arguments. Both queries below need a matching
        // row, or reading the empty cursor throws.
        String id = "" + getArguments().getInt("idExerciseCurrent");
        // This Sheet1 lives in database_fix.sqlite, a different file from the dat2 whose Sheet1
        // DoingActivity reads.
        Cursor cursor = database.query("Sheet1", new String[]{"Path"}, "ID LIKE ?", new String[]{id}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        cursor = database.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?",
                new String[]{id, new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
        cursor.moveToFirst();
        ((TextView) view.findViewById(R.id.txtNameExercise_Break)).setText(cursor.getString(0));
        ((TextView) view.findViewById(R.id.desCriptxt)).setText(cursor.getString(1));
        cursor.close();
        database.close();

        WebView imgGIF = (WebView) view.findViewById(R.id.img_IMGGIF);
        WebSettings webSettings = imgGIF.getSettings();
        // A wide viewport with overview mode scales the GIF to the WebView's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The path gets ".gif" appended, so a path of pushup loads pushup.gif from the app's
        // assets folder.
        imgGIF.loadUrl("file:///android_asset/" + path + ".gif");
        // The video guide button stays hidden during the break.
        view.findViewById(R.id.videoGuide).setVisibility(View.GONE);

        progressBar.setMax(breakTime);
        txtCountDown.setText(breakTime + getString(R.string.td_seconds));
        countDownTimer = new CountDownTimer(breakTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress(++progress);
                // Rounds the remaining time to whole seconds, so 9,980 ms shows as 10 where
                // integer division would show 9.
                txtCountDown.setText(Math.round(millisUntilFinished / 1000.0f) + getString(R.string.td_seconds));
            }

            @Override
            public void onFinish() {
                startDoingPlay();
            }
        }.start();
        view.findViewById(R.id.textButtonSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDoingPlay();
            }
        });
        return view;
    }

    private void startDoingPlay() {
        // Cancelling first stops a skip from being followed by onFinish starting a second
        // DoingPLAY.
        countDownTimer.cancel();
        // Copies every key, including idExerciseCurrent, TotalTime, break2 and id2plan, and then
        // adds STTPLAY.
        Bundle bundle = new Bundle(getArguments());
        bundle.putInt("STTPLAY", getArguments().getInt("STTREST"));
        Fragment fragment = new DoingPLAY();
        fragment.setArguments(bundle);
        // The first two animations slide the new screen in from the right. The last two apply only
        // when this transaction is popped from the back stack.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.fragdo, fragment).commit();
    }

    @Override
    public void onPause() {
        // Stops the countdown so it cannot fire a fragment transaction after the screen has gone.
        countDownTimer.cancel();
        super.onPause();
    }
}

/*
 * Shows the end-of-workout screen: total duration, a feeling rating and buttons to repeat, set a
 * reminder, share or go back. When its view is created it writes a full result (100 percent, feel
 * 0) into the last row of Sheet2 in myplan5.sqlite. Picking a feeling later rewrites only that
 * row's feel column. The duration and plan id come from the arguments DoingPLAY sets.
 */
package torrevan.workout.noequipment.DoingExercise;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import torrevan.workout.noequipment.Activities.SettingAndReminderActivity;
import torrevan.workout.noequipment.Activities.ShareIMG;
import torrevan.workout.noequipment.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class Fragment_End extends Fragment {
    private TextView txbtn_do_it_again, txbtn_reminder, txbtn_share, txt_totalTime, txbtn_feedback;
    private LinearLayout linearLayout;


    /**
     * Always 0 when the result row is written, so the first saved feel is 0 until a radio choice
     * overwrites it.
     */
    private int feelingLEVEL;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__end_doing, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.lin);

        // The views must be bound before the next call attaches listeners to them.
        khoiTaoVaAnhXa(view);
        batSuKienTrenCactxtButton();
        feelingLEVEL = 0;
        onRadioButtonClicked(view);
        getActivity().setTitle(getString(R.string.congratulations));
        ghiDuLieuVaoDataBase();

        return view;
    }
    /**
     * Writes rating i into the feel column of the row whose idcheck comes last in an unsorted
     * query of Sheet2, the same row the first save updates.
     */
    private void updateDatabase(int i) {
        SQLiteDatabase log = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = log.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        cursor.moveToLast();

        String date = cursor.getString(0);
        cursor.close();
        ContentValues values1 = new ContentValues();
        values1.put("feel", i);

        log.update("Sheet2", values1, "idcheck LIKE ?"
                , new String[]{date});
        log.close();
    }
    /**
     * Fills that row with the end time as HH:mm, today's date as MM/dd/yyyy, the duration in
     * milliseconds as text, the plan id and feel.
     */
    private void ghiDuLieuVaoDataBase() {

        ContentValues values2 = new ContentValues();
        values2.put("timeend", new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));
        SQLiteDatabase log = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = log.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        cursor.moveToLast();
        String date = cursor.getString(0);
        cursor.close();
        String Date = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        int duration = getArguments().getInt("TotalTime", 0);

        values2.put("date", Date);
        values2.put("duration", "" + (duration));
        // Reaching this screen means every exercise was done, so the percentage is fixed at 100.
        values2.put("percentage", 100);
        values2.put("idplan", getArguments().getString("id2plan"));
        values2.put("feel", feelingLEVEL);


        log.update("Sheet2", values2, "idcheck LIKE ?"
                , new String[]{date});
        log.close();
    }

    /**
     * Called directly with the root view to attach the rating listener, not through a layout
     * click.
     */
    public void onRadioButtonClicked(View view) {


        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.feel_level);


        radioGroup.setOnCheckedChangeListener(new FeelLevelListener());
    }

    private void batSuKienTrenCactxtButton() {
        txbtn_do_it_again.setOnClickListener(new DoAgainListener());

        txbtn_reminder.setOnClickListener(new ReminderListener());

        txbtn_share.setOnClickListener(new ShareListener());
    }

    private void khoiTaoVaAnhXa(View view) {

        txt_totalTime = (TextView) view.findViewById(R.id.txt_totalTime);
        int duration = getArguments().getInt("TotalTime", 0);
        // The "TotalTime" milliseconds are shown as minutes and seconds, for example 125000 gives
        // "02:05".
        txt_totalTime.setText(getString(R.string.duration) + " : " + String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        ));
        txbtn_do_it_again = (TextView) view.findViewById(R.id.button_do_it_again);
        txbtn_reminder = (TextView) view.findViewById(R.id.button_reminder);
        txbtn_share = (TextView) view.findViewById(R.id.button_share);
        Button btndone_f = (Button) view.findViewById(R.id.backToback);

        btndone_f.setOnClickListener(new BackToActivityListener());


    }

    class BackToActivityListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }}

    class ShareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new ShareIMG().shareIMG(getActivity(),linearLayout) ;
        }
    }

    class ReminderListener implements View.OnClickListener {



        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SettingAndReminderActivity.class);
            intent.putExtra("ReSe", "Reminder");
            startActivity(intent);
        }
    }

    class DoAgainListener  implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From Honeycomb on the activity is recreated in place. Older versions finish it
                // and start it again with its own intent.
                getActivity().recreate();
            } else {
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
            }

        }
    }

    class FeelLevelListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // The five radio ids map to ratings 1 to 5. Any other id writes nothing.
            switch (checkedId) {

                case R.id.feel_level0:
                    updateDatabase(1);
                    break;
                case R.id.feel_level1:
                    updateDatabase(2);
                    break;
                case R.id.feel_level2:
                    updateDatabase(3);
                    break;
                case R.id.feel_level3:
                    updateDatabase(4);
                    break;
                case R.id.feel_level4:
                    updateDatabase(5);
                    break;


            }

        }
    }


}

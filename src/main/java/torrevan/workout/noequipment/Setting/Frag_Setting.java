/*
 * Builds the settings screen: it loads an optional ad, binds the rows and two switches, and wires
 * their handlers. The sound and screen-on switches mirror string flags in the "YourPlan"
 * preferences and write each change straight back. The language and reminder rows swap
 * Frag_Language or Frag_Reminder into the activity's container and add that change to the back
 * stack. The reset row asks for confirmation. It then wipes preferences, reminder alarms and
 * several plan, challenge and favourite tables, and recreates the activity so screens reload the
 * cleared state.
 */
package torrevan.workout.noequipment.Setting;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import torrevan.workout.noequipment.Activities.Torrevan_Const;
import torrevan.workout.noequipment.R;
import torrevan.workout.noequipment.Reminder.Frag_Reminder;

public class Frag_Setting extends Fragment {


    private LinearLayout linearLanguage,txtResetData,txtShareApp,txtContactUs,txtReminder,txtRatingApp;
    private LinearLayout linearDateTimeFormat;
    private SwitchCompat swichcompatSound,swichCompatScreenOn;
    /**
     * Initial switch states read from preferences; after setup the switches themselves hold the
     * live values.
     */
    private boolean isSoundOn,isScreen;

    public Frag_Setting() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_setting, container, false);

        // The title holds while this fragment is attached; onDetach puts the app name back.
        getActivity().setTitle(getString(R.string.setting));


        // The ad view is only asked to load when this constant flag is on; otherwise no request is
        // made.
        if (Torrevan_Const.isActive_adMob){
            NativeExpressAdView adView=(NativeExpressAdView)view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }


        // Views must be bound first, because the listener and switch setup below use these fields.
        khaibaovaAnhXa(view);
        xuLyOnClickListenner();
        xuLyonSwichCompat();
        return view;
    }

    private void xuLyonSwichCompat() {
        final SharedPreferences sharedPreferences=getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);



        //amthanh
        String sound=sharedPreferences.getString("isSoundOn", "true");
        // Flags are stored as the strings "true" or "false". A missing key counts as "true", so
        // sound is on by default and after a reset.
        if(sound.equals("true"))
        {
            isSoundOn=true;
        }else {isSoundOn=false;}
        // setChecked runs before the listener is attached, so loading the saved state does not
        // write it back.
        swichcompatSound.setChecked(isSoundOn);
        swichcompatSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // isChecked+"" turns the boolean into "true" or "false", the same form the reads
                // above compare against.
                editor.putString("isSoundOn",isChecked+"");
                editor.commit();
            }
        });



        //manhinhsang
        String screen=sharedPreferences.getString("isScreen", "true");
        // Same string rule as sound: an absent key means on.
        if(screen.equals("true"))
        {
            isScreen=true;
        }      else {isScreen=false;}

        swichCompatScreenOn.setChecked(isScreen);
        swichCompatScreenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("isScreen",isChecked+"");
                editor.commit();
            }
        });
    }

    private void xuLyOnClickListenner() {
        linearLanguage.setOnClickListener(new OpenLanguageListener());
        txtReminder.setOnClickListener(new OpenReminderListener());
        txtResetData.setOnClickListener(new ResetDataClickListener());
    }

    // Reset data
    private void resetData(){
        // delete datashared
        SharedPreferences.Editor editor=getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE).edit();
        // clear drops every key in "YourPlan", including the saved language label and both switch
        // flags, so each falls back to its default on the next read.
        editor.clear();
        editor.commit();
        // delete reminder
        SQLiteDatabase database=getActivity().openOrCreateDatabase("myplan3",Context.MODE_PRIVATE,null);
        // Each reminder's alarm is cancelled by its id before the rows are deleted, since the ids
        // are only known from these rows; deleting first would leave the alarms scheduled.
        Cursor reminders=database.query("Reminder",new String[]{"id"},null,null,null,null,null);
        while (reminders.moveToNext()){
            Frag_Reminder.cancelAlarm(getActivity(),reminders.getInt(0));
        }
        reminders.close();
        database.delete("Reminder",null,null);
        database.delete("Sheet1",null,null);
        database.close();

        // delete day row plan
        database=getActivity().openOrCreateDatabase("myplan5.sqlite",Context.MODE_PRIVATE,null);
        database.delete("Sheet1",null,null);
        database.delete("Sheet2",null,null);
        database.delete("Sheet3",null,null);
        database.close();

        // reset challenges
        database=getActivity().openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        database.delete("Sheet1",null,null);
        ContentValues con=new ContentValues();
        con.putNull("datedone");
        con.putNull("timedoing");
        // With no where clause, every challenge detail row loses its completion date and time.
        database.update("DetailChallenge",con,null,null);

        ContentValues contentValues=new ContentValues();
        contentValues.put("day",1);
        contentValues.put("today",1);
        contentValues.putNull("datecreate");
        contentValues.putNull("numex");
        // Every challenge goes back to day 1 with today 1, and its creation date and exercise
        // count are cleared.
        database.update("Challenge",contentValues,null,null);
        database.close();



        // delete notify favorite
        database=getActivity().openOrCreateDatabase("database_fix.sqlite",Context.MODE_PRIVATE,null);
        ContentValues contentValues1=new ContentValues();
        // The plan list's stars are mainextra.fav: its rows are kept, and only the flag drops to 0.
        contentValues1.put("fav",0);
        database.update("mainextra",contentValues1,null,null);
        database.close();
    }

    private void khaibaovaAnhXa(View view) {
        linearLanguage=(LinearLayout)view.findViewById(R.id.linearLanguage);
        txtResetData=(LinearLayout)view.findViewById(R.id.txtResetData);
        txtReminder= (LinearLayout)view.findViewById(R.id.txtReminder);
        swichcompatSound=(SwitchCompat)view.findViewById(R.id.swichcompatSound);
        swichCompatScreenOn=(SwitchCompat)view.findViewById(R.id.swichCompatScreenOn);

        TextView title_language = (TextView) view.findViewById(R.id.txt_nameLanguage);
        SharedPreferences preferences=getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);
        // Shows the saved language label, or "English" when none is stored, as after a reset.
        title_language.setText(preferences.getString("DES_SAVE_SEND","English"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().setTitle(getString(R.string.app_name));
    }


    class OpenLanguageListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Replacing the shared container and adding to the back stack lets Back return to this
            // settings screen.
            getFragmentManager().beginTransaction().replace(R.id.frag_null_activity,new Frag_Language()).addToBackStack(null).commit();
        }
    }

    class OpenReminderListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Fragment fragment=new Frag_Reminder();
            FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit: forward navigation
            // slides in from the right, and Back slides the other way.
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right);
            fragmentTransaction.replace(R.id.frag_null_activity,fragment);
            fragmentTransaction.addToBackStack("Reminder");
            fragmentTransaction.commit();
        }
    }

    class ResetDataClickListener implements View.OnClickListener{

        @Override
        public void onClick(final View view) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.td_reset_current_level)
                    .setMessage(R.string.reset_app_tip)
                    .setPositiveButton(android.R.string.yes, new ConfirmResetListener())
                    .setNegativeButton(android.R.string.no, new CancelResetListener())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
        class ConfirmResetListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetData();
                // Recreating the activity rebuilds this fragment, so the switches and labels
                // re-read the cleared preferences.
                getActivity().recreate();
            }
        }
        class CancelResetListener implements DialogInterface.OnClickListener
        {

            /**
             * Does nothing beyond the dialog's own dismissal on a button press.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }
    }

}

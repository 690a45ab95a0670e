/*
 * Lets the user pick an app language from a radio list and applies it at once. The fragment fills
 * a RadioGroup from two parallel arrays. Its check listener maps the chosen button back to a code,
 * saves code and label to the "YourPlan" preferences and switches the Resources locale. It then
 * relaunches SettingAndReminderActivity and finishes the current activity. getCurrentLocale reads
 * the active locale back, using the API that fits the running platform version.
 */
package torrevan.workout.noequipment.Setting;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import torrevan.workout.noequipment.Activities.SettingAndReminderActivity;
import torrevan.workout.noequipment.R;

import java.util.Locale;

public class Frag_Language extends Fragment {

    /**
     * Last chosen language code; it is only assigned inside the check listener and is not restored
     * when the view is rebuilt.
     */
    private String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment__language,container,false);
        // Parallel to languageCodes below: the label at index i belongs to the language code at
        // index i. Both arrays must change together and keep the same order.
        final String[] languageNames= {"English","French","Hindi","Hrvatski","Italiano","Japanese","Korean","Dutch", "Bulgarian","Danish","Deutsch","Spanish","Polish","Russian","Serbian","Turkish", "Українська"};
        final String[] languageCodes={"en","fr","hi","hr","it","ja", "ko", "nl", "bg","da","de", "es", "pl","ru","sr", "tr", "uk"};
        RadioGroup radioGroup=(RadioGroup)view.findViewById(R.id.radio_language);
        // Buttons are added in languageNames order, so a button's position in the group is the
        // array index read back in the listener.
        for(CharSequence c: languageNames)
        {
            RadioButton radioButton=new RadioButton(getActivity());
            radioButton.setText(c);
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The checkedId argument is not used. The checked button is looked up and turned
                // into its child index, so picking "Italiano", the fifth button, gives index 4 and
                // code "it".
                int check_id=group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                language=languageCodes[check_id];

                SharedPreferences preferences=getActivity().getSharedPreferences("YourPlan",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=preferences.edit();
                // NAME_SAVE_SEND keeps the code and DES_SAVE_SEND the display label; the settings
                // screen reads DES_SAVE_SEND for its language row.
                editor.putString("NAME_SAVE_SEND", language);
                editor.putString("DES_SAVE_SEND", languageNames[check_id]);
                editor.commit();
                Resources resources= getActivity().getResources();
                DisplayMetrics dm=resources.getDisplayMetrics();
                Configuration configuration=resources.getConfiguration();
                // setLocale exists from API 17; older versions only have the public locale field.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                    configuration.setLocale(new Locale(language.toLowerCase()));
                else
                    configuration.locale = new Locale(language.toLowerCase());
                resources.updateConfiguration(configuration, dm);
                // Starting a fresh activity and finishing this one makes its layouts inflate again
                // under the new configuration; the extra "ReSe" is sent with the value "Setting".
                Intent intent=new Intent(getActivity(), SettingAndReminderActivity.class);
                intent.putExtra("ReSe","Setting");
                startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Locale getCurrentLocale(){
        // From API 24 a configuration holds a locale list whose first entry is the primary locale;
        // older versions expose a single locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else{
            return getResources().getConfiguration().locale;
        }
    }
}

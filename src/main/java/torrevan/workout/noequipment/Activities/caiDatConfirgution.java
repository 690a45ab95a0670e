/*
 * Reads the language through LanguageReturn and writes it as the locale of the app's Resources.
 * Strings loaded afterwards use that locale, while views already showing text keep their text
 * until they are rebuilt.
 */
package torrevan.workout.noequipment.Activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the saved language to the app's resources, as Frag_Language does when it is chosen.
 */
public class caiDatConfirgution {
    private Context context;

    public caiDatConfirgution(Context context) {
        this.context = context;
    }

    public void okSetting() {
        String language = new LanguageReturn(context).getLanguage();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // setLocale exists only from API 17, so older devices set the locale field directly. The
        // code is lowercased either way, so a saved "EN" gives the locale "en".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            configuration.setLocale(new Locale(language.toLowerCase()));
        else
            configuration.locale = new Locale(language.toLowerCase());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

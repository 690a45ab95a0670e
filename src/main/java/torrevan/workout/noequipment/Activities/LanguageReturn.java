/*
 * Reads the preference on every call, so the value follows the latest save rather than the one
 * current at construction.
 */
package torrevan.workout.noequipment.Activities;

import android.content.Context;

/**
 * The language code saved in settings, "en" when none is saved.
 */
public class LanguageReturn {
    private Context context;

    public LanguageReturn(Context context) {
        this.context = context;
    }

    public String getLanguage() {
        // Uses MainActivity's preference file and key names.
        return context.getSharedPreferences(MainActivity.SHAREPRE, Context.MODE_PRIVATE)
                .getString(MainActivity.NAME_SAVE, "en");
    }
}

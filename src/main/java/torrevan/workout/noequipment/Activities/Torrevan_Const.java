/*
 * Plain static values read across the app.
 */
package torrevan.workout.noequipment.Activities;

/**
 * Ad placement ids and the switch that turns every ad call on or off.
 */
public class Torrevan_Const {
    public static final String FB_INTRESTITIAL_AD_PUB_ID = "FB_INTERSTITIAL_PLACEMENT";
    public static final String FB_BANNER_AD_PUB_ID = "FB_BANNER_PLACEMENT";
    public static final String APP_PACKAGE = "torrevan.workout.noequipment";
    /**
     * A mutable static: a change holds for the whole process until it ends and is not saved
     * anywhere.
     */
    public static boolean isActive_adMob = true;
}

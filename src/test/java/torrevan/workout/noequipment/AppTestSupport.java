/*
 * Static helpers that the Robolectric tests share: starting the app, following the activity
 * another one started, running the main looper, and sending real touch events to rows and views.
 * They also find views by type and read or change the app's SQLite databases directly. Each helper
 * idles or closes what it uses, so tests can call them in any order.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import torrevan.workout.noequipment.Activities.MainActivity;

import java.time.Duration;

/**
 * What the tests share: a fresh install started from MainActivity, taps on list rows, the main
 * looper and the app's databases.
 */
public class AppTestSupport {

    /** Starts the app as a fresh install does, so the bundled databases are in place. */
    public static MainActivity startApp() {
        // setup takes the activity through create, start and resume and makes it visible, as a
        // launch does.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the given one started last, created from the intent it started. */
    public static <T extends Activity> T open(ContextWrapper from, Class<T> type) {
        return openController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> openController(ContextWrapper from, Class<T> type) {
        // The intent is taken off the shadow's record of started activities, so a later call no
        // longer sees it. With none started, it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void idle() {
        // Runs every task already queued on the main looper without moving the clock, so delayed
        // work keeps waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        // Moves the clock on by the given seconds and runs every task that falls due within them;
        // this is how timers and countdowns are advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A tap on a row, as a finger gives it: down then up, which RecyclerItemClickListener reads. */
    public static void tapRow(RecyclerView recyclerView, int position) {
        // Scrolling first makes the row laid out, since findViewHolderForAdapterPosition finds no
        // holder for a row that is not.
        recyclerView.scrollToPosition(position);
        idle();
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the RecyclerView, the same frame its touch events
        // use, so this point is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down at the same spot, close enough to count as a tap
        // rather than a long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A tap at the view's place on the screen: the window hands it to whatever is on top there. */
    public static void tap(Activity activity, View view) {
        idleFor(1);
        int[] at = new int[2];
        // Window coordinates are needed because the event enters at the decor view, not at the
        // view itself.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of the popup menu that is showing, by its place in the menu. */
    public static void clickPopupItem(int position) {
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = listIn(popup.getContentView());
        // The click goes through the list's item-click handling with no view, so the menu item is
        // chosen by position alone.
        items.performItemClick(null, position, position);
        idle();
    }

    private static ListView listIn(View view) {
        return (ListView) find(view, ListView.class);
    }

    /** The action bar's menu, as the activity and its fragments filled it. */
    public static Menu optionsMenu(Activity activity) {
        // Invalidating and then idling rebuilds the menu, so items that fragments added or changed
        // since the last build are included.
        activity.invalidateOptionsMenu();
        idle();
        return ((ActionMenuView) find(activity.getWindow().getDecorView(), ActionMenuView.class)).getMenu();
    }

    /**
     * A depth-first search that returns the first view of the type in child order, counting the
     * given view itself, or null when none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The image Picasso loads on its own thread into the view, once it is there. */
    public static Drawable loaded(ImageView view) {
        // Polls up to 100 times, 20 ms apart, about two seconds in all, idling each time so
        // Picasso's result can reach the view. It returns null if no image arrived.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            SystemClock.sleep(20);
            idle();
        }
        return view.getDrawable();
    }

    public static Fragment shown(AppCompatActivity activity, int containerId) {
        // Idling first commits pending fragment transactions, so the fragment found is the one now
        // in the container.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The first column of the first row the query answers, or null. */
    public static String value(String database, String sql, String... args) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    public static void execute(String database, String sql, Object... args) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
        // Each call opens and closes the database, so the app sees the change the next time it
        // opens it.
        db.execSQL(sql, args);
        db.close();
    }
}

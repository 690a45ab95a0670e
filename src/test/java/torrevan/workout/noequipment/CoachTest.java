/*
 * Drives the coach screen through its category list, an exercise grid, search, an exercise's
 * details and its video page, and checks what each step shows. Every test starts from openCoach,
 * which launches the app, taps the fourth home card and keeps the ExerciseCoach that open returns.
 * The category grid, the details and the video all appear in the same frag_exercise_coach
 * container, so each step reads that container again with shown rather than keeping an earlier
 * fragment. Native graphics mode lets the icon checks read real pixel colours.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torrevan.workout.noequipment.AppTestSupport.loaded;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.optionsMenu;
import static torrevan.workout.noequipment.AppTestSupport.row;
import static torrevan.workout.noequipment.AppTestSupport.shown;
import static torrevan.workout.noequipment.AppTestSupport.startApp;
import static torrevan.workout.noequipment.AppTestSupport.tapRow;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.Coach.ExerciseCoach;
import torrevan.workout.noequipment.Coach.Frag_DisplayExerciseCategory;
import torrevan.workout.noequipment.Coach.Frag_View_Exercise;
import torrevan.workout.noequipment.Coach.Frag_YoutubeView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoachTest {
    /**
     * Holds the coach screen opened by openCoach. JUnit runs that method before every test, so the
     * helpers below can rely on this field.
     */
    private ExerciseCoach coach;

    @Before
    public void openCoach() {
        MainActivity main = startApp();
        // HomeScreenTest pairs l_main_4 with ExerciseCoach.
        main.findViewById(R.id.l_main_4).performClick();
        coach = open(main, ExerciseCoach.class);
    }

    /**
     * Taps the category row at this position, then reads the grid from whatever fragment now fills
     * frag_exercise_coach. The cast fails the test if that fragment is not a category grid.
     * Position 1 is Abs.
     */
    private RecyclerView openCategory(int position) {
        tapRow((RecyclerView) coach.findViewById(R.id.rv_songs), position);
        Frag_DisplayExerciseCategory category = (Frag_DisplayExerciseCategory) shown(coach, R.id.frag_exercise_coach);
        return (RecyclerView) category.getView().findViewById(R.id.recyclerDisPlayExercise);
    }

    /**
     * Reads the label of the grid cell at this position.
     */
    private static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.tv_nameExercise)).getText().toString();
    }

    @Test
    public void listsTheSevenCategoriesWithTheirImages() {
        // The category list uses the rv_songs id.
        RecyclerView categories = (RecyclerView) coach.findViewById(R.id.rv_songs);
        assertEquals(7, categories.getAdapter().getItemCount());
        View abs = row(categories, 1);
        assertEquals("Abs", ((TextView) abs.findViewById(R.id.tv_category_name)).getText().toString());
        // The shadow records which resource a drawable was built from, so the row must show the
        // abs drawable itself and not an image that merely looks the same.
        assertEquals(R.drawable.abs, shadowOf(((ImageView) abs.findViewById(R.id.img_category)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void categoryShowsItsExercisesInATwoColumnGrid() {
        RecyclerView grid = openCategory(1);
        // Opening a category also sets the activity title to the category's name.
        assertEquals("Abs", coach.getTitle().toString());
        // Abs holds Crunches, Plank and Mountain Climber. The search test and the details test
        // rely on this order.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Crunches", name(grid, 0));
        assertEquals("Mountain Climber", name(grid, 2));
        // A span count of 2 means two cells to a row.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Decoded for real: a disc in the exercise's own colour on white, Crunches' differing from Plank's.
        Bitmap crunches = ((BitmapDrawable) loaded((ImageView) row(grid, 0).findViewById(R.id.img_iconExercise))).getBitmap();
        Bitmap plank = ((BitmapDrawable) loaded((ImageView) row(grid, 1).findViewById(R.id.img_iconExercise))).getBitmap();
        // The corner pixel samples the background. The centre pixel samples the disc: a 96x96 icon
        // is read at (48, 48).
        assertEquals(Color.WHITE, crunches.getPixel(0, 0));
        assertNotEquals(Color.WHITE, crunches.getPixel(crunches.getWidth() / 2, crunches.getHeight() / 2));
        assertNotEquals(crunches.getPixel(crunches.getWidth() / 2, crunches.getHeight() / 2),
                plank.getPixel(plank.getWidth() / 2, plank.getHeight() / 2));
    }

    /**
     * Expands the search action and types the query without submitting it, because the flag is
     * false. The filter must therefore run on text changes alone. The item is returned so the
     * caller can collapse it.
     */
    private MenuItem search(String query) {
        MenuItem search = optionsMenu(coach).findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(query, false);
        return search;
    }

    @Test
    public void searchNarrowsTheGridOpensAResultAndClosingItBringsAllBack() {
        RecyclerView grid = openCategory(1);
        // The lower-case "plank" still matches "Plank".
        MenuItem search = search("plank");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Plank", name(grid, 0));
        // Collapsing the search view must restore all three rows.
        search.collapseActionView();
        assertEquals(3, grid.getAdapter().getItemCount());

        // A result opens the exercise it shows, not the one at its place in the whole category.
        for (String[] query : new String[][]{{"plank", "Plank"}, {"climber", "Mountain Climber"}}) {
            // In the filtered list, Mountain Climber sits at position 0 but is at position 2 in
            // the full grid. If the tap used the full list, it would open Crunches.
            search(query[0]);
            // The grid is read again on each pass because the details page and Back have swapped
            // fragments in the container.
            tapRow((RecyclerView) shown(coach, R.id.frag_exercise_coach).getView().findViewById(R.id.recyclerDisPlayExercise), 0);
            View details = ((Frag_View_Exercise) shown(coach, R.id.frag_exercise_coach)).getView();
            assertEquals(query[1], ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
            coach.onBackPressed();
        }
    }

    @Test
    public void exerciseShowsItsDetailsAndItsVideoGuide() {
        RecyclerView grid = openCategory(1);
        // Row 1 is Plank. Tapping it replaces the grid with the details fragment in the same
        // container.
        tapRow(grid, 1);
        Frag_View_Exercise details = (Frag_View_Exercise) shown(coach, R.id.frag_exercise_coach);
        View view = details.getView();
        assertEquals("Plank", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hold your body straight on your forearms and toes.",
                ((TextView) view.findViewById(R.id.tv_des)).getText().toString());
        // The animation is loaded into a WebView from the app's assets. The shadow keeps the last
        // URL it was given.
        assertEquals("file:///android_asset/img_/ex2.gif",
                shadowOf((WebView) view.findViewById(R.id.img_Gif)).getLastLoadedUrl());

        // The video button swaps in the video fragment, which loads the embed URL for this
        // exercise and repeats its name.
        view.findViewById(R.id.videoGuide).performClick();
        Frag_YoutubeView video = (Frag_YoutubeView) shown(coach, R.id.frag_exercise_coach);
        assertEquals("https://www.youtube.com/embed/jDwoBqPH0jk",
                shadowOf((WebView) video.getView().findViewById(R.id.webVideo)).getLastLoadedUrl());
        assertEquals("Plank", ((TextView) video.getView().findViewById(R.id.tv_video_name)).getText().toString());

        // Back removes only the video page, so the details must have been left beneath it.
        coach.onBackPressed();
        assertTrue(shown(coach, R.id.frag_exercise_coach) instanceof Frag_View_Exercise);
    }
}

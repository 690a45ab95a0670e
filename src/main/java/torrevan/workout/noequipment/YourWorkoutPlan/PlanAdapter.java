/*
 * Lists the user's saved plans as cards and handles taps on them. A tap on a card opens
 * Frag_show_your_create for that plan, passing its id, rest time, name and a description line as
 * arguments. A tap on the three-dot icon opens a menu to rename the plan, delete it or change its
 * rest time. Each bind counts the plan's exercises in "dat2" and reads its rest time from
 * "myplan3". Menu actions write to "myplan3" (and to "dat2" on delete), then replace or remove the
 * matching entry in the caller's planList and redraw.
 */
package torrevan.workout.noequipment.YourWorkoutPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import torrevan.workout.noequipment.R;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied, so the menu actions set and remove entries in the caller's
     * list directly.
     */
    private List<Plan> planList;

    /**
     * The card and each of its child views send clicks to onClick, which tells the overflow icon
     * apart from the others by its view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public TextView title, count,datecreate,thumbnail;
        public ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            thumbnail = (TextView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
            datecreate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the action applies to the row the card shows
            // now.
            if(view.getId() == overflow.getId()){
                showPopupMenu(overflow,getAdapterPosition());
            }else {
                // The context must be a YourPlanActivity, or this cast throws ClassCastException.
                YourPlanActivity myActivity = (YourPlanActivity)mContext;
                Fragment menuYourcreate= new Frag_show_your_create();
                menuYourcreate.setHasOptionsMenu(true);
                final FragmentTransaction ft = myActivity.getSupportFragmentManager().beginTransaction();
                // IDPLANSELECT is the plan's own IDPlan. The fragment queries "dat2" with this
                // value.
                Plan plan = planList.get(getAdapterPosition());
                int zz= plan.getIdPlan();
                // Builds the fragment's description line. For example, name "Legs" and rest "30"
                // give the title label, " Legs", a line break, the rest label, ": 30 " and the
                // seconds label.
                String s = mContext.getString(R.string.work_title) + " "+ plan.getName()+"\n"+ mContext.getString(R.string.td_rest) +": "+ plan.getReps() +" " + mContext.getString(R.string.td_seconds);
                Bundle bd = new Bundle();
                bd.putInt("IDPLANSELECT",zz);
                // getReps() must hold integer text, or parseInt throws NumberFormatException. The
                // rest-time dialog limits typed values to 1 through 120.
                bd.putInt("RESTTIMESELECT",Integer.parseInt(plan.getReps()));
                bd.putString("DescribePlan",s);
                bd.putString("YourNamePlan2",planList.get(getAdapterPosition()).getName());
                menuYourcreate.setArguments(bd);
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                // Replaces whatever frag_show holds and adds the step to the back stack, so Back
                // returns to the plan list using the reverse animations.
                ft.replace(R.id.frag_show, menuYourcreate);
                ft.addToBackStack("1");
                ft.commit();
            }

        }
    }


    public PlanAdapter(Context mContext, List<Plan> planList) {
        this.mContext = mContext;
        this.planList = planList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanAdapter.MyViewHolder holder, int position) {
        Plan plan = planList.get(position);
        // Titles are numbered by row position plus one, so they renumber after a delete; position
        // 0 shows the title label, " 1 : " and the name.
        holder.title.setText(mContext.getString(R.string.work_title) + " "+ (position+1) + " : "+plan.getName());
        holder.datecreate.setText(plan.getDateCreate());
        // Both databases are opened and closed on every bind, so scrolling queries them again for
        // each row shown.
        SQLiteDatabase databaseFix = mContext.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase databasePlan = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // The id text has no % or _ wildcard, so LIKE matches only rows whose IDPlan reads as that
        // number; "5" matches "5" but not "15".
        Cursor cursorFix = databaseFix.query("Sheet1",new String[]{"ID"},"IDPlan LIKE ?",new String[]{""+plan.getIdPlan()},null,null,null);
        List<String> listFe = new ArrayList<>();
        listFe.clear();
        while (cursorFix.moveToNext()){
            listFe.add(cursorFix.getString(0));
        }
        cursorFix.close();
        databaseFix.close();
        String resttimex = "";
        Cursor cursorTimex = databasePlan.query("Sheet1",new String[]{"Resttime"},"IDPlan LIKE ?",new String[]{""+plan.getIdPlan()},null,null,null);
        // If several rows share the IDPlan, the last one returned wins. With no row, the rest text
        // stays empty.
        while (cursorTimex.moveToNext()){
            resttimex = cursorTimex.getString(0);
        }
        cursorTimex.close();
        databasePlan.close();

        // The count is the number of exercise rows found. Three rows and rest "30" give "3 ", the
        // exercise label, a line break, the rest label, " 30: " and the seconds label.
        holder.count.setText(listFe.size() +" " + mContext.getString(R.string.td_exercise)+"\n"+ mContext.getString(R.string.td_rest) + " "+ resttimex + ": "+ mContext.getString(R.string.td_seconds) );
        // Needs a non-empty name, because charAt(0) throws on an empty string. The rename dialog
        // refuses empty text.
        holder.thumbnail.setText(String.valueOf(plan.getName().charAt(0)));
    }

    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view,int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        // The listener keeps the row position from the moment the menu opened.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * Row index captured when the popup was built. Every action reads and writes planList at
         * this index.
         */
        private int pos;
        public MyMenuItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            final Plan plan = planList.get(pos);
            // Opened on every menu click before the item is checked, and used later from the
            // dialog callbacks.
            final SQLiteDatabase databasePlan = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
            switch (menuItem.getItemId()) {
                case R.id.action_add_favourite:
                    // Showing alert dialog to insert plan name
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View dialogView = inflater.inflate(R.layout.newnamedialog, null);
                    dialogBuilder.setView(dialogView);
                    final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
                    dialogBuilder.setTitle(R.string.work_title);
                    // A null listener is passed here and the real one is attached to the button
                    // after show(). A tap with empty text can then keep the dialog open instead of
                    // closing it.
                    dialogBuilder.setPositiveButton("OK", null);
                    final AlertDialog b = dialogBuilder.create();
                    b.show();
                    b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only non-empty text is saved. Empty text shows a toast and leaves
                            // the dialog open.
                            if (edt.getText() != null) {
                                if (edt.getText().toString().length() > 0) {
                                    int i = plan.getIdPlan();
                                    String name = edt.getText().toString();
                                    String date = plan.getDateCreate();
                                    String rest = plan.getReps();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("IDPlan", "" + plan.getIdPlan());
                                    contentValues.put("NamePlan", edt.getText().toString());
                                    contentValues.put("Resttime", plan.getReps());
                                    contentValues.put("Datecreate", date);
                                    // All four columns are written, with IDPlan, rest time and
                                    // date copied from the current entry, so only NamePlan changes
                                    // in the row.
                                    databasePlan.update("Sheet1", contentValues, "IDPlan LIKE ?", new String[]{"" + i});
                                    // The entry is rebuilt from the same id, rest and date with
                                    // the new name and an empty last value, so the card shows the
                                    // new name without a reload.
                                    planList.set(pos, new Plan(i, name, rest, date, ""));
                                    notifyDataSetChanged();
                                    b.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, 5).show();
                                }
                            }

                        }
                    });
                    return true;
                case R.id.action_play_next:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.delete_tip);
                    // Delete is on the neutral button. The positive button is Cancel and only
                    // closes the dialog.
                    builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // This removes the plan rows in "myplan3", its exercises in "dat2", and
                            // the list entry at the captured position.
                            databasePlan.delete("Sheet1","IDPlan LIKE ?",new String[]{""+plan.getIdPlan()});
                            SQLiteDatabase exercises = mContext.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
                            exercises.delete("Sheet1", "IDPlan = ?", new String[]{"" + plan.getIdPlan()});
                            exercises.close();
                            // notifyDataSetChanged redraws every row, so the numbered titles after
                            // the removed one shift down by one.
                            planList.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                    builder.setPositiveButton(R.string.cancel, null);
                    builder.create().show();
                    return true;
                case R.id.action_editrest:
                    // Showing alert dialog to insert rest time
                    AlertDialog.Builder dialogBuilderTime = new AlertDialog.Builder(mContext);
                    LayoutInflater inflaterTime = LayoutInflater.from(mContext);
                    View dlView = inflaterTime.inflate(R.layout.newnamedialog, null);
                    dialogBuilderTime.setView(dlView);
                    final EditText edtime = (EditText) dlView.findViewById(R.id.edit);
                    // Typed input is limited to whole numbers from 1 to 120 by InputFilterMinMax.
                    edtime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "120")});
                    dialogBuilderTime.setTitle(R.string.td_rest);
                    dialogBuilderTime.setPositiveButton("OK", null);
                    final AlertDialog c = dialogBuilderTime.create();
                    c.show();
                    c.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edtime.getText() != null) {
                                if (edtime.getText().toString().length() > 0) {
                                    int i = plan.getIdPlan();
                                    String rest = edtime.getText().toString();
                                    String date = plan.getDateCreate();
                                    String name = plan.getName();
                                    ContentValues contentVa = new ContentValues();
                                    contentVa.put("IDPlan", "" + plan.getIdPlan());
                                    contentVa.put("Resttime", edtime.getText().toString());
                                    contentVa.put("NamePlan", plan.getName());
                                    contentVa.put("Datecreate", date);
                                    // Writes the new rest time and copies the id, name and date
                                    // back unchanged.
                                    databasePlan.update("Sheet1", contentVa, "IDPlan LIKE ?", new String[]{"" + i});
                                    planList.set(pos, new Plan(i, name, rest, date, ""));
                                    notifyDataSetChanged();
                                    c.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, 5).show();
                                }
                            }
                        }
                    });
                    return true;
                default:
            }
            // Any other item id ends up here and reports the click as not handled.
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }


    /**
     * Restricts numeric input to a range
     */
    class InputFilterMinMax implements InputFilter {

        /**
         * The bounds may come in either order, since isInRange accepts both.
         */
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Parses the bounds from text; text that is not a number throws NumberFormatException
         * here.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        /**
         * Returns null to accept an edit as typed, or "" to drop the inserted characters. With
         * bounds 1 and 120 and "12" shown, typing 5 forms 125 and is dropped, while typing 0 forms
         * 120 and is kept. In an empty field, a first 0 forms 0 and is dropped.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The text as it would read after this edit, wherever the edit falls.
                int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Checks c against the two bounds whichever is larger, so isInRange(120, 1, 50) is
            // true, just like isInRange(1, 120, 50).
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }
}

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
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import torrevan.workout.noequipment.Activities.Exercise;
import torrevan.workout.noequipment.Coach.Frag_View_Exercise;
import torrevan.workout.noequipment.R;

import java.util.List;

/**
 * Lists exercises for one plan, and each row's button adds the exercise to that plan or removes it
 * from it.
 */
public class ThemHoacXoaBaiTapAdapter extends RecyclerView.Adapter<ThemHoacXoaBaiTapAdapter.ExViewHolder> {
    private Context mContext;
    private Exercise exercise;
    private List<Exercise> exerciseList;
    private int planDangXuLy;
    private Exercise currentExercise;
    private int soPlanDaTao;
    // 2 dong nay dung cho tao moi 1 sheet ben trong 1 sqlite     1 ban ghi cac bai ma user da add
    private SQLiteDatabase database;
    private SQLiteDatabase database2;
    //filter
    YourFilter filter;
    List<Exercise> filteredList;
    int txtAddtobtnChange;
    // them hoac xoa bai tap khoi plan, cap nhat sqlite va danh sach
    public void updateList(List<Exercise> data,int pos){
        // set gia tri global bien
        currentExercise=data.get(pos);
        // The plan number is copied here so both database writes use the same plan.
        soPlanDaTao=planDangXuLy;
        // khoi tao gia tri cho sqlite
        database=mContext.openOrCreateDatabase("database_fix.sqlite",Context.MODE_PRIVATE,null);
        database2=mContext.openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        // kiem tra xem la button them hay button xoa
        txtAddtobtnChange=currentExercise.getNumberSound();
        // The numberSound field holds the button drawable. btn_add means the exercise is not yet
        // in the plan.
        if (txtAddtobtnChange==R.drawable.btn_add){
            //// dataid rong  ->> them vao
            // hop thoai de nguoi dung tra ve so lan tap luyen
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.addexercisedialog,null);
            dialogBuilder.setView(dialogView);
            final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
            // check 1 so nam  tu 1 ->150
            edt.setFilters(new InputFilter[] { new InputFilterMinMax("1", "150")});
            dialogBuilder.setTitle(R.string.repetitions);
            // nhan OK
            dialogBuilder.setPositiveButton("OK", null);
            final AlertDialog b = dialogBuilder.create();
            // Back or a touch outside closes the dialog without OK, so the databases close here.
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    database.close();
                    database2.close();
                }
            });
            b.show();
            // The button exists only after show(), and replacing its listener keeps the dialog
            // open on blank input, where the default handler would dismiss it.
            Button theButton = b.getButton(DialogInterface.BUTTON_POSITIVE);
            theButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // neu null ko lam gi het
                    if (edt.getText()!=null){
                        // neu mang length>0 thi xy ly
                        if (edt.getText().toString().length()>0){
                            // ->> thay nut  xoa
                            txtAddtobtnChange=R.drawable.btn_delete;
                            // danh dau selected trong sqlite
                            ContentValues cv = new ContentValues();
                            // The Sheet1 flag marks the exercise as chosen. The full row with reps
                            // goes into dat2 under the current plan number.
                            cv.put("selected","1");
                            database.update("Sheet1",
                                    cv, "ID LIKE ?", new String[] {currentExercise.getIdExercise() + ""});
                            // tao gia tri de update len sqlite
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("IDPlan", soPlanDaTao);
                            contentValues.put("ID", currentExercise.getIdExercise());
                            contentValues.put("Action", currentExercise.getNameExercise());
                            contentValues.put("Path", currentExercise.getPathExercise());
                            contentValues.put("Reps", edt.getText().toString());
                            contentValues.put("Des", currentExercise.getDesExercise());
                            // lay numsound cua bai tap
                            Cursor cursor = database.query("Sheet1",
                                    new String[]{"numsound"},
                                    "ID LIKE ?",
                                    new String[]{currentExercise.getIdExercise()+""},
                                    null,
                                    null,
                                    null);
                            // This expects a Sheet1 row with this ID, since getInt reads the first
                            // row.
                            cursor.moveToFirst();
                            contentValues.put("numsound", cursor.getInt(0));
                            cursor.close();
                            // updata vao database2
                            database2.insert("Sheet1",null,contentValues);
                            database2.close();
                            // dismiss
                            b.dismiss();
                            // tao ban ghi moi voi nut da doi
                            Exercise myExericse = new Exercise(currentExercise.getIdExercise(),currentExercise.getNameExercise(),currentExercise.getDesExercise(), currentExercise.getPathExercise(), txtAddtobtnChange);
                            data.set(pos, myExericse);  // thay doi gia tri
                            // data is the list the holder passed in, normally filteredList itself,
                            // so this keeps the displayed list in step.
                            filteredList=data;    // gan vao filteredList
                            // tim vi tri bai tap trong danh sach goc
                            int index = -1;
                            // Positions in data and exerciseList can differ when the list is
                            // filtered, so the entry is found by ID. If IDs repeat, the last match
                            // wins.
                            for (int i = 0; i < exerciseList.size(); i++) {
                                if (exerciseList.get(i).getIdExercise() == myExericse.getIdExercise() ) {
                                    index = i;
                                }
                            }
                            if (index >= 0) {
                                exerciseList.set(index, myExericse);
                            }
                            // thong bao co su thay doi
                            notifyDataSetChanged();
                            // dong database
                            database.close();
                        }else{
                            Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }else{
            //// dataid khac rong  ->> xoa
            ContentValues cv = new ContentValues();
            // This unmarks the exercise in Sheet1. The matching plan row in dat2 is then deleted
            // by plan number and exercise name, not by ID.
            cv.put("selected","0");
            database.update("Sheet1",
                    cv, "ID LIKE ?", new String[] {currentExercise.getIdExercise() + ""});
            // đong database
            database.close();
            // xoa khoi database2
            database2.delete("Sheet1", "IDPlan LIKE ? AND Action LIKE ?", new String[]{soPlanDaTao + "", currentExercise.getNameExercise()});
            database2.close();
            // thay the nut them vao
            txtAddtobtnChange=R.drawable.btn_add;
            // tao ban ghi moi voi nut da doi
            Exercise myExericse = new Exercise(currentExercise.getIdExercise(),currentExercise.getNameExercise(),currentExercise.getDesExercise(), currentExercise.getPathExercise(), txtAddtobtnChange);
            data.set(pos, myExericse);// thay doi gia tri
            filteredList=data;    // gan vao filteredList
            // tim vi tri bai tap trong danh sach goc
            int index = -1;
            for (int i = 0; i < exerciseList.size(); i++) {
                if (exerciseList.get(i).getIdExercise() == myExericse.getIdExercise() ) {
                    index = i;
                }
            }
            if (index >= 0) {
                exerciseList.set(index, myExericse);
            }
            // thong bao co su thay doi
            notifyDataSetChanged();
        }
    }

    public ThemHoacXoaBaiTapAdapter(Context mContext, List<Exercise> exerciseList, int planDangXuLy) {
        this.mContext = mContext;
        this.exerciseList =exerciseList;
        this.planDangXuLy=planDangXuLy;
        // Until a filter calls setList, the shown list and the full list are the same object.
        filteredList = exerciseList;
        filter = new YourFilter(exerciseList, this);
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_createyourplan_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        exercise=filteredList.get(position);

        holder.tvnameEx.setText(exercise.getNameExercise());

        holder.txtAddtoPlan.setImageResource(exercise.getNumberSound());

        Picasso.with(mContext).load("file:///android_asset/"+exercise.getPathExercise()+".gif").into(holder.imgICON);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * This swaps the shown list without a refresh, so the caller must notify the adapter.
     */
    public void setList(List<Exercise> list) {
        filteredList = list;
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvnameEx;
        private ImageView imgICON;
        private ImageView txtAddtoPlan;
        public ExViewHolder(View itemView) {
            super(itemView);
            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);
            txtAddtoPlan= (ImageView) itemView.findViewById(R.id.txtaddtobttn);
            itemView.setOnClickListener(this);
            txtAddtoPlan.setOnClickListener(this);
            txtAddtoPlan.setClickable(true);
            txtAddtoPlan.setFocusable(true);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==txtAddtoPlan.getId()){
                updateList(filteredList,getAdapterPosition());
            }else{
                int pos = getAdapterPosition();
                Exercise exercise = filteredList.get(pos);
                // mo man hinh
                SelectExerciseYourPlan myActivity = (SelectExerciseYourPlan) mContext;
                Fragment fragment = new Frag_View_Exercise();
                FragmentTransaction fragmentTransaction = myActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_create_your_plan,fragment );
                Bundle bundle = new Bundle();
                bundle.putString("name", exercise.getNameExercise());
                bundle.putString("des", exercise.getDesExercise());
                bundle.putString("path", exercise.getPathExercise());
                // Frag_View_Exercise reads this value as 1 when opened from this screen.
                bundle.putInt("WHERE_YOU_FROM",1);
                bundle.putString("showads","no");
                fragment.setArguments(bundle);
                // Putting it on the back stack lets the back key return to the exercise list.
                fragmentTransaction.addToBackStack("s");
                fragmentTransaction.commit();
            }
        }
    }


    //class dung de set min,max , lay 2 o edit
    class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The edit is applied where it falls and the result is parsed whole. With "15"
                // present, typing "0" at the end gives 150 and is kept, but "1" gives 151 and is
                // dropped. A leading "0" parses to 0 and is rejected, and a non-digit throws and is
                // rejected too.
                int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" discards the keystroke, while returning null above keeps it unchanged.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may be passed in either order, so (1, 150) and (150, 1) accept the same
            // values.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}

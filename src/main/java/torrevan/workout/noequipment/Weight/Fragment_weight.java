/*
 * Shows a weight-tracking screen. It draws a year of daily weights in a line chart, shows the BMI,
 * weight and height stored for a chosen calendar day, and offers a dialog of spinners to record
 * them. All records live in the SQLite table Sheet3, one row per date string in MM/dd/yyyy form,
 * with weight always stored in kilograms. onCreateView opens the database and the "YourPlan"
 * preferences, binds the views, then draws the graph and the current day's details. Clicking OK in
 * the dialog writes the row, saves the chosen units and values to preferences, then refreshes the
 * display. The dialog assigns the four spinner fields, and the inner HienThiBMI helper reads them,
 * so its methods work only after showInputWeightDialog has run.
 */
package torrevan.workout.noequipment.Weight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import torrevan.workout.noequipment.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment holding the shared database handle, preferences and selected day that every listener
 * and helper below reads or changes.
 */
@SuppressWarnings("deprecation")
@SuppressLint("ValidFragment")

public class Fragment_weight extends Fragment {

    private TextView txtPlus, txtMonYearDisplay,numberBMI,currenHeight,currentWeight,bmiDescriptionText;
    /**
     * Pattern MM/dd/yyyy, used both to build Sheet3 date keys and to query them, so both sides
     * must format dates the same way.
     */
    private SimpleDateFormat dateFormat;
    private SQLiteDatabase database;
    private SharedPreferences sharePre;
    /**
     * Date key of the day picked on the calendar. It starts as today and is the day the plus
     * button edits.
     */
    private String dayToSet;
    /**
     * The four dialog spinners are reassigned each time the input dialog opens. The first field is
     * not assigned by the code shown.
     */
    private Spinner spinner,weightSpinner,heightSpinner,weightUnitSpinner,heightUnitSpinner;
    private ArrayAdapter<String> weightLibsAdapter,weightKgsAdapter,heightMetersAdapter,heightFeetsAdapter;
    private CompactCalendarView compactCalendarView;
    private HienThiBMI hienthiBMI = new HienThiBMI();
    public Fragment_weight() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The database must be opened before showWeightGraph and the two detail methods run, since
        // each of them queries Sheet3.
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        database = getActivity().openOrCreateDatabase("myplan5.sqlite",getActivity().MODE_PRIVATE,null);
        sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        dayToSet = dateFormat.format(Calendar.getInstance().getTime());
        khoiTaoVaAnhXa(view);
        getActivity().setTitle(getString(R.string.weight));
        // Sets the radio buttons from the saved unit and installs their listener before the first
        // graph is drawn with that same unit.
        onRadioButtonClicked(view);
        showWeightGraph(view,sharePre.getInt("wUnit",0));
        setCurrentWeight(dayToSet);
        setTextandDestforBMI(dayToSet);

        return view;
    }
    /**
     * Builds one point per day for 366 days, reads Sheet3 once per day, and fills the chart and
     * the heaviest, lightest and current labels. kglb 1 means kilograms; any other value converts
     * to pounds.
     */
    private void showWeightGraph(View view, int kglb) {
        List<Float> yAxis = new ArrayList<Float>();
        List<String> xAsis = new ArrayList<String>();
        int i;
        // Offsets run from i-363, so i=0 is 363 days ago, i=363 is today and i=365 is two days
        // ahead. Chart index 365 is therefore the last point.
        for (i =0; i < 366; i++ ){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i-363);
            String today = dateFormat.format(calendar.getTime());
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM");
            Cursor cursor =database.query("Sheet3",new String[]{"weight","date"},"date LIKE ?",new String[]{today},null,null,null);
            if(cursor.getCount() > 0) { while (cursor.moveToNext()) {
                float a = cursor.getFloat(0);
                // Stored weights are kilograms, so only the pound view converts, for example 77.11
                // kg times 2.2046225 gives about 170 lb.
                if (kglb ==1) yAxis.add(a);
                else yAxis.add(2.2046225f*a);
                xAsis.add(dateFormat1.format(calendar.getTime()));
            }
            cursor.close();}
            else {
                // Days without a row still get a 0 point and a label, which keeps each chart index
                // aligned with one day.
                yAxis.add(0f);
                xAsis.add(dateFormat1.format(calendar.getTime()));
            }
            cursor.close();

        }
        LineChart lineChart = (LineChart) view.findViewById(R.id.chart);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (i = 0; i < yAxis.size(); i++) {
            yVals1.add(new Entry(i,yAxis.get(i)));
        }
        // Entry x values are list indexes, and the x-axis formatter turns them back into "dd MMM"
        // labels.
        LineDataSet set1 = new LineDataSet(yVals1,getString(R.string.weight));
        set1.setValueFormatter( new LineChartYValueFormatter());
        set1.setColor(ColorTemplate.MATERIAL_COLORS[2]);
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinValue(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter( new LineChartXAxisValueFormatter(xAsis));
        xAxis.setLabelRotationAngle(15f);
        lineChart.animateX(3000);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        // Shows at most 10 days at once. Centring on index 365 opens the chart at its newest end,
        // and dragging scrolls back.
        lineChart.setVisibleXRangeMaximum(10f);
        lineChart.centerViewTo(365,365,null);
        lineChart.highlightValue(null);
        lineChart.invalidate();
        Description description = new Description();
        description.setText(getString(R.string.date));
        lineChart.setDescription(description);
        // Zero entries mean no data, so both scans skip them. For values [0, 80, 0, 75], max
        // becomes 80, min becomes 75 and current becomes 75, the last nonzero day.
        float max = yAxis.get(0);
        for (i =0; i < yAxis.size();i++){
            if (yAxis.get(i) > max && yAxis.get(i) > 0) max = yAxis.get(i);
        }
        float min = max;
        // With no data at all, every list entry is 0, so all three labels show 0.
        float hientai = yAxis.get(0);
        for (i =0; i < yAxis.size();i++){
            if (yAxis.get(i) < min && yAxis.get(i) > 0) min = yAxis.get(i);
            if (yAxis.get(i) >0) hientai = yAxis.get(i);
        }
        TextView txtHeaviest = (TextView)view.findViewById(R.id.heW);
        TextView txtLightest = (TextView)view.findViewById(R.id.liW);
        TextView txtCurrent = (TextView)view.findViewById(R.id.crW);
        String phuLuc;
        // Suffix uses the same convention as the conversion above, where 0 means pounds and 1
        // means kilograms.
        if (kglb == 0) {phuLuc = " lb";}
        else {
            phuLuc = " kg";
        }
        txtHeaviest.setText(Math.round(max)+phuLuc);
        txtLightest.setText(Math.round(min)+phuLuc);
        txtCurrent.setText(Math.round(hientai)+phuLuc);
        ((TextView)view.findViewById(R.id.desBMI)).setText(getString(R.string.bmi_description));

    }
    /**
     * Checks the button that matches the saved wUnit, then redraws the graph when the user
     * switches. Switching here does not write wUnit, so the saved unit changes only through the
     * input dialog.
     */
    public void onRadioButtonClicked(final View view) {
        RadioGroup radioGroup = ((RadioGroup)view.findViewById(R.id.feel_level));
        RadioButton radioButton0 = (RadioButton) view.findViewById(R.id.feel_kg);
        RadioButton radioButton1 = (RadioButton) view.findViewById(R.id.feel_lb);
        // wUnit 1 selects kg and any other value selects lb. The same convention is passed to
        // showWeightGraph.
        if (sharePre.getInt("wUnit",0) == 1)   {   radioButton0.setChecked(true); radioButton1.setChecked(false);}
        else { radioButton0.setChecked(false);
        radioButton1.setChecked(true); }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                switch (checkedId) {
                    case R.id.feel_lb:
                        showWeightGraph(view,0);
                        break;

                    case R.id.feel_kg:
                        showWeightGraph(view,1);
                        break;

                }
            }
        });
    }

    /**
     * Binds the text and calendar views and attaches the update, plus and calendar listeners. It
     * must run before any method that sets text on those fields.
     */
    private void khoiTaoVaAnhXa(View view) {

        numberBMI = (TextView) view.findViewById(R.id.numberBMI);
        currentWeight = (TextView)view.findViewById(R.id.currentWeight);
        currenHeight = (TextView)view.findViewById(R.id.currentHeight);
        bmiDescriptionText = (TextView) view.findViewById(R.id.bmiDescriptionText);
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);

        ((TextView)view.findViewById(R.id.txtUpdate)).setOnClickListener(new UpdateButtonListener());
        txtPlus =(TextView)view.findViewById(R.id.plus);
        txtPlus.setOnClickListener( new PlusButtonListener());

        txtMonYearDisplay = (TextView) view.findViewById(R.id.txtMonYearDisplay);
        // Month header starts at the current month, and CalendarListener.onMonthScroll keeps it in
        // step after that.
        txtMonYearDisplay.setText(new SimpleDateFormat("MMM yyyy").format(Calendar.getInstance().getTime()));
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setListener(new CalendarListener());

    }
    /**
     * Saves the unit positions and the selected spinner labels. Spinner position 0 means pounds or
     * feet and 1 means kilograms or metres. Labels are stored exactly as shown, for example " 77",
     * so the load methods can find them again with getPosition.
     */
    private void savePositionSelected() {
        SharedPreferences.Editor edit = sharePre.edit();
        if(weightUnitSpinner.getSelectedItemPosition() == 0) {
            edit.putInt("wUnit",0);
            edit.putString("weightLb",hienthiBMI.getStringSelectedWeight());
        }
        else {
            edit.putInt("wUnit",1);
            edit.putString("weightKg",hienthiBMI.getStringSelectedWeight());}

        if(heightUnitSpinner.getSelectedItemPosition() == 0 ) {
            edit.putString("heightIn",hienthiBMI.getStringSelectedHeight());
            edit.putInt("hUnit",0);}
        else {
            edit.putInt("hUnit",1);
            edit.putString("heightCm",hienthiBMI.getStringSelectedHeight());
        }
        // commit writes synchronously, so the preferences are updated before the redraw that
        // follows in the OK handler.
        edit.commit();
    }
    /**
     * Opens the entry dialog for the given date key. OK saves the row, redraws the graph and
     * closes the dialog.
     */
    private void showInputWeightDialog(final String thisDay) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.diagloginputweigh, null);
        dialogBuilder.setView(dialogView);

        // No listener is given here. The real handler is attached after show(), because
        // AlertDialog creates its buttons only when shown, and the handler calls dismiss itself.
        dialogBuilder.setPositiveButton(getString(R.string.OK), null);


        weightSpinner = (Spinner)dialogView.findViewById(R.id.spinner1);
        weightUnitSpinner = (Spinner)dialogView.findViewById(R.id.spinner2);
        heightSpinner = (Spinner) dialogView.findViewById(R.id.spinner3);
        heightUnitSpinner = (Spinner)dialogView.findViewById(R.id.spinner4);
        final int kglb = sharePre.getInt("wUnit",0);
        int cmin =  sharePre.getInt("hUnit",0);
        // Unit spinners are positioned from the saved preferences, using 0 for pounds or feet and
        // 1 for kilograms or metres.
        weightUnitSpinner.setSelection(kglb);
        heightUnitSpinner.setSelection(cmin);

        hienthiBMI.initializeSpinnerAdapters();
        // The pound and feet ranges load first. Once the unit listeners are attached and a spinner
        // reports its selection, they switch to kilograms or metres where needed.
        hienthiBMI.loadLibsValueRange();
        hienthiBMI.loadFeetsValueRange();
        hienthiBMI.addListernsToUnitChanges();

        final AlertDialog b = dialogBuilder.create();
        b.show();
        b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ghiDulieuvaoDatabase(thisDay);
                // Redraws in the unit read when the dialog opened, not the unit just chosen in it.
                showWeightGraph(getView(),kglb);
                b.dismiss();
            }
        });

    }

    /**
     * Converts the spinner choices to kilograms and metres, computes the BMI, and writes one
     * Sheet3 row for the date. The row keeps the height label as shown along with the units
     * chosen. For example, 170 lb at 5'05" gives 77.11 kg and 1.651 m, so BMI is about 28.3
     * (overweight).
     */
    private void ghiDulieuvaoDatabase(String today) {
        float weight = hienthiBMI.getSelectedWeight();
        float height = hienthiBMI.getSelectedHeight();
        // Preferences are saved before the row so the next dialog reopens on these same choices.
        savePositionSelected();
        float bmiValue = hienthiBMI.calculateBMI(weight, height);
        int bmiInterpretation = hienthiBMI.interpretBMI(bmiValue);
        ContentValues contentValues = new ContentValues();
        contentValues.put("date",today);
        contentValues.put("weight",""+weight);
        contentValues.put("height",hienthiBMI.getStringSelectedHeight());
        contentValues.put("bmi",""+bmiValue);
        contentValues.put("bmidescription",getResources().getString(bmiInterpretation));
        if(weightUnitSpinner.getSelectedItemPosition() == 0) contentValues.put("kglb","lb");
        else contentValues.put("kglb","kg");
        if(heightUnitSpinner.getSelectedItemPosition() == 0) contentValues.put("cmin","in");
        else contentValues.put("cmin","cm");
        // Looks up the date first: if no row exists it inserts one, otherwise it overwrites that
        // date's row, so each date keeps a single row.
        Cursor cursor = database.query("Sheet3",new String[]{"date"},"date LIKE ?",new String[]{today},null,null,null);
        if(cursor.getCount() <1) database.insert("Sheet3",null,contentValues);
        else database.update( "Sheet3",contentValues,"date LIKE ?",new String[]{today});
        cursor.close();

        setTextandDestforBMI(today);
        setCurrentWeight(today);

    }

    /**
     * Shows the stored BMI and its text for a date, coloured by colorBMI, or a no-data message
     * with empty text when no row exists.
     */
    private void setTextandDestforBMI(String today) {
        Cursor cursor = database.query("Sheet3",new String[]{"bmi","weight","height","bmidescription"},"date LIKE ?",new String[]{today},null,null,null);
        if(cursor.getCount() <1) {
            numberBMI.setText(R.string.no_data);
            bmiDescriptionText.setText("");
        }
        else {
            // Reads the last matching row. The bmi column holds text, which SQLite converts
            // through getFloat.
            cursor.moveToLast();
            float bmi = cursor.getFloat(0);
            String des = cursor.getString(3);
            numberBMI.setText("" + bmi);
            bmiDescriptionText.setText(des);
            int bmiColor = hienthiBMI.colorBMI(bmi);
            numberBMI.setTextColor(ContextCompat.getColor(getActivity(), bmiColor));
            bmiDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), bmiColor));
        }

        cursor.close();
    }
    /**
     * Shows the stored weight and height for a date, or "--" for both when no row exists.
     */
    private void setCurrentWeight(String today) {
        Cursor cursor2 = database.query("Sheet3",new String[]{"weight","kglb","height","cmin"},"date LIKE ?",new String[]{today},null,null,null);
        if(cursor2.getCount() <1) {
            currentWeight.setText("--");
            currenHeight.setText("--");
        }
        else {
            String weight,kglb,height,cmin;
            float value;
            cursor2.moveToLast();
            weight = cursor2.getString(0);
            kglb = cursor2.getString(1);
            height = cursor2.getString(2);
            cmin= cursor2.getString(3);
            value = Float.parseFloat(weight);
            // Weight is stored in kilograms, so an "lb" row converts back for display, for example
            // 77.11 becomes 170 lb.
            if(kglb.equals("lb")) value = 2.2046225f * value;
            if (cmin.equals("in")) {
                // Feet labels look like 5'05", so character 0 is the feet and characters 2 to 4
                // are the inches, shown as "5ft 05in".
                currenHeight.setText(height.substring(0,1)+"ft "+height.substring(2,4) +"in") ;
            }
            else currenHeight.setText(height+ " m");
            currentWeight.setText(Math.round(value)+" "+kglb);

        }
        cursor2.close();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the database opened in onCreateView and restores the app title.
        database.close();
        getActivity().setTitle(R.string.app_name);
    }
    /**
     * Helper for the dialog spinners. It reads the selected labels, converts them to metric
     * values, computes and classifies BMI, and fills the spinner ranges from the saved choices.
     */
    class HienThiBMI {
        public float getSelectedWeight() {
            String selectedWeightValue = (String)weightSpinner.getSelectedItem();
            if(weightUnitSpinner.getSelectedItemPosition()==0) {
                // Position 0 is pounds, converted with 0.45359237 kg per pound.
                return (float)  (Float.parseFloat(selectedWeightValue) * 0.45359237);
            } else {
                return Float.parseFloat(selectedWeightValue);
            }
        }
        public float getSelectedHeight() {
            String selectedHeightValue = (String)heightSpinner.getSelectedItem();
            if(heightUnitSpinner.getSelectedItemPosition()!=0) {
                return Float.parseFloat(selectedHeightValue);
            } else {
                // Feet labels such as 5'05" give 5 × 0.3048 + 05 × 0.0254 = 1.651 m. This relies
                // on feet being a single digit (3 to 7) and inches always having two digits.
                return (float) (Float.parseFloat(selectedHeightValue.substring(0,1)) * 0.3048) + (float) (Float.parseFloat(selectedHeightValue.substring(2,4)) * 0.0254);
            }
        }
        public String getStringSelectedWeight() {
            return  (String)weightSpinner.getSelectedItem();
        }
        public String getStringSelectedHeight() {
            return  (String)heightSpinner.getSelectedItem();
        }

        public float calculateBMI(float weight, float height) {
            // Expects kilograms and metres: 70 / (1.75 * 1.75) is about 22.9. A height of 0.00 can
            // be selected, and float division by zero then yields Infinity, which lands in the top
            // band.
            return weight / (height * height);
        }

        /**
         * Maps BMI to a label resource with cut-offs at 16, 18.5, 25 and 30, where each bound
         * belongs to the higher band, so 25.0 counts as overweight.
         */
        public int interpretBMI(float bmiValue) {
            if (bmiValue < 16) {
                return R.string.bmi_very_severely_underweight;
            } else if (bmiValue < 18.5) {
                return R.string.bmi_underweight;
            } else if (bmiValue < 25) {
                return R.string.bmi_healthy_weight;
            } else if (bmiValue < 30) {
                return R.string.bmi_overweight;
            } else {
                return R.string.bmi_severely_obese;
            }
        }

        /**
         * Uses the same bands as interpretBMI: red for the two outer bands, green for healthy and
         * purple in between. The initial value is always overwritten.
         */
        public int colorBMI(float bmiValue) {
            int a = R.color.colorPurple;
            if (bmiValue < 16) {
                 a = R.color.colorRed ;
            } else if (bmiValue < 18.5) {
                 a = R.color.colorPurple ;
            } else if (bmiValue < 25) {
                 a = R.color.colorGreen ;
            } else if (bmiValue < 30) {
                 a= R.color.colorPurple ;
            } else {
                 a = R.color.colorRed;
            }
            return a;
        }

        /**
         * Builds the four label lists in descending order. For example, libs[0] is "300" and
         * libs[299] is "  1", and feets runs from 7'11" at index 0 down to 3'00" at index 59.
         */
        public void initializeSpinnerAdapters() {
            String[] libs = new String[300];
            for (int i=1, k=libs.length-1; i<=300; i++, k--) {
                // "%3d" pads to three characters, so 77 becomes " 77". The saved preferences and
                // their defaults must use the same padding to be found.
                libs[k] = String.format("%3d", i);
            }
            weightLibsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, libs);

            String[] kgs = new String[200];
            for (int i=1, k=kgs.length-1; i<=200; i++, k--) {
                kgs[k] = String.format("%3d", i);
            }
            weightKgsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, kgs);

            String[] meters = new String[300];
            // Labels are built as i + "." + j with j zero-padded, so 1.05 reads as 1.05 m, running
            // from 2.99 down to 0.00.
            for (int i=0,k = meters.length-1; i<3; i++) {
                for (int j=0; j<100; j++, k--) {
                    meters[k] = i + "." + String.format("%02d", j);
                }
            }
            heightMetersAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, meters);

            String[] feets = new String[60];
            for (int i=3, n=feets.length-1; i<8; i++) {
                for (int j=0; j<12; j++, n--) {
                    feets[n] = i + "'" + String.format("%02d", j) + "\"";
                }
            }
            heightFeetsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, feets);
        }

        /**
         * Each load method swaps the range into the weight or height spinner and selects the saved
         * label, or a default such as "170" lb or 5'05" when none is saved.
         */
        public void loadLibsValueRange() {
            weightSpinner.setAdapter(weightLibsAdapter);
            weightSpinner.setSelection(weightLibsAdapter.getPosition(sharePre.getString("weightLb", "170")));
        }

        public void loadKgsValueRange() {
            weightSpinner.setAdapter(weightKgsAdapter);
            weightSpinner.setSelection(weightKgsAdapter.getPosition(sharePre.getString("weightKg", " 77")));
        }

        public void loadFeetsValueRange() {
            heightSpinner.setAdapter(heightFeetsAdapter);
            heightSpinner.setSelection(heightFeetsAdapter.getPosition(sharePre.getString("heightIn", "5'05\"")));
        }

        public void loadMetersValueRange() {
            heightSpinner.setAdapter(heightMetersAdapter);
            heightSpinner.setSelection(heightMetersAdapter.getPosition(sharePre.getString("heightCm", "1.65")));
        }

        public void addListernsToUnitChanges() {
            weightUnitSpinner.setOnItemSelectedListener(new WeightUnitSelectedListener());
            heightUnitSpinner.setOnItemSelectedListener(new HeightUnitSelectedListener());
        }

        /**
         * Swaps in the weight range that matches the unit chosen: row 0 loads pounds and any other
         * row loads kilograms.
         */
        class WeightUnitSelectedListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int row, long id) {
                if(row == 0) {
                    hienthiBMI.loadLibsValueRange();
                } else {
                    hienthiBMI.loadKgsValueRange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        }
        /**
         * Swaps in the height range the same way: row 0 loads feet and inches and any other row
         * loads metres.
         */
        class HeightUnitSelectedListener implements AdapterView.OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int row, long id) {
                if (row==0) {
                    hienthiBMI.loadFeetsValueRange();
                } else {
                    hienthiBMI.loadMetersValueRange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        }
    }
    class UpdateButtonListener implements  View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Always edits today's date, read with the configured locale and formatted to the same
            // MM/dd/yyyy key.
            showInputWeightDialog(new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance(getResources().getConfiguration().locale).getTime()));
        }
    }
    class PlusButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Edits whichever day was last picked on the calendar, or today if none was picked.
            showInputWeightDialog(dayToSet);
        }
    }
    class CalendarListener implements CompactCalendarView.CompactCalendarViewListener {
        @Override
        public void onDayClick(Date dateClicked) {
            // Turns the clicked date into the Sheet3 key and refreshes the BMI, weight and height
            // shown for it.
            dayToSet = dateFormat.format(dateClicked);
            setTextandDestforBMI(dayToSet);
            setCurrentWeight(dayToSet);
        }
        @Override
        public void onMonthScroll(Date firstDayOfNewMonth) {
            txtMonYearDisplay.setText(new SimpleDateFormat("MMM yyyy").format(firstDayOfNewMonth));
        }
    }
    public class LineChartYValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Point labels are rounded to whole numbers, so 77.6 shows as "78".
            return new DecimalFormat("#0").format(value);
        }

    }
    public class LineChartXAxisValueFormatter implements IAxisValueFormatter {

        private List<String> mXLabels;

        public LineChartXAxisValueFormatter(List<String>xLabels) {
            this.mXLabels = xLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Truncates the axis value to an index into the per-day labels built by
            // showWeightGraph, so 12.7 maps to label 12.
            int a = (int)value;
            return mXLabels.get(a);
        }


        public int getDecimalDigits() {  return 0; }
    }

}

/*
 * Builds a plain list screen in code, with no layout file, from the ad entries that
 * MyLocalAdsService holds when the screen is created.
 */
package torrevan.workout.noequipment.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of the house-ad entries that MyLocalAdsService fetched.
 */
public class AdActivityFirst extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // The list is a snapshot, so entries added later show only when the screen is created
        // again. An empty source gives an empty list.
        for (MyLocalAdsService.AdData adData : MyLocalAdsService.AdData.getArrAdDataExit()) {
            names.add(adData.getApp_name());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(listView);
    }
}

/*
 * Fetches a list of ads over HTTP after MainActivity starts the service. Each start command runs
 * one AsyncTask. Its background step posts this app's package name and parses the JSON reply into
 * AdData entries, kept both in the service field and in the static AdData list that other classes
 * can read. Its main-thread step decides whether to open AdActivityFirst and then ends the
 * service.
 */
package torrevan.workout.noequipment.Activities;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service. It fetches ad entries from HOST_URL once per start command, may open
 * AdActivityFirst when the list is large, and then stops itself.
 */
public class MyLocalAdsService extends Service {

    /**
     * Base address of the ad service; getAdDataExit appends "getallads.php" to it.
     */
    public static final String HOST_URL = "http://adhost.example/prank_adservice/";

    /**
     * Replaced by getAdDataExit on the background thread and read in onPostExecute, which
     * AsyncTask runs on the main thread only after doInBackground has returned.
     */
    ArrayList<AdData> arrAdDataExit = new ArrayList<>();

    /**
     * Holds the "success" value of the last parsed reply; it keeps its previous value when the
     * request fails before parsing.
     */
    int success = 0;

    public static final String ACTION_CLOSE = "ACTION_CLOSE";

    public MyLocalAdsService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command runs a new task, because an AsyncTask instance can execute only once.
        new AdDataExitFetch().execute();

        // START_NOT_STICKY tells the system not to recreate the service after killing it, since
        // each run does one fetch and then stops.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through startService.
        return null;
    }

    /**
     * Runs on the background thread. Entries are appended to arrAdDataExit, which each fetch
     * starts anew, so a second start while the service runs does not add them twice. Only
     * success == 1 fills the list. Network and JSON errors are dropped, and whatever was added
     * before the error is kept.
     */
    private void getAdDataExit() {
        String adurl = HOST_URL + "getallads.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        arrAdDataExit = new ArrayList<>();
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);
            // The server receives a single form field, packagename, set from
            // Torrevan_Const.APP_PACKAGE.
            nameValuePairs.add(new BasicNameValuePair("packagename", Torrevan_Const.APP_PACKAGE));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);

            String result = EntityUtils.toString(response.getEntity());
            // print the response
            Log.i("Response : ", "" + result);
            // The reply must be a JSON object with an int "success" and a "data" array of objects
            // carrying app_name, package_name and app_icon; any missing key throws JSONException
            // and ends parsing.
            JSONObject jsonObject = new JSONObject(result);

            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdDataExit.add(adData);
                    // Passes the same list object on every pass, so afterwards the static AdData
                    // list and this field refer to one list.
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            // Runs on success and on every caught error, releasing the client's connections.
            httpclient.getConnectionManager().shutdown();
        }
    }


    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Opens the screen only when the list has more than 170 entries, so 171 opens it
                // and 170 does not. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                // Service context.
                if (arrAdDataExit != null &&
                        arrAdDataExit.size() > 170)
                {
                    Intent adp = new Intent(MyLocalAdsService.this, AdActivityFirst.class);
                    adp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(adp);
                }
            } catch (Exception e) {
            }
            // Stops the service after every fetch, whether or not an activity was started.
            stopSelf();
        }
    }



    /**
     * One ad entry with three string fields that default to "", plus three static lists shared
     * across the whole process; the shown code fills only arrAdDataExit.
     */
    public static class AdData {

        public static ArrayList<AdData> arrAdDataStart = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();

        String app_name = "", package_name = "", app_icon = "";

        public static ArrayList<AdData> getArrAdDataInterstitial() {
            return arrAdDataInterstitial;
        }

        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public static ArrayList<AdData> getArrAdDataStart() {
            return arrAdDataStart;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }
}

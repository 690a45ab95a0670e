/*
 * Tests MyLocalAdsService against a local HTTP server that answers the ads request with whatever
 * JSON the test sets. Before each test, the service's shared static ad list is emptied and
 * AsyncTask work is made to run on the calling thread. Starting the service and then idling the
 * main looper therefore completes a whole fetch. The tests check the request body, how many
 * entries are kept, and when the service opens AdActivityFirst.
 */
package torrevan.workout.noequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static torrevan.workout.noequipment.AppTestSupport.idle;
import static torrevan.workout.noequipment.AppTestSupport.open;
import static torrevan.workout.noequipment.AppTestSupport.startApp;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import torrevan.workout.noequipment.Activities.AdActivityFirst;
import torrevan.workout.noequipment.Activities.MyLocalAdsService;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The house-ads server is this test's own, on 127.0.0.1:80, where src/test/resources/hosts
 * points adhost.example.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsServiceTest {
    private HttpServer server;
    private String answer;
    private String asked;

    @Before
    public void serveAds() throws Exception {
        // The list is static, so without this a test would see entries that an earlier test
        // stored.
        MyLocalAdsService.AdData.setArrAdDataExit(new ArrayList<MyLocalAdsService.AdData>());
        // The background part now runs at once on the thread that starts the task, and idle then
        // delivers whatever the task posts back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/prank_adservice/getallads.php", exchange -> {
            // The request body is kept, so a test can check what the service posted.
            asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    /**
     * Builds an answer with the given success flag and count entries numbered from 0. For example,
     * ads(1, 2) gives success 1 and the entries App 0 and App 1, with matching package names and
     * icons.
     */
    private static String ads(int success, int count) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            data.append(i == 0 ? "" : ",").append("{\"app_name\":\"App ").append(i)
                    .append("\",\"package_name\":\"com.example.app").append(i)
                    .append("\",\"app_icon\":\"icon").append(i).append(".png\"}");
        }
        return "{\"success\":" + success + ",\"data\":[" + data + "]}";
    }

    private MyLocalAdsService fetch() {
        // Creates the service and sends one start command, then idles, so the fetch's result is
        // handled before the test looks at it.
        MyLocalAdsService service = Robolectric.buildService(MyLocalAdsService.class).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    @Test
    public void theAppStartsTheService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNull(started);
        startApp();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyLocalAdsService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void successKeepsTheEntries() {
        answer = ads(1, 3);
        MyLocalAdsService service = fetch();
        // The service posts the app's own package name as a form field.
        assertEquals("packagename=torrevan.workout.noequipment", asked);
        assertEquals(3, MyLocalAdsService.AdData.getArrAdDataExit().size());
        MyLocalAdsService.AdData last = MyLocalAdsService.AdData.getArrAdDataExit().get(2);
        assertEquals("App 2", last.getApp_name());
        assertEquals("com.example.app2", last.getPackage_name());
        assertEquals("icon2.png", last.getApp_icon());
        // With three entries, the service opens no activity.
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void aSecondStartKeepsWhatTheServerSentLast() {
        answer = ads(1, 90);
        ServiceController<MyLocalAdsService> running = null;
        for (int start = 1; start <= 2; start++) {
            startApp();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Android hands a start to the service that runs, and makes it anew once it stopped itself.
            if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
                running = Robolectric.buildService(MyLocalAdsService.class, intent).create();
            }
            running.startCommand(0, start);
            idle();
            assertNull(shadowOf(running.get()).getNextStartedActivity());
        }
        // Two fetches of 90 leave 90 entries, not 180, so a new answer does not add to the old
        // one.
        assertEquals(90, MyLocalAdsService.AdData.getArrAdDataExit().size());
    }

    @Test
    public void moreThan170EntriesOpenTheirList() {
        // 171 is the smallest count above 170.
        answer = ads(1, 171);
        MyLocalAdsService service = fetch();
        AdActivityFirst list = open(service, AdActivityFirst.class);
        // The activity's content is the list itself, so the first child of android.R.id.content is
        // taken as the ListView.
        ListView names = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(171, names.getAdapter().getCount());
        assertEquals("App 170", names.getAdapter().getItem(170));
    }

    @Test
    public void failuresShowNothingAndFailNothing() {
        // A success flag of 0 with 200 entries, which is more than enough to open the list, and an
        // answer that is not JSON both leave the screen alone.
        for (String bad : new String[]{ads(0, 200), "not json"}) {
            answer = bad;
            assertNull(shadowOf(fetch()).getNextStartedActivity());
        }
        // With the server stopped, the request cannot connect; again nothing is opened and no
        // entry is kept.
        server.stop(0);
        assertNull(shadowOf(fetch()).getNextStartedActivity());
        assertEquals(0, MyLocalAdsService.AdData.getArrAdDataExit().size());
    }
}

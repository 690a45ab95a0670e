/*
 * Reads everything from its arguments in onCreateView, so it must be created with setArguments
 * holding the three keys. A missing text key leaves that text empty, and a missing videoid loads
 * EMBED_URL followed by the word null.
 */
package torrevan.workout.noequipment.Coach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import torrevan.workout.noequipment.R;

/**
 * The video guide of one exercise: its name, its description and its YouTube video. Arguments:
 * videoid, nameExericse and des.
 */
public class Frag_YoutubeView extends Fragment {
    public static final String EMBED_URL = "https://www.youtube.com/embed/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_youtube_view, container, false);
        Bundle bundle = getArguments();
        ((TextView) view.findViewById(R.id.tv_video_name)).setText(bundle.getString("nameExericse"));
        ((TextView) view.findViewById(R.id.tv_video_des)).setText(bundle.getString("des"));
        WebView webView = (WebView) view.findViewById(R.id.webVideo);
        // The embedded player page runs on JavaScript and shows nothing without it.
        webView.getSettings().setJavaScriptEnabled(true);
        // The video id is appended to EMBED_URL as the final path segment.
        webView.loadUrl(EMBED_URL + bundle.getString("videoid"));
        return view;
    }
}

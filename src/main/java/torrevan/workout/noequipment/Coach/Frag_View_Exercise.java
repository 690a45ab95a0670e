/*
 * Shows one exercise from the arguments bundle: its name, its description and its animated GIF
 * from the assets, shown in a WebView. The video button opens Frag_YoutubeView with a video id
 * made from the exercise path. It places that fragment in whichever container WHERE_YOU_FROM
 * names, so the same screen works inside the coach, plan and doing screens.
 */
package torrevan.workout.noequipment.Coach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import torrevan.workout.noequipment.Activities.VideoID;
import torrevan.workout.noequipment.R;

public class Frag_View_Exercise extends Fragment {
    private WebView img_Gif;
    private TextView tv_name,tv_des;
    private ImageView videoGuide;
    private String duongdanExercise;
    public Frag_View_Exercise() {
        // Required empty public constructor
    }
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_view_exercise, container, false);
        // Must run before addControll, which reads the name and description from this bundle.
        bundle = getArguments();
        duongdanExercise = bundle.getString("path");
        addControll(view);
        addEvent();
        String url = "file:///android_asset/" + duongdanExercise + ".gif";
        WebSettings webSettings = img_Gif.getSettings();
        // Wide viewport with overview mode makes the WebView zoom out so the whole GIF fits its
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        img_Gif.loadUrl(url);
        return view;
    }

    private void addEvent() {
        videoGuide.setOnClickListener(new VideoGuideClickListener());
    }

    private void addControll(View view) {
//        Video
        videoGuide = (ImageView) view.findViewById(R.id.videoGuide);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        String name = bundle.getString("name");
        getActivity().setTitle(name);
        tv_des.setText(bundle.getString("des"));
        tv_name.setText(name);
        img_Gif = (WebView) view.findViewById(R.id.img_Gif);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class VideoGuideClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String getVideoID = new VideoID(duongdanExercise).getVideoId();
            int idFragsend = 0;
//                  0: fragment từ Coach
//                  1: fragment từ lên kế hoachj tập luyện
//                  2: Fragment từ đang tập luyện

            int whereYouFrom = bundle.getInt("WHERE_YOU_FROM", idFragsend);
            if (whereYouFrom == 0) {
                idFragsend = R.id.frag_exercise_coach;
            } else if (whereYouFrom == 1) {
                idFragsend = R.id.fragment_create_your_plan;
            } else {
                idFragsend = R.id.fragment_doing;
            }
            Fragment fragment = new Frag_YoutubeView();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Bundle bd = new Bundle();
            bd.putString("videoid", getVideoID);
            bd.putString("nameExericse", bundle.getString("name"));
            bd.putString("des", bundle.getString("des"));
            fragment.setArguments(bd);
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // The chosen container must exist in the hosting activity's layout, so callers must
            // set WHERE_YOU_FROM to match the screen that hosts them.
            ft.replace(idFragsend, fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}

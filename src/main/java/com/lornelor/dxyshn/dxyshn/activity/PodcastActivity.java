/*
 * Shows hot and new podcast lists as two pages of a ViewPager, with two header rows that act as
 * tabs. Tapping a header sets the page and styles the tabs; a swipe reaches the same styling
 * through onPageSelected. The selected tab gets the layered tabBackground drawable, light text and
 * a white icon, while the other gets a white background and grey text. getResources is overridden
 * so that resources load with the default configuration, not the user's settings.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MainViewPagerAdapter;
import com.lornelor.dxyshn.dxyshn.fragment.PodcastNewFrament;
import com.lornelor.dxyshn.dxyshn.fragment.PodcostHotFragment;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class PodcastActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    LinearLayout podcost_hot,podcost_new;
    ImageView hot_imageview,new_imageview;
    TextView hot_text,new_text;
    /**
     * The order in which pages are added sets their indices: hot is page 0 and new is page 1,
     * which is what onPageSelected and onClick expect.
     */
    List<Fragment>list;
    ImageView player_01;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_podcast);

    StatusBarUtils.setWindowStatusBarColor(this);
    // Must be loaded before any tab is styled; it passes through the overridden getResources, so
    // it loads with the default configuration. The same drawable object is given to whichever tab
    // is selected.
    tabBackground = (LayerDrawable)getResources().getDrawable(R.drawable.waneview);
    initview();
    list = new ArrayList<>();
    PodcastNewFrament podcastNewFrament = new PodcastNewFrament();
       PodcostHotFragment podcostHotFragment = new PodcostHotFragment();
    list.add(podcostHotFragment);
    list.add(podcastNewFrament);

    MainViewPagerAdapter adapter =  new MainViewPagerAdapter(getSupportFragmentManager(),list);
    viewPager.setAdapter(adapter);
    // The page listener is attached after the adapter is set; the hot tab's first-page look at
    // start depends on the layout, because attaching the listener does not fire onPageSelected.
    listener();
}
    private void initview() {
        viewPager = (ViewPager) findViewById(R.id.podcost_viewpager);
        podcost_hot = (LinearLayout) findViewById(R.id.podcost_hot);
        podcost_hot.setOnClickListener(this);
        podcost_new = (LinearLayout) findViewById(R.id.podcost_new);
        podcost_new.setOnClickListener(this);
        hot_imageview =(ImageView)findViewById(R.id.hot_imageview) ;
        hot_text = (TextView) findViewById(R.id.hot_textview);
        new_imageview = (ImageView)findViewById(R.id.new_imageview)  ;
        new_text= (TextView) findViewById(R.id.new_textview );
    }

    private void listener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The two positions exclude each other, so the second if works as an else branch.
                if (position == 0){
                    hot_imageview.setImageResource(R.drawable.hot_podcast_white);
                    podcost_hot.setBackground(tabBackground);
                    hot_text.setTextColor(Color.rgb(255, 244, 230));
                    podcost_new.setBackgroundColor(Color.rgb(255,255,255));
                    new_imageview.setImageResource(R.drawable.yellow_bulb);
                    new_text.setTextColor(Color.rgb(151, 151, 151));
                }if (position == 1){
                    hot_imageview.setImageResource(R.drawable.hot_podcast);
                    podcost_hot.setBackgroundColor(Color.rgb(255,255,255));
                    hot_text.setTextColor(Color.rgb(151, 151, 151));
                    podcost_new.setBackground(tabBackground);
                    new_imageview.setImageResource(R.drawable.white_bulb);
                    new_text.setTextColor(Color.rgb(255, 244, 230));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    LayerDrawable tabBackground;
    @Override
    public void onClick(View v) {
        // When the page changes, setCurrentItem also fires onPageSelected, which applies the same
        // styling again; when the tapped tab is already selected, only this branch styles it.
        switch (v.getId()){
            case R.id.podcost_hot:
                viewPager.setCurrentItem(0);
                hot_imageview.setImageResource(R.drawable.hot_podcast_white);
                podcost_hot.setBackground(tabBackground);
                hot_text.setTextColor(Color.rgb(255, 244, 230));
                podcost_new.setBackgroundColor(Color.rgb(255,255,255));
                new_imageview.setImageResource(R.drawable.yellow_bulb);
                new_text.setTextColor(Color.rgb(151, 151, 151));
                break;
            case R.id.podcost_new:
                viewPager.setCurrentItem(1);
                hot_imageview.setImageResource(R.drawable.hot_podcast);
                podcost_hot.setBackgroundColor(Color.rgb(255,255,255));
                hot_text.setTextColor(Color.rgb(151, 151, 151));
                podcost_new.setBackground(tabBackground);
                new_imageview.setImageResource(R.drawable.white_bulb);
                new_text.setTextColor(Color.rgb(255, 244, 230));
                break;
            default:
                break;
        }
    }

    // 固定使用默认配置（如字体缩放），不随系统设置变化
    @Override
    public Resources getResources() {
        // Runs on every resource lookup and resets the shared Resources to the defaults each time;
        // with a system font scale of 1.3, text is still sized at scale 1.0.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}

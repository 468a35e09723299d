/*
 * Plays the video passed as JSON in the "item" extra at the top of the screen. Below it, a
 * two-page ViewPager holds a message fragment and an interaction fragment, and both receive that
 * same item JSON. The two tab buttons and the pager's settling state both call selectTab, so the
 * tab icons and colours follow the visible page. onCreate parses the video before iniview, because
 * iniview hands the video's src to the player. It also builds the tab lists in inidata before
 * selectTab(0), which indexes them. onDestroy passes the teardown on to the player view.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.fragment.InteractionFragment;
import com.lornelor.dxyshn.dxyshn.fragment.ZhuBoLiuYanFragment;
import com.lornelor.dxyshn.dxyshn.myvideoview.Video;
import com.lornelor.dxyshn.dxyshn.personview.ActivityUserVideoView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the two fragment pages; its adapter is attached at the end of inidata.
     */
    private ViewPager viewpager;//ViewPager对象
    private List<ImageView> imagelist;//Tab图片选项集合
    private List<TextView> textlist;//Tab文字选项集合
    private List<Fragment> fralist;
    private ImageView chengshi;//城市的Tab图片
    private ImageView place;//地方的Tab图片
    private TextView title,text_henan;//城市的Tab文字
    private TextView text_zhengzhou;//地方的Tab文字
    private ActivityUserVideoView actiuvv;
    private Video video;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, Color.parseColor("#000000"));
        setContentView(R.layout.activity_zhi_bo);
        // Keeps the screen on while this activity is in front, so playback is not interrupted by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resizes the window for the soft keyboard and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        video = GSON.toObject(getIntent().getStringExtra("item"),Video.class);
        iniview();
        inidata();
        selectTab(0);
    }
    /**
     * 重置再次选中的状态
     */
    private void selectTab(int index) {
        // Index 0 gives the first tab its red (#ff4848) icon and text and greys the second; any
        // other index does the reverse, and each state uses its own drawable.
        if (index==0){
            imagelist.get(0).setImageResource(R.drawable.dianji_zhibo);
            textlist.get(0).setTextColor(Color.parseColor("#ff4848"));
            imagelist.get(1).setImageResource(R.drawable.dianji_liaotian);
            textlist.get(1).setTextColor(Color.parseColor("#999999"));
        }else {
            imagelist.get(0).setImageResource(R.drawable.dianji01_zhibo);
            textlist.get(0).setTextColor(Color.parseColor("#999999"));
            imagelist.get(1).setImageResource(R.drawable.dianji01_liaotian);
            textlist.get(1).setTextColor(Color.parseColor("#ff4848"));
        }

    }
    private void inidata() {
        imagelist = new ArrayList<>();
        textlist = new ArrayList<>();
        fralist = new ArrayList<>();
        // List positions match pager pages: element 0 is the first tab and page, element 1 the
        // second.
        imagelist.add(chengshi);
        imagelist.add(place);
        textlist.add(text_henan);
        textlist.add(text_zhengzhou);
        ZhuBoLiuYanFragment oneFragment = new ZhuBoLiuYanFragment();
        InteractionFragment twoFragment = new InteractionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("item",GSON.toJson(video));
        // Both fragments share one Bundle, so both read the same "item" JSON.
        oneFragment.setArguments(bundle1);
        twoFragment.setArguments(bundle1);
        fralist.add(oneFragment);
        fralist.add(twoFragment);
        //对ViewPager页面的切换进行监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int clickPageId) {
            }



            @Override
            public void onPageScrollStateChanged(int arg0) {
                // By the time SETTLING is reported, the pager has moved its current item to the
                // target page, so the tabs change as a swipe or a tab click settles.
                if(arg0==ViewPager.SCROLL_STATE_SETTLING){
                    //arg0等于2代表新的被选中,0代表滑动还原，arg1代表正在滑动
                    selectTab(viewpager.getCurrentItem());
                }
            }
        });
        // The adapter is set after the listener and the fragment list are ready, so the first page
        // is shown with the tab state already wired.
        viewpager.setAdapter(new DPViewpagerAdapter(this.getSupportFragmentManager(),fralist));
    }
    private void iniview() {
        actiuvv = (ActivityUserVideoView) findViewById(R.id.actiuvv);
        title = (TextView) findViewById(R.id.title);
        viewpager = (ViewPager) findViewById(R.id.pager);
        chengshi = (ImageView) findViewById(R.id.chengshi);
        place = (ImageView) findViewById(R.id.place);
        text_henan = (TextView) findViewById(R.id.text_henan);
        text_zhengzhou = (TextView) findViewById(R.id.text_zhengzhou);
        // The clickable areas are separate views from the icons and texts that selectTab
        // recolours.
        findViewById(R.id.tv_henan).setOnClickListener(this);//城市的Tab的按钮
        findViewById(R.id.tv_zhengzhou).setOnClickListener(this);//地方的Tab的按钮
        //加载
        actiuvv.set_back(video.getSrc());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_henan://城市的Tab
                selectTab(0);
                // The highlight is set at once here rather than waiting for the pager's settling
                // callback.
                viewpager.setCurrentItem(0);//选中城市Tab时viewpager的页面
                break;
            case R.id.tv_zhengzhou://地方的Tab
                //选中地方Tab时viewpager的页面
                selectTab(1);
                viewpager.setCurrentItem(1);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the player view release its playback resources when the screen is destroyed.
        actiuvv.ondestroy();
    }
}

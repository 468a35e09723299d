/*
 * Live playback page. It reads a NewsItem from the launching intent, keeps the screen on, and
 * starts the video each time the activity resumes. Two tab headers switch a ViewPager between page
 * 0 and page 1 through selectTab, which also swaps their icons and colours. The video view gets
 * its own teardown call in onDestroy.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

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
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.widgets.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播播放页面
 */
public class LivePlayActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private List<Fragment> fralist;
    private NewsItem newsItem;
    private ImageView img1,img2;
    private TextView text1,text2;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, Color.parseColor("#000000"));
        setContentView(R.layout.activity_live_play);
        // Keeps the display awake while the page is visible, so playback is not cut off by screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 键盘弹出时调整布局大小，进入页面时隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The activity must be started with a NewsItem under "extra", because onResume calls its
        // getters without a null check.
        newsItem= getIntent().getParcelableExtra("extra");
        iniview();
        // Runs after iniview, because selectTab uses the views found there.
        selectTab(0);
    }
    /**
     * 选择tab
     * @param i 选择tab的位置（从0开始）
     */
    private void selectTab(int i) {
        int red = Color.parseColor("#ff4848");
        int gray = Color.parseColor("#999999");
        // Any index other than 0 selects the second tab; for example, selectTab(5) behaves like
        // selectTab(1).
        if (i == 0) {
            img1.setImageResource(R.drawable.dianji_zhibo);
            text1.setTextColor(red);
            img2.setImageResource(R.drawable.dianji_liaotian);
            text2.setTextColor(gray);
            viewpager.setCurrentItem(0);
        } else {
            img1.setImageResource(R.drawable.dianji01_zhibo);
            text1.setTextColor(gray);
            img2.setImageResource(R.drawable.dianji01_liaotian);
            text2.setTextColor(red);
            viewpager.setCurrentItem(1);
        }
    }

    private void iniview() {videoView = findViewById(R.id.videoview);
        viewpager = findViewById(R.id.viewpager);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        findViewById(R.id.relative1).setOnClickListener(this);
        findViewById(R.id.relative2).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page sets the source again. With more than 3
        // extension fields, the fourth field's value (index 3) becomes the path and playback
        // starts. With 0 to 3 fields, the first attachment URL goes to set_back, if there is one.
        // A null extension list does nothing.
        ArrayList<NewsItem.ArticleAttachmentsListBean> articleAttachmentsList = newsItem.getArticleAttachmentsList();
        ArrayList<NewsItem.ExtFieldsListBean> extFieldsList = newsItem.getExtFieldsList();

        if(extFieldsList!=null) {
            if(extFieldsList.size()>3){
                videoView.setpath(extFieldsList.get(3).getFieldValue());
                videoView.start();
            }else {
                if(articleAttachmentsList!=null&&!articleAttachmentsList.isEmpty()){
                    videoView.set_back(articleAttachmentsList.get(0).getUrl());
                }
            }
        }
        }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative1:
                selectTab(0);
                break;
            case R.id.relative2:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own destroy, giving the video view its teardown call last.
        videoView.ondestroy();
    }
}

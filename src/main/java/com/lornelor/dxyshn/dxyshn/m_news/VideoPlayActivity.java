/*
 * Shows one news item passed in the launching Intent under "extra". onCreate reads the item and
 * binds the views, onResume fills the text fields and picks a video source from the item's
 * attachments, and onDestroy passes teardown to the video widget. The item is used in iniview and
 * onResume, so the Intent must carry it.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.widgets.VideoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoPlayActivity extends AppCompatActivity implements  View.OnClickListener {
    private VideoView videoView;
    private ImageView logoImg;
    private TextView titleText;
    private TextView contentText;
    private TextView timetext;
    private NewsItem newsItem;
    /**
     * Returns the item read from the Intent; it is null until onCreate has run.
     */
    public NewsItem getVideoBean() {
        return newsItem;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, Color.parseColor("#000000"));
        setContentView(R.layout.activity_videoplay);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕长亮
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 不让软键盘遮挡住布局
        // Must be read before iniview, which loads the source logo from this item.
        newsItem = getIntent().getParcelableExtra("extra");
        iniview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the texts are rebound and, with two or more attachments, the
        // video path is set and started again each time the activity returns to the front.
        titleText.setText(newsItem.getOrigin());
        contentText.setText(newsItem.getTitle());
        timetext.setText(newsItem.getCreateDate());

        // With two or more attachments, the second URL (index 1) is played and started. With
        // exactly one, its URL goes to set_back instead. A null or empty list leaves the video
        // widget untouched.
        ArrayList<NewsItem.ArticleAttachmentsListBean> list = newsItem.getArticleAttachmentsList();
        if (list != null) {
          if (list.size()>1){
              videoView.setpath(list.get(1).getUrl());
              videoView.start();
          }else if(!list.isEmpty()){
              videoView.set_back(list.get(0).getUrl());
          }
        }
    }

    /**
     * Must run after setContentView so the ids resolve, and after newsItem is set because the logo
     * URL comes from it.
     */
    private void iniview() {
         videoView= (VideoView) findViewById(R.id.videoview);
         logoImg= (ImageView) findViewById(R.id.logoimg);
         titleText= (TextView) findViewById(R.id.titletext);
         contentText= (TextView) findViewById(R.id.contenttext);
         timetext= (TextView) findViewById(R.id.bottomtext);
        ImageLoader.getInstance().displayImage(newsItem.getArticleOriginLogo(),logoImg);
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the video widget release what it holds once the activity is gone.
        videoView.ondestroy();
    }
}

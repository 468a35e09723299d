package com.lornelor.dxyshn.dxyshn.activity;

import android.support.v7.app.AppCompatActivity;

/*
* 精彩视频
* */
public class NewVideoPlayerActivity extends AppCompatActivity {
}

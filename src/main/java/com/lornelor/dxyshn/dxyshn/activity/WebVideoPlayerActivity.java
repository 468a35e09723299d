/*
 * Shows the activity_web_video_player layout and adds nothing beyond the standard activity
 * lifecycle.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornelor.dxyshn.dxyshn.R;

public class WebVideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video_player);
    }
}

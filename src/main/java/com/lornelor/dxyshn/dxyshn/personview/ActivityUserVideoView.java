/*
 * Subclass of widgets.VideoView that adds no behavior; its three constructors only forward to the
 * matching superclass constructors, so it can be inflated from XML with or without a style
 * attribute.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.content.Context;
import android.util.AttributeSet;

import com.lornelor.dxyshn.dxyshn.widgets.VideoView;

/**
 * 直播/点播页顶部的视频区域：封面图（set_back）加播放器，与widgets.VideoView相同
 */
public class ActivityUserVideoView extends VideoView {

    public ActivityUserVideoView(Context context) {
        super(context);
    }

    public ActivityUserVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityUserVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * WebView that asks for as much height as its content needs, so the enclosing list does the
 * scrolling.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 作为ListView头部使用的WebView：高度展开到内容高度，由外层列表滚动
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets the view measure to its full content; a size above MAX_VALUE
        // >> 2 would spill into the MeasureSpec mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

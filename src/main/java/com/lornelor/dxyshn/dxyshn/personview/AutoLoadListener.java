/*
 * Scroll listener that calls back when the list settles at its end; only the idle state is
 * checked, so scrolling in progress never triggers the callback.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.widget.AbsListView;

/**
 * 滑动到底部自动加载：滚动停止且最后一项可见时回调一次
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    public interface AutoLoadCallBack {
        void execute();
    }

    private AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount() > 0 keeps an empty list from matching, since with no children the last
            // visible position is -1, which equals 0 - 1. Each stop at the last item fires again,
            // so three small scrolls ending at the bottom call execute three times.
            if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                if (mCallback != null) {
                    mCallback.execute();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

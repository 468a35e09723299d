/*
 * GridView that measures at its full content height, so an enclosing scrolling list can show every
 * row.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在ListView中的GridView，高度完全展开，不自己滚动
 */
public class InnerGridview extends GridView {

    public InnerGridview(Context context) {
        super(context);
    }

    public InnerGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the size bits of a MeasureSpec; with AT_MOST, the grid grows to
        // the total height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

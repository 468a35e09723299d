/*
 * Lays out the adapter's views as a wrapping tag cloud. setAdapter registers an observer, so every
 * data change rebuilds all children through drawLayout. onMeasure walks the children to find the
 * line breaks and total height, and onLayout applies the same wrapping rule to place them, so the
 * two passes must stay in step. The gap between tags and the gap between lines come from two
 * dimension resources that are read once at construction.
 */
package com.lornelor.dxyshn.dxyshn.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornelor.dxyshn.dxyshn.R;

/**
 * 标签云：把适配器的每一项从左到右排列，一行放不下就换行。点击第i个标签回调itemClick(i)。
 */
public class TagCloudLayout extends ViewGroup {

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;
    private DataSetObserver mObserver;
    private int mTagSpacing;
    private int mLineSpacing;

    public TagCloudLayout(Context context) {
        super(context);
        init(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTagSpacing = context.getResources().getDimensionPixelSize(R.dimen.pv_tag_spacing);
        mLineSpacing = context.getResources().getDimensionPixelSize(R.dimen.pv_tag_line_spacing);
    }

    /**
     * Unregistering first stops the previous adapter's changes from rebuilding this layout; a null
     * adapter leaves no tags.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    drawLayout();
                }

                @Override
                public void onInvalidated() {
                    drawLayout();
                }
            };
            mAdapter.registerDataSetObserver(mObserver);
        }
        drawLayout();
    }

    public void setItemClickListener(TagItemClickListener listener) {
        this.mListener = listener;
    }

    /** 按适配器重新生成全部标签 */
    private void drawLayout() {
        // No child is recycled: each rebuild removes every child and asks the adapter for new
        // views with a null convertView.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final local so each click listener reports its own tag's position.
            final int position = i;
            View view = mAdapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than the line is clamped to the line width, so it fills a line on its
            // own.
            int cw = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int ch = child.getMeasuredHeight();
            // Worked case: line width 300, spacing 10, tags of width 120, 120 and 100. The second
            // tag gives 120+10+120=250, which fits; the third would need 250+10+100=360, so it
            // starts a new line and 250 becomes the widest line so far. The lineWidth > 0 test
            // stops the first tag of a line from wrapping.
            if (lineWidth > 0 && lineWidth + mTagSpacing + cw > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + mLineSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += lineWidth > 0 ? mTagSpacing + cw : cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line is added after the loop, because a line's height is only counted when the
        // next line starts.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);

        // Width is the spec's size when exact; otherwise it is the widest line plus padding,
        // capped at the spec's size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int ch = child.getMeasuredHeight();
            // left already includes the spacing after the previous tag, so this matches
            // onMeasure's lineWidth+spacing+cw > maxLineWidth whenever the laid-out width equals
            // the measured one.
            if (left > getPaddingLeft() && left + cw > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mLineSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + cw, top + ch);
            left += cw + mTagSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}

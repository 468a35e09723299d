/*
 * Wraps the caller's adapter so that header views appear as rows before the grid items.
 * addHeaderView puts each view in a full-width container and records it; setAdapter then installs
 * a HeaderAdapter that reports header cells first and maps each later position back to the inner
 * adapter by subtracting the header cell count. The column count is read on every call, so
 * positions follow the current numColumns.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部的GridView。每个头部占整整一行：它排在该行的第一格，宽度铺满整行，
 * 同一行其余的格子是不可见的占位。所以点击位置里，头部占 numColumns 个位置，
 * 适配器的第k项在 headerCount * numColumns + k。
 * Headers must be added before setAdapter.
 */
public class HeaderGridView extends GridView {
    /**
     * Holds the FullWidthLayout containers, not the views passed in; the list index is the
     * header's row.
     */
    private final List<View> mHeaderViews = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View v) {
        // The wrapper measures at the grid's full content width, so the header can be wider than
        // the single cell it sits in.
        FrameLayout container = new FullWidthLayout(getContext());
        container.addView(v);
        mHeaderViews.add(container);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers or a null adapter, the grid gets the adapter unwrapped, so positions
        // match the caller's adapter exactly.
        if (mHeaderViews.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
        } else {
            super.setAdapter(new HeaderAdapter(adapter));
        }
    }

    private int columns() {
        // getNumColumns can be AUTO_FIT (-1) before layout; treating anything below 1 as 1 keeps
        // the division and modulo below from failing.
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** 头部的容器：测量时宽度取整个GridView的内容宽度 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's last measured width minus horizontal padding: 720 wide with 16
            // padding on each side gives 688.
            int width = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            // On an early pass the grid may not be measured yet, leaving width 0 or less, so the
            // spec from the parent is kept.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 包装适配器：前面是头部行（头部 + 占位），后面是原适配器的项 */
    private class HeaderAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        HeaderAdapter(ListAdapter adapter) {
            this.mAdapter = adapter;
        }

        private int headerCells() {
            // Each header fills a whole row: 2 headers with 3 columns take 6 cells.
            return mHeaderViews.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            // Header and filler cells have no data item.
            if (position < cells) {
                return null;
            }
            return mAdapter.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            if (position < cells) {
                // -1 marks header and filler cells as having no id.
                return -1;
            }
            return mAdapter.getItemId(position - cells);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position < cells) {
                // Integer division gives the header row: with 3 columns, position 4 belongs to
                // header 1.
                View header = mHeaderViews.get(position / columns());
                // Only the first cell of a header row returns the header itself.
                if (position % columns() == 0) {
                    return header;
                }
                // 占位：与头部同高，不可见
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                convertView.setVisibility(View.INVISIBLE);
                // Matching the header's height keeps the row from shrinking to the filler; before
                // the header is laid out, getHeight returns 0.
                convertView.setMinimumHeight(header.getHeight());
                return convertView;
            }
            return mAdapter.getView(position - cells, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            if (position < cells) {
                // The header/footer type is not recycled as an ordinary convertView, so header
                // containers are never handed to the inner adapter.
                if (position % columns() == 0) {
                    return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
                }
                // 占位用最后一个类型
                return mAdapter.getViewTypeCount();
            }
            return mAdapter.getItemViewType(position - cells);
        }

        @Override
        public int getViewTypeCount() {
            // One extra type for fillers: if the inner types are 0..n-1, fillers use n, which
            // keeps their recycled views apart from the inner adapter's.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because filler cells are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            if (position < cells) {
                // Header cells are clickable and fillers are not; inner items keep the inner
                // adapter's answer at the shifted position.
                return position % columns() == 0;
            }
            return mAdapter.isEnabled(position - cells);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers attach to the inner adapter, so its notifyDataSetChanged refreshes the
            // grid.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}

/*
 * Feeds a list view of news items using two row layouts chosen by the number of cover images.
 * Exactly one image gives a single large image row; any other count gives a row whose grid shows
 * up to nine images through the inner NinePicAdap. Both row holders extend BaseHolder, which finds
 * the shared source logo, name, date and action containers. Each holder is stored as its row
 * view's tag, so recycled rows skip the lookups. Items are added with addAll and removed with
 * clear, and getView reads only this list.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.InnerGridview;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DxMultiAdap extends BaseAdapter {
    List<NewsItem> list = new ArrayList<>();
    /**
     * These values are the view type ids, so they must stay within 0 to getViewTypeCount() - 1.
     */
    final int type_1 = 0;
    final int type_2 = 1;
    Activity activity;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public DxMultiAdap(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values that getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list only hands back a convertView that was built for the same type, so the tag cast
        // below matches the layout.
        int type = getItemViewType(position);
        NewsItem newsItem = list.get(position);
        String articleOriginLogo = newsItem.getArticleOriginLogo();
        switch (type) {
            case type_1:
                OneImgHolder oneImgHolder;
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.multiitem_newsdx_oneimg, null);
                    oneImgHolder = new OneImgHolder(convertView);
                    convertView.setTag(oneImgHolder);
                } else {
                    oneImgHolder = (OneImgHolder) convertView.getTag();
                }
                // The default icon is set explicitly when there is no logo, so a recycled row does
                // not keep the previous item's logo.
                if (!TextUtils.isEmpty(articleOriginLogo))
                    ImageLoader.getInstance().displayImage(articleOriginLogo, oneImgHolder.iconimg);
                else
                    oneImgHolder.iconimg.setImageResource(R.drawable.deficon);
                oneImgHolder.nameText.setText(newsItem.getOrigin());
                // Type 0 is chosen only when the cover list has exactly one entry, so index 0
                // always exists here.
                ImageLoader.getInstance().
                        displayImage(newsItem.getCoverImagesList().get(0).getUrl(), oneImgHolder.img);
                oneImgHolder.descriptext.setText(newsItem.getCreateDate());
                oneImgHolder.content.setText(newsItem.getTitle());
                // The row's NewsItem rides on the container's tag, so the shared listener can tell
                // which item was tapped.
                oneImgHolder.gzcontainer.setTag(newsItem);
                oneImgHolder.gzcontainer.setOnClickListener(onClickListener);
                break;
            case type_2:
                GridImgHolder gridImgHolder;
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.multiitem_newsdx_gridimg, null);
                    gridImgHolder = new GridImgHolder(convertView);
                    convertView.setTag(gridImgHolder);
                } else {
                    gridImgHolder = (GridImgHolder) convertView.getTag();
                }
                if (!TextUtils.isEmpty(articleOriginLogo))
                    ImageLoader.getInstance().displayImage(articleOriginLogo, gridImgHolder.iconimg);
                else
                    gridImgHolder.iconimg.setImageResource(R.drawable.deficon);
                gridImgHolder.nameText.setText(newsItem.getOrigin());
                gridImgHolder.descriptext.setText(newsItem.getCreateDate());
                gridImgHolder.content.setText(newsItem.getTitle());
                // A new grid adapter is built on every bind, because the row may have been
                // recycled from a different item.
                gridImgHolder.gridview.setAdapter(new NinePicAdap(activity, newsItem.getCoverImagesList()));
                gridImgHolder.gzcontainer.setTag(newsItem);
                gridImgHolder.gzcontainer.setOnClickListener(onClickListener);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The cover list must not be null. One image gives type 0; zero images or two or more give
        // type 1. For example, 3 covers gives a grid of 3 cells.
        NewsItem newsItem = list.get(position);
        List<NewsItem.CoverImagesListBean> coverImagesList = newsItem.getCoverImagesList();
        if (coverImagesList.size() == 1) {
            return type_1;
        } else {
            return type_2;
        }
    }

    /**
     * Neither clear nor addAll notifies the list view, so the caller must call
     * notifyDataSetChanged after changing the contents.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Appends the given item references after the existing ones, keeping the order in which they
     * arrive.
     */
    public void addAll(List<NewsItem> list) {
        this.list.addAll(list);
    }

    public class OneImgHolder extends BaseHolder {
        RoundAngleImageView img;
        TextView content;

        public OneImgHolder(View view) {
            super(view);
            img = (RoundAngleImageView) view.findViewById(R.id.img);
            content = (TextView) view.findViewById(R.id.contenttext);
        }
    }

    public class GridImgHolder extends BaseHolder {
        TextView content;
        InnerGridview gridview;

        public GridImgHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.contenttext);
            gridview = (InnerGridview) view.findViewById(R.id.gridview);
        }
    }

    /**
     * Both row layouts must contain these ids, because both holders run this constructor.
     */
    public class BaseHolder {
        AvatarImageView iconimg;
        TextView nameText;
        TextView descriptext;
        ViewGroup gzcontainer;
        ViewGroup sharecontainer;
        ViewGroup praisecontainer;
        ViewGroup commentcontainer;

        public BaseHolder(View view) {
            iconimg = (AvatarImageView) view.findViewById(R.id.iconimg);
            nameText = (TextView) view.findViewById(R.id.nametext);
            descriptext = (TextView) view.findViewById(R.id.descriptext);
            gzcontainer = (ViewGroup) view.findViewById(R.id.gzcontainer);
            sharecontainer = (ViewGroup) view.findViewById(R.id.sharecontainer);
            praisecontainer = (ViewGroup) view.findViewById(R.id.praisecontainer);
            commentcontainer = (ViewGroup) view.findViewById(R.id.commentcontainer);
        }
    }

    public class NinePicAdap extends BaseAdapter {
        List<NewsItem.CoverImagesListBean> list;
        Activity activity;
        private LayoutInflater inflater;

        public NinePicAdap(Activity activity, List<NewsItem.CoverImagesListBean> strings) {
            this.activity = activity;
            this.list = strings;
            this.inflater = activity.getLayoutInflater();
        }

        /**
         * Shows at most nine cells. For example, 12 cover images show only the first 9, and 4
         * images show 4.
         */
        public int getCount() {
            if (this.list.size() > 9) {
                return 9;
            }
            return this.list.size();
        }

        public Object getItem(int i) {
            return this.list.get(i);
        }

        /**
         * The position is used as the id, which is unique within one grid.
         */
        public long getItemId(int i) {
            return i;
        }

        /**
         * The image view is looked up again on every bind, so the holder saves only its own
         * allocation. Loading is skipped while the activity is finishing.
         */
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();

                view = View.inflate(parent.getContext(), R.layout.item_img_gridcolumn3, null);
                view.setTag(holder);
            }else{
                holder=(ViewHolder) view.getTag();
            }
            holder.imageview = (RoundAngleImageView) view.findViewById(R.id.img);
            if (activity != null && !activity.isFinishing()) {
                Glide.with(activity).load("" + this.list.get(position).getUrl()).into(holder.imageview);
            }
            return view;
        }

        class ViewHolder {
            RoundAngleImageView imageview;


        }
    }

}

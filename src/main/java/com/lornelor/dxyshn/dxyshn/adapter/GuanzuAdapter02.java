/*
 * Renders YiGuanZhuBean entries in two layouts, keyed to the images of each entry's first article.
 * getItemViewType runs first in getView and prunes that image list in place to "IMG" entries. One
 * remaining image selects multiitem_newsdx_oneimg, any other count selects
 * multiitem_newsdx_gridimg, whose grid gets a JiuGongGeAdapter02 built with the stored Context.
 * Every bind also calls dianji, which puts a click listener on the header container to give it the
 * hui_yuanjiao background and tag it true. Each entry needs at least one article, since
 * getArticles().get(0) is read unconditionally.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.YiGuanZhuBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.InnerGridview;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuanzuAdapter02 extends BaseAdapter {
    /**
     * Passed only to JiuGongGeAdapter02; inflation uses the parent's context instead.
     */
    Context context;
    final int type_1 = 0;
    final int type_2 = 1;
    /**
     * Held by reference, so pruning the first article's images also changes the caller's beans.
     */
    List<YiGuanZhuBean> list;

    public GuanzuAdapter02(Context context, List<YiGuanZhuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the bean itself, so getItemAtPosition yields a YiGuanZhuBean.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Called before any holder is touched, because it both filters the images and fixes the
        // layout and cast used below.
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        if (convertView == null) {
            switch (type) {
                case type_1:
                    convertView = View.inflate(parent.getContext(), R.layout.multiitem_newsdx_oneimg, null);
                    holder1 = new ViewHolder1();
                    holder1.remen_logo = (AvatarImageView) convertView.findViewById(R.id.iconimg);
                    holder1.image_01 = (RoundAngleImageView) convertView.findViewById(R.id.img);
                    holder1.remen_name = (TextView) convertView.findViewById(R.id.nametext);
                    holder1.text_user = (TextView) convertView.findViewById(R.id.descriptext);
                    holder1.remen_context = (TextView) convertView.findViewById(R.id.contenttext);
                    holder1.guanzu_rela = (RelativeLayout) convertView.findViewById(R.id.gzcontainer_header);
                    convertView.setTag(holder1);
                    break;
                case type_2:
                    convertView = View.inflate(parent.getContext(), R.layout.multiitem_newsdx_gridimg, null);
                    holder2 = new ViewHolder2();
                    holder2.remen_name = (TextView) convertView.findViewById(R.id.nametext);
                    holder2.remen_logo = (AvatarImageView) convertView.findViewById(R.id.iconimg);
                    holder2.jiugong_gridview = (InnerGridview) convertView.findViewById(R.id.gridview);
                    holder2.jiugong_gridview.setClickable(false);
                    holder2.jiugong_gridview.setPressed(false);
                    // The grid is made non-clickable, unpressed and disabled once per inflated
                    // view, and these settings carry over when the view is recycled.
                    holder2.jiugong_gridview.setEnabled(false);
                    holder2.text_user = (TextView) convertView.findViewById(R.id.descriptext);
                    holder2.remen_context = (TextView) convertView.findViewById(R.id.contenttext);
                    holder2.remen_lin_01 = (LinearLayout) convertView.findViewById(R.id.remen_lin_01);
                    holder2.remen_lin_03 = (LinearLayout) convertView.findViewById(R.id.remen_lin_03);
                    holder2.remen_lin_04 = (LinearLayout) convertView.findViewById(R.id.remen_lin_04);
                    // Both holders carry the header container, so dianji can run for either
                    // layout.
                    holder2.guanzu_rela = (RelativeLayout) convertView.findViewById(R.id.gzcontainer_header);
                    convertView.setTag(holder2);
                    break;
            }

        } else {
            switch (type) {
                case type_1:
                    // The ListView reuses a view only for a position of the same type, so the
                    // tag's holder class matches this cast.
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case type_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case type_1:
                // Checks the pruned count again; type_1 is returned only for exactly one image, so
                // the fields below are filled in that case.
                if (list.get(position).getArticles().get(0).getImages().size() == 1) {
                    ImageLoader.getInstance().displayImage(list.get(position).getSrc(), holder1.remen_logo);
                    holder1.remen_name.setText("" + list.get(position).getTitle());
                    // Uses a fixed relative-time label instead of a bean value: a desc of "abc"
                    // gives "30分钟前·abc".
                    holder1.text_user.setText("30分钟前·" + list.get(position).getDesc());
                    holder1.remen_context.setText("" + list.get(position).getDesc());
                    // The image URL is main_cloud + the first image's url; the avatar takes getSrc
                    // with no base URL.
                    ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getArticles().get(0).getImages().get(0).getUrl(), holder1.image_01);

                }
                // Called on every bind, replacing the listener left on a reused container.
                dianji(holder1.guanzu_rela);
                break;
            case type_2:

                ImageLoader.getInstance().displayImage(list.get(position).getSrc(), holder2.remen_logo);
                holder2.remen_name.setText("" + list.get(position).getTitle());
                holder2.text_user.setText("30分钟前·" + list.get(position).getDesc());
                holder2.remen_context.setText("" + list.get(position).getDesc());
                // A new JiuGongGeAdapter02 is set per bind over the pruned list of the first
                // article, with zero or at least two images here.
                holder2.jiugong_gridview.setAdapter(new JiuGongGeAdapter02(context, list.get(position).getArticles().get(0).getImages()));
                dianji(holder2.guanzu_rela);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // drop every non-image entry of the first article, then a single image means the one-image layout
        for (int i = 0; i < list.get(position).getArticles().get(0).getImages().size(); i++) {
            if ("IMG".equals(list.get(position).getArticles().get(0).getImages().get(i).getCategory())) {
            } else {
                // The i-- after a removal makes the loop recheck slot i, where the next element
                // has shifted. With [TXT, TXT, IMG], both TXT entries are removed at i = 0,
                // leaving one image and type_1.
                list.get(position).getArticles().get(0).getImages().remove(i);
                i--;
            }
        }
        // No remaining images also yields type_2; an entry without articles throws at get(0).
        if (list.get(position).getArticles().get(0).getImages().size() == 1) {
            return type_1;
        } else
            return type_2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, or the recycled views would not line
        // up with the casts in getView.
        return 2;
    }

    /**
     * Single-image row holder, including the header container that dianji wires up.
     */
    public class ViewHolder1 {
        RelativeLayout guanzu_rela;

        RoundAngleImageView image_01;
        AvatarImageView remen_logo;
        TextView remen_name;

        TextView remen_context;

        TextView text_user;

    }

    /**
     * Grid row holder; the instance is the inflated view's tag and is reused with it.
     */
    public class ViewHolder2 {
        RelativeLayout guanzu_rela;

        AvatarImageView remen_logo;
        TextView remen_name;


        InnerGridview jiugong_gridview;

        LinearLayout remen_lin_01;
        TextView remen_context;

        TextView text_user;

        LinearLayout remen_lin_03;
        LinearLayout remen_lin_04;

    }

    /**
     * The listener sets the tapped container's background to hui_yuanjiao and stores Boolean true
     * as its tag. getView never clears either one, so both stay on the view when it is recycled.
     */
    private void dianji(final RelativeLayout guanzu_rela){
        guanzu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundResource(R.drawable.hui_yuanjiao);
                v.setTag(true);
            }
        });
    }
}

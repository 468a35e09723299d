/*
 * Renders MainListviewBean.ListBean entries in two row layouts, chosen by how many images an entry
 * holds. getView calls getItemViewType first, and that call rewrites the entry's image list in
 * place, keeping only entries whose category is "IMG". Exactly one image left selects
 * remen_item_layout; any other count selects multi_08_layout, whose InnerGridview is fed by
 * JiuGongGeAdapter. Because the pruning changes the shared beans, the caller's lists change the
 * first time each row is typed. getViewTypeCount of 2 lets the ListView recycle views only into
 * rows of the same type, which keeps the getTag casts valid.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.InnerGridview;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuanzuAdapter extends BaseAdapter {
    /**
     * View type ids must lie between 0 and getViewTypeCount() - 1, which is why type_1 (0) and
     * type_2 (1) are the values getItemViewType returns.
     */
    final int type_1 = 0;
    final int type_2 = 1;
    final int type_3 = 2;
    final int type_4 = 3;
    final int type_5 = 4;
    final int type_6 = 5;
    final int type_7 = 6;
    final int type_8 = 7;
    final int type_9 = 8;
    /**
     * Shared by reference; getItemViewType removes non-IMG images from the beans held here.
     */
    List<MainListviewBean.ListBean> list;

    public GuanzuAdapter(List<MainListviewBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so getItemAtPosition yields a MainListviewBean.ListBean.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must come before the holder lookup, because this call both prunes the images and decides
        // which layout and holder cast apply.
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        if(convertView==null){
            switch (type){
                case type_1:
                    convertView = View.inflate(parent.getContext(), R.layout.remen_item_layout, null);
                    holder1 = new ViewHolder1();
                    holder1.remen_logo= (AvatarImageView) convertView.findViewById(R.id.iconimg);
                    holder1.image_01 = (RoundAngleImageView) convertView.findViewById(R.id.img);
                    holder1.remen_name = (TextView) convertView.findViewById(R.id.nametext);
                    holder1.text_user = (TextView) convertView.findViewById(R.id.descriptext);
                    holder1.remen_context= (TextView) convertView.findViewById(R.id.contenttext);
                    convertView.setTag(holder1);
                    break;
                case type_2:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_08_layout, null);
                    holder2 = new ViewHolder2();
                    holder2.remen_name = (TextView) convertView.findViewById(R.id.nametext);
                    holder2.remen_logo= (AvatarImageView) convertView.findViewById(R.id.iconimg);
                    holder2.jiugong_gridview= (InnerGridview) convertView.findViewById(R.id.gridview);
                    // The nine-grid is set non-clickable, unpressed and disabled once at
                    // inflation, and recycled rows keep these settings.
                    holder2.jiugong_gridview.setClickable(false);
                    holder2.jiugong_gridview.setPressed(false);
                    holder2.jiugong_gridview.setEnabled(false);
                    holder2.text_user= (TextView) convertView.findViewById(R.id.descriptext);
                    holder2.remen_context= (TextView) convertView.findViewById(R.id.contenttext);
                    holder2.remen_lin_01= (LinearLayout) convertView.findViewById(R.id.remen_lin_01);
                    holder2.remen_lin_03= (LinearLayout) convertView.findViewById(R.id.remen_lin_03);
                    holder2.remen_lin_04= (LinearLayout) convertView.findViewById(R.id.remen_lin_04);
                    convertView.setTag(holder2);
                    break;
            }

        }
        else {
            switch (type){
                case type_1:
                    // A recycled view always has the same type as this position, so its tag holds
                    // the matching holder class.
                    holder1= (ViewHolder1) convertView.getTag();
                    break;
                case type_2:
                    holder2= (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case type_1:
                // The avatar URL is tupian_main_url + src, while the single image uses main_cloud
                // + url.
                ImageLoader.getInstance().displayImage(Constant.tupian_main_url+list.get(position).getSrc(),holder1.remen_logo);
                holder1.remen_name.setText(""+list.get(position).getChannel());
                // Joins channel and createtime with a middle dot; channel "A" and createtime "B"
                // give "A·B".
                holder1.text_user.setText(list.get(position).getChannel()+"·"+list.get(position).getCreatetime());
                holder1.remen_context.setText(""+list.get(position).getTitle());
                // get(0) exists here because type_1 is chosen only when exactly one IMG image
                // remains.
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(0).getUrl(), holder1.image_01);
                break;
            case type_2:

                ImageLoader.getInstance().displayImage(Constant.tupian_main_url+list.get(position).getSrc(),holder2.remen_logo);
                // In the grid layout the name line shows the title, while the single-image layout
                // shows the channel there.
                holder2.remen_name.setText(""+list.get(position).getTitle());
                holder2.text_user.setText(list.get(position).getChannel()+"·"+list.get(position).getCreatetime());
                holder2.remen_context.setText(""+list.get(position).getTitle());
                // A new JiuGongGeAdapter is built on every bind over the pruned list, which holds
                // zero or at least two images in this case.
                holder2.jiugong_gridview.setAdapter(new JiuGongGeAdapter(list.get(position).getImages()));
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // drop every non-image entry, then a single image means the one-image layout
        for(int i=0;i<list.get(position).getImages().size();i++){
            if("IMG".equals(list.get(position).getImages().get(i).getCategory())){}
            else {
                // Stepping i back after a removal rechecks the element that slid into slot i. For
                // categories [IMG, TXT, IMG], TXT goes at i = 1, i drops to 0 and then returns to
                // 1 on the second IMG, leaving two images and so type_2.
                list.get(position).getImages().remove(i);
                i--;
            }
        }
        // Zero remaining images also fall through to type_2.
        if(list.get(position).getImages().size()==1){
            return type_1;
        }
        else
        return type_2;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    /**
     * Holder for single-image rows, stored as the view tag when remen_item_layout is inflated.
     */
    public class ViewHolder1{
             RoundAngleImageView image_01;
             AvatarImageView remen_logo;
            TextView remen_name;

            TextView remen_context;

            TextView text_user;

    }

    /**
     * Holder for nine-grid rows, created once per inflated multi_08_layout view.
     */
    public class ViewHolder2 {

          AvatarImageView remen_logo;
         TextView remen_name;


            InnerGridview jiugong_gridview;

        LinearLayout remen_lin_01;
        TextView remen_context;

        TextView text_user;

        LinearLayout remen_lin_03;
        LinearLayout remen_lin_04;

    }
}

/*
 * Drives a news list that mixes five row layouts: one, two, three or many images per entry, plus a
 * horizontal strip of recommended items. getItemViewType picks the layout from the position and
 * the entry's image count, and getView inflates that layout once per recycled view, keeps a
 * matching holder in the view's tag, then fills it. The main rows come from list, image URLs are
 * built by prefixing Constant.main_cloud, and the recommendation strip is built from itemlist.
 * Tapping a recommended item opens ZYH_XqActivity, passing that item as JSON.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.ZYH_XqActivity;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZhengzhouMultilayoutAdapter extends BaseAdapter {
    /**
     * News entries; one row per entry. getItem and getItemId are backed by this list and the row
     * position.
     */
    List<MainListviewBean.ListBean> list;
    /**
     * Recommended items shown together in the single recommendation row; read each time that row
     * is bound and when one of its items is tapped.
     */
    List<ItemBean> itemlist;
    /**
     * Used to inflate each recommended item view and to start the detail activity when one of them
     * is tapped.
     */
    Context context;
    /**
     * 单图
     */
    final int type_1 = 0;
    /**
     * 两张图
     */
    final int type_2 = 1;
    /**
     * 3张图
     */
    final int type_3 = 2;
    /**
     * 推荐
     */
    final int type_4 = 3;
    /**
     * 多于3张图
     */
    final  int type_5=4;
    public ZhengzhouMultilayoutAdapter(Context context,List<MainListviewBean.ListBean> list,List<ItemBean> itemlist) {
        this.context=context;
        this.list = list;
        this.itemlist = itemlist;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position 3 is always the recommendation row, whatever entry sits at that index; the fields
     * of that entry are not bound. Any other position is typed by its image count: null, empty or
     * 1 image gives type_1, exactly 2 gives type_2, exactly 3 gives type_3, and 4 or more gives
     * type_5. Example: 5 images at position 7 gives type_5.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("得到类型", position + "");
        if(position==3){
            return type_4;
        }else {
            if (list.get(position).getImages() != null && list.get(position).getImages().size() > 1) {
                if (list.get(position).getImages().size() == 2) {
                    return type_2;
                } else if (list.get(position).getImages().size() == 3) {
                    return type_3;
                }else{
                    return  type_5;
                }
            } else {
                return type_1;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns; the five constants run from 0 to 4, so 5
        // keeps each type inside the range ListView accepts.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is set below; the others stay null and are
        // never touched for this call.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder5 viewHolder5 = null;
       ViewHolder4 viewHolder4=null;
        int type = getItemViewType(position);
        // A new view gets the layout for its type, and a holder whose fields are looked up once
        // and kept as the view's tag.
        if (convertView == null) {
            /**
             * 加载布局
             */
            switch (type) {
                case type_1:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_01_layout, null);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.muti_image_01 = (RoundAngleImageView) convertView.findViewById(R.id.muti_image_01);
                    viewHolder1.mutil_title = (TextView) convertView.findViewById(R.id.mutil_title);
                    viewHolder1.mutil_time = (TextView) convertView.findViewById(R.id.mutil_time);
                    convertView.setTag(viewHolder1);
                    break;
                case type_2:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_02_layout, null);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.mutil02_image_01 = (RoundAngleImageView) convertView.findViewById(R.id.mutil02_image_01);
                    viewHolder2.mutil02_image_02 = (RoundAngleImageView) convertView.findViewById(R.id.mutil02_image_02);
                    viewHolder2.mutil_title_02 = (TextView) convertView.findViewById(R.id.mutil_title_02);
                    viewHolder2.mutil02_time = (TextView) convertView.findViewById(R.id.mutil02_time);
                    convertView.setTag(viewHolder2);
                    break;
                case type_3:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_03_layout, null);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.mutil03_image_01 = (RoundAngleImageView) convertView.findViewById(R.id.mutil03_image_01);
                    viewHolder3.mutil03_image_02 = (RoundAngleImageView) convertView.findViewById(R.id.mutil03_image_02);
                    viewHolder3.mutil03_image_03 = (RoundAngleImageView) convertView.findViewById(R.id.mutil03_image_03);
                    viewHolder3.mutil_title_03 = (TextView) convertView.findViewById(R.id.mutil_title_03);
                    viewHolder3.mutil03_time = (TextView) convertView.findViewById(R.id.mutil03_time);
                    convertView.setTag(viewHolder3);
                    break;
                case type_4:   //推荐==========================
                    convertView = View.inflate(parent.getContext(), R.layout.tuijian_item_layout, null);
                   viewHolder4=new ViewHolder4();
                    viewHolder4.hor_lin = (LinearLayout) convertView.findViewById(R.id.recomend_container);
                    convertView.setTag(viewHolder4);
                    break;
                case type_5:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_05_layout, null);
                    viewHolder5 = new ViewHolder5();
                    viewHolder5.mutil05_title = (TextView) convertView.findViewById(R.id.mutil05_title);
                    viewHolder5.mutil_05_viewpager = (RoundAngleImageView) convertView.findViewById(R.id.mutil_05_viewpager);
                    viewHolder5.mutil_05_tusum = (TextView)convertView.findViewById(R.id.mutil_05_tusum);
                    convertView.setTag(viewHolder5);
                    break;
            }
        } else {
            // A recycled view is cast to the holder of the current type; this relies on ListView
            // passing back only views that were created for the same view type.
            switch (type) {
                case type_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case type_2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case type_3:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;

                case type_4:
                    viewHolder4 = (ViewHolder4) convertView.getTag();
                    break;
                case type_5:
                    viewHolder5 = (ViewHolder5) convertView.getTag();
                    break;
            }
        }
        /**
         * 装配数据
         */
        switch (type) {
            case type_1:
                // type_1 also covers entries without images, so this branch checks for a null or
                // empty list before reading index 0.
                if (list.get(position).getImages() != null && list.get(position).getImages().size() != 0) {
                    ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(0).getUrl(), viewHolder1.muti_image_01);
                } else {
                    // Without an image the placeholder is shown, so a recycled row drops the
                    // previous entry's picture.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder1.muti_image_01);
                    viewHolder1.muti_image_01.setImageResource(R.drawable.zhanweitu);
                }
                viewHolder1.mutil_title.setText("" + list.get(position).getTitle());

                // The second line reads channel, a middle dot, then the creation time, e.g.
                // "News·10:30".
                viewHolder1.mutil_time.setText(list.get(position).getChannel() + "·" + list.get(position).getCreatetime());
                break;
            case type_2:
                // type_2 is only returned for exactly two images, so indexes 0 and 1 are both
                // present.
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(0).getUrl(), viewHolder2.mutil02_image_01);
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(1).getUrl(), viewHolder2.mutil02_image_02);

                viewHolder2.mutil_title_02.setText("" + list.get(position).getTitle());

                viewHolder2.mutil02_time.setText(list.get(position).getChannel() + "·" + list.get(position).getCreatetime());
                break;
            case type_3:
                // type_3 is only returned for exactly three images, so indexes 0 to 2 are all
                // present.
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(0).getUrl(), viewHolder3.mutil03_image_01);
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(1).getUrl(), viewHolder3.mutil03_image_02);
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(2).getUrl(), viewHolder3.mutil03_image_03);

                viewHolder3.mutil_title_03.setText("" + list.get(position).getTitle());
                viewHolder3.mutil03_time.setText(list.get(position).getChannel() + "·" + list.get(position).getCreatetime());
                break;
            case type_4:
                // 复用时先清掉已添加的推荐项
                viewHolder4.hor_lin.removeAllViews();
                // A fresh item view is inflated for each recommended item on every bind, so the
                // strip always matches the current contents of itemlist.
                for (int i = 0; i <itemlist.size() ; i++) {
                    View itemview = View.inflate(context, R.layout.item_recommend, null);
                   // The header's background changes on tap and nothing here changes it back, but
                   // the item views are rebuilt on the next bind.
                   final RelativeLayout  headerLayout= (RelativeLayout) itemview.findViewById(R.id.gzcontainer_header);
                    headerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            headerLayout.setBackgroundResource(R.drawable.hui_yuanjiao);
                        }
                    });
                    // Copied into a final local so the click listener captures this item's index
                    // instead of the loop variable, which an anonymous class cannot capture.
                    final int finalI = i;
                    itemview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context, ZYH_XqActivity.class);
                            // The chosen item is serialized with GSON.toJson and sent under the
                            // "item" extra for ZYH_XqActivity to read.
                            intent.putExtra("item",GSON.toJson(itemlist.get(finalI)));
                            context.startActivity(intent);
                        }
                    });
                    AvatarImageView logo= (AvatarImageView) itemview.findViewById(R.id.zhongyuanhao_logo);
                    ImageLoader.getInstance().displayImage(itemlist.get(i).getSrc(),logo);
                    TextView  name= (TextView) itemview.findViewById(R.id.zhongyuanhao_name);
                    name.setText(""+itemlist.get(i).getTitle());
                    viewHolder4.hor_lin.addView(itemview);
                }
                break;
            // Many-image rows show only the first image plus a count; e.g. 5 images gives "共5图".
            case type_5:
                viewHolder5.mutil05_title.setText("" + list.get(position).getTitle());
                viewHolder5.mutil_05_tusum.setText("共" + list.get(position).getImages().size() + "图");
                ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getImages().get(0).getUrl(), viewHolder5.mutil_05_viewpager);
                break;
        }
        return convertView;
    }

    /**
     * Holder for the many-image layout: its cover image, title and image count.
     */
    public class ViewHolder5 {
        RoundAngleImageView mutil_05_viewpager;
        TextView mutil05_title;
        TextView mutil_05_tusum;
    }

    /**
     * Holder for the recommendation row; hor_lin is the container the recommended item views are
     * added to.
     */
    public class ViewHolder4 {
        LinearLayout hor_lin;
    }

    public class ViewHolder3 {
        RoundAngleImageView mutil03_image_01;
        RoundAngleImageView mutil03_image_02;
        RoundAngleImageView mutil03_image_03;
        TextView mutil_title_03;
        TextView mutil03_time;
    }

    public class ViewHolder2 {
        RoundAngleImageView mutil02_image_01;
        RoundAngleImageView mutil02_image_02;
        TextView mutil_title_02;
        TextView mutil02_time;
    }

    public class ViewHolder1 {
        RoundAngleImageView muti_image_01;
        TextView mutil_title;
        TextView mutil_time;
    }
}

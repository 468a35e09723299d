/*
 * Drives the home list with four row layouts, picked from how many images of category IMG an item
 * has. getItemViewType first removes every other image from the item's own image list, then maps
 * the remaining count: 0 or 1 gives type 0, 2 gives type 1, 3 gives type 2, and 4 or more gives
 * type 4. getView calls it before anything else, so the binding code can index images knowing the
 * filtered list holds enough of them. Each type has its own holder class stored in the row's tag,
 * and every image URL is Constant.tupian_main_url followed by the image's relative URL.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//多布局的首页listview适配器
public class MultilayoutAdapter extends BaseAdapter {

    /**
     * Held by reference, and getItemViewType edits the image lists inside these items, so the
     * caller also sees the non-IMG images removed.
     */
    java.util.List<MainListviewBean.ListBean> list;

    /**
     * These are view type ids; each must lie in 0..getViewTypeCount()-1, and 3 is never returned.
     */
    final int type_1 = 0;
    final int type_2 = 1;
    final int type_3 = 2;
    final int type_5 = 4;


    public MultilayoutAdapter(List<MainListviewBean.ListBean> list) {
        this.list = list;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder5 viewHolder5 = null;
        // Computing the type first also filters the images, so the sizes checked in
        // getItemViewType are the sizes the bind code below indexes into.
        int type = getItemViewType(position);

        if (convertView == null) {

            // A new row is inflated for the type and its holder filled once; only that type's
            // holder variable is set, and the other three stay null.
            switch (type) {
                case type_1:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_01_layout, null);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.muti_image_01 = (RoundAngleImageView) convertView.findViewById(R.id.muti_image_01);

                    viewHolder1.mutil_title = (TextView) convertView.findViewById(R.id.mutil_title);
                    viewHolder1.mutil_time = (TextView) convertView.findViewById(R.id.mutil_time);
                    convertView.setTag(viewHolder1);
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
                case type_2:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_02_layout, null);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.mutil02_image_01 = (RoundAngleImageView) convertView.findViewById(R.id.mutil02_image_01);
                    viewHolder2.mutil02_image_02 = (RoundAngleImageView) convertView.findViewById(R.id.mutil02_image_02);
                    viewHolder2.mutil_title_02 = (TextView) convertView.findViewById(R.id.mutil_title_02);
                    viewHolder2.mutil02_time = (TextView) convertView.findViewById(R.id.mutil02_time);
                    convertView.setTag(viewHolder2);
                    break;
                case type_5:
                    convertView = View.inflate(parent.getContext(), R.layout.multi_05_layout, null);
                    viewHolder5 = new ViewHolder5();
                    viewHolder5.mutil05_title = (TextView) convertView.findViewById(R.id.mutil05_title);

                    viewHolder5.mutil_05_viewpager = (RoundAngleImageView) convertView.findViewById(R.id.mutil_05_viewpager);
                    viewHolder5.mutil_05_tusum = (TextView) convertView.findViewById(R.id.mutil_05_tusum);


                    convertView.setTag(viewHolder5);
                    break;

            }
        } else {
            // ListView only passes a convertView that came from a row of the same view type, which
            // is why the tag can be cast to that type's holder.
            switch (type) {
                case type_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case type_3:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
                case type_2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case type_5:
                    viewHolder5 = (ViewHolder5) convertView.getTag();
                    break;
                default:
                    break;

            }
        }

        switch (type) {
            case type_1:

                // Type 0 covers zero or one image. With no images, the placeholder is shown, so a
                // recycled row drops the previous row's picture.
                if (list.get(position).getImages() != null && list.get(position).getImages().size() != 0) {

                    ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(0).getUrl(), viewHolder1.muti_image_01);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder1.muti_image_01);
                    viewHolder1.muti_image_01.setImageResource(R.drawable.zhanweitu);
                }
                // Title, then channel and creation time joined by ·, the same format the other
                // three types use.
                viewHolder1.mutil_title.setText(list.get(position).getTitle() + "");
                viewHolder1.mutil_time.setText(list.get(position).getChannel() + "·" + list.get(position).getCreatetime());
                break;
            case type_3:
                // Type 2 means exactly three images, so indices 0, 1 and 2 are all present.
                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(0).getUrl(), viewHolder3.mutil03_image_01);

                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(1).getUrl(), viewHolder3.mutil03_image_02);

                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(2).getUrl(), viewHolder3.mutil03_image_03);
                viewHolder3.mutil_title_03.setText(list.get(position).getTitle() + "");
                viewHolder3.mutil03_time.setText(list.get(position).getChannel() + "·" + list.get(position).getCreatetime());

                break;
            case type_2:
                // Type 1 means exactly two images, so indices 0 and 1 are present.
                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(0).getUrl(), viewHolder2.mutil02_image_01);

                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(1).getUrl(), viewHolder2.mutil02_image_02);
                viewHolder2.mutil_title_02.setText(list.get(position).getTitle() + "");

                viewHolder2.mutil02_time.setText(list.get(position).getChannel() + "·" + list.get(position).getCreatetime());
                break;
            case type_5:
                viewHolder5.mutil05_title.setText((list.get(position).getTitle() + ""));
                // Shows the count of filtered images, so 6 images give 共6图, while only the first
                // image is displayed.
                viewHolder5.mutil_05_tusum.setText("共" + list.get(position).getImages().size() + "图");
                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getImages().get(0).getUrl(), viewHolder5.mutil_05_viewpager);
                break;
        }

        return convertView;
    }

    public class ViewHolder1 {
        RoundAngleImageView muti_image_01;
        TextView mutil_title;

        TextView mutil_time;
    }

    public class ViewHolder2 {
        RoundAngleImageView mutil02_image_01;
        RoundAngleImageView mutil02_image_02;
        TextView mutil_title_02;

        TextView mutil02_time;
    }

    public class ViewHolder3 {
        RoundAngleImageView mutil03_image_01;
        RoundAngleImageView mutil03_image_02;
        RoundAngleImageView mutil03_image_03;
        TextView mutil_title_03;

        TextView mutil03_time;
    }

    public class ViewHolder5 {
        TextView mutil05_title;

        TextView mutil_05_tusum;
        RoundAngleImageView mutil_05_viewpager;
    }


    /**
     * ListView requires every value from getItemViewType to be below this count; the largest type
     * is 4, so the count must be at least 5.
     */
    @Override
    public int getViewTypeCount() {
//5个布局样式
        return 5;
    }

    /**
     * Filters in place, then classifies. Example: with categories IMG, VIDEO, IMG, j=0 keeps the
     * first, and j=1 removes the VIDEO and steps back. The next pass at j=1 then reads the second
     * IMG, which now sits where the VIDEO was. Two images remain and type 1 is returned. Repeat
     * calls find nothing left to remove and return the same type.
     */
    @Override
    public int getItemViewType(int position) {
        //判断主题下的图片是否是category:"IMG"的？如果不是，删除
        for (int j = 0; list.get(position).getImages() != null && j < list.get(position).getImages().size(); j++) {
            // Putting the literal first means an image with a null category is removed instead of
            // throwing.
            if (!"IMG".equals(list.get(position).getImages().get(j).getCategory())) {
                list.get(position).getImages().remove(j);
                // remove shifts later elements down by one, so the index steps back to check the
                // element that moved into slot j.
                j--;
            }
        }
        //判断主题下的图片数量为0或1?如果是，按照样式1布局
        if (list.get(position).getImages() == null || list.get(position).getImages().size() <= 1) {
            return type_1;
        }

//判断主题下的图片数量为2?如果为2，按照样式2布局
        else if (list.get(position).getImages().size() == 2) {
            return type_2;
        }
//判断主题下的图片数量为3?如果为3，按照样式3布局
        else if (list.get(position).getImages().size() == 3) {
            return type_3;
        }
//其他数量，按照样式5布局
        else {
            return type_5;
        }

    }
}

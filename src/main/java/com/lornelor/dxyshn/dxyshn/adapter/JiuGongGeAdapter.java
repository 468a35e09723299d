/*
 * Shows the images of one MainListviewBean item in a grid, loading each through Universal Image
 * Loader from Constant.main_cloud followed by the image's relative URL. At most nine cells are
 * reported, so a longer list is cut to its first nine.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JiuGongGeAdapter extends BaseAdapter {

    java.util.List<MainListviewBean.ListBean.ImagesBean> list;

    public JiuGongGeAdapter(java.util.List<MainListviewBean.ListBean.ImagesBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the count at nine: a list of 12 images yields 9 cells at positions 0 to 8, and
        // images 9 to 11 are never bound, while a list of 4 yields 4.
        if(list.size() >9){
            return 9;
        }else {
            return list.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_img_gridcolumn3, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imageview = (RoundAngleImageView) convertView.findViewById(R.id.img);


        // Runs on every bind, recycled cells included, so each cell is pointed at the image for
        // its current position.
        ImageLoader.getInstance().displayImage(Constant.main_cloud + list.get(position).getUrl(), viewHolder.imageview);


        return convertView;
    }

    class ViewHolder {

        RoundAngleImageView imageview;
    }
}

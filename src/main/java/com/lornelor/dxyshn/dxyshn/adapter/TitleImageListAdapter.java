/*
 * Base for lists that use the list_item layout with one image and two lines of text. Subclasses
 * only say which bean values go into the title, the second line and the image. This class handles
 * row reuse through a ViewHolder, hides the pin and channel views, and avoids reloading an image
 * the recycled row already shows.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图文列表（list_item）：每行显示图片、标题和第二行文字，子类给出每行的这三项
 */
public abstract class TitleImageListAdapter<T> extends BaseAdapter {

    List<T> list;

    public TitleImageListAdapter(List<T> list) {
        this.list = list;
    }

    /**
     * Called once per bind; the result fills the first text line.
     */
    abstract String title(T bean);

    abstract String second(T bean);

    /**
     * May return null or an empty string; both show default_01.
     */
    abstract String image(T bean);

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The pin and channel views are hidden only when a row is inflated. This is enough because
        // getView never shows them again.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.list_item, null);
            holder.imageview = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            holder.second = (TextView) convertView.findViewById(R.id.item_text02);
            // 这一行没有置顶和频道
            convertView.findViewById(R.id.top).setVisibility(View.GONE);
            convertView.findViewById(R.id.style).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T bean = list.get(position);
        // The title and second line are set on every bind, since a recycled row still holds
        // another item's text.
        holder.title.setText("" + title(bean));
        holder.second.setText("" + second(bean));
        // tag记着这个View上次加载的图片地址，相同就不再加载；没有图片显示default_01
        String image = image(bean) == null ? "" : image(bean);
        // Example: a row recycled for an item with the same URL finds that URL in the ImageView
        // tag and skips the load. A row switching from a URL to no image loads default_01 and
        // stores an empty tag.
        if (!image.equals(holder.imageview.getTag())) {
            if (image.equals("")) {
                holder.imageview.setImageResource(R.drawable.default_01);
            } else {
                ImageLoader.getInstance().displayImage(image, holder.imageview);
            }
            holder.imageview.setTag(image);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageview;
        TextView title;
        TextView second;
    }
}

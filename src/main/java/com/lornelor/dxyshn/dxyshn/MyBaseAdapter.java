/*
 * Keeps an in-memory list of items for a ListView-style widget and recycles row views. The
 * constructor fixes the row layout, and getView inflates it only for a new row. For a new row it
 * asks the subclass for a ViewHolder, stores it in the view, then hands holder and position to
 * setItemView for binding. Subclasses supply getItemId, onCreateViewHolder and setItemView, while
 * the add methods change dataList and then call notifyDataSetChanged so the list redraws.
 */
package com.lornelor.dxyshn.dxyshn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 封装了BaseAdapter的一些基本方法，可以根据实际情况灵活扩充
 * 泛型<T>是数据bean
 * ViewHolder是将itemView所有的控件数目和id放在一起（后续可扩充)
 */
public  abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected ArrayList<T> dataList= new ArrayList<T>();
    /** 上下文 */
    protected Context context;

    /** 此Adapter要使用的itemLayout，在getView中使用到 */
    protected int itemR;

    protected LayoutInflater inflater;
    public MyBaseAdapter(Context context, int itemResource) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemR = itemResource;
    }
    /**
     * Returns the adapter's own list field rather than a new list, so changes made through it are
     * seen by getCount and getItem, but the view refreshes only after notifyDataSetChanged.
     */
    public  ArrayList<T> getDataList(){
        return dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        // A fresh view gets a new holder stored under the tag key itemR, and a recycled view reads
        // its holder back from that same key, so creation and lookup must use one key.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(itemR, null);
            // 创建一个ViewHolder
            viewHolder = onCreateViewHolder(convertView);
            // 将viewHolder存储在View中
            convertView.setTag(itemR, viewHolder);
        } else {
            // 从复用的View中取出ViewHolder
            viewHolder = (ViewHolder) convertView.getTag(itemR);
        }
        // 绑定数据到ItemView
        setItemView(viewHolder, arg0);
        return convertView;
    }
    /**
     * <p>由子类实现</p>
     */
    @Override
    public abstract long getItemId(int position);
    /**
     * <p>使用时请继承该类进行重写</p>
     */
    public abstract ViewHolder onCreateViewHolder(View itemView);
    /**
     * 将数据绑定到ItemView
     *
     * @param viewHolder 还是从onCreateViewHolder()中返回的ViewHolder
     * @param position   数据的position
     */
    protected abstract void setItemView(ViewHolder viewHolder, int position);
    /**
     * 维持一个ViewHolder，ListView复用的那个小玩意，在实现ViewHolder类时，可以直接继承
     * 在你的ViewHolder类中，直接根据itemView.findViewById()来设置你的控件
     */
    public class ViewHolder {
        public View itemView;


        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
    /**
     * 在最后进行notifyDataSetChanged()操作
     */
    public void addOne(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * 将列表添加到第index项，在最后进行notifyDataSetChanged()操作
     */
    public void addAll(int index, Collection<? extends T> c) {
        dataList.addAll(index, c);
        notifyDataSetChanged();
    }

    /**
     * 将列表插入到List最后
     */
    public void addAll(Collection<? extends T> c) {
        dataList.addAll(c);
        notifyDataSetChanged();
    }
    /**
     * Unlike the add methods, this empties the list without calling notifyDataSetChanged.
     */
    public void clear() {
        dataList.clear();
    }
}

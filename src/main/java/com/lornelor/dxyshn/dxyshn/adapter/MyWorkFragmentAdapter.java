/*
 * Binds a list of Radiobean items to rows that show a name, a description and an image loaded from
 * Constant.feige_main_url joined with the item's image path. Tapping a row's image opens a
 * full-width popup, built from the popuplayout layout, at the bottom of the window. getView stores
 * its parent group in veiwgroud, and intuppopwindow takes its context and root view from that
 * field, so a popup can only open after at least one row has been bound.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.Radiobean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyWorkFragmentAdapter extends BaseAdapter {

    List<Radiobean> list;

    /**
     * Parent from the most recent getView call; it supplies the context and the root view for the
     * popup.
     */
    ViewGroup veiwgroud;

    public MyWorkFragmentAdapter(List<Radiobean> list) {
        this.list=list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        this.veiwgroud=viewGroup;
        ViewHolder holder=null;
        // A row is inflated only when no recycled view is offered, and a recycled row returns the
        // holder set as its tag here.
        if (view ==null ){

            holder=new ViewHolder();
            view=View.inflate(viewGroup.getContext(), R.layout.myworklistview_layout,null);
            view.setTag(holder);

        }else {

            holder= (ViewHolder) view.getTag();
        }

        holder.imageview_01= (ImageView) view.findViewById(R.id.imageview_01);
        holder.textveiw_01= (TextView) view.findViewById(R.id.textveiw_01);
        holder.textview_02= (TextView) view.findViewById(R.id.textview_02);
        // Joining with an empty string turns a null name or description into the text "null"
        // instead of passing null to setText.
        holder.textveiw_01.setText(""+list.get(i).getName());
        holder.textview_02.setText(""+list.get(i).getDescription());
        ImageLoader.getInstance().displayImage(Constant.feige_main_url+list.get(i).getImage(),holder.imageview_01);
        Log.e("getView: ",Constant.feige_main_url+list.get(i).getImage());


        holder.imageview_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               intuppopwindow();


            }
        });




        return view;
    }

    class ViewHolder{

        ImageView imageview_01;
        TextView textveiw_01;
        TextView textview_02;

    }


    PopupWindow mPopWindow;
    /**
     * Each call inflates a new popup and replaces mPopWindow, so the dismiss listener closes the
     * popup most recently opened. The window is focusable because the last constructor argument is
     * true, and its width is then set to the display width, overriding WRAP_CONTENT.
     */
    private void intuppopwindow() {

        View mView  = LayoutInflater.from(veiwgroud.getContext()).inflate(R.layout.popuplayout, null);
        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopWindow.setContentView(mView);
        TextView tv_3 = (TextView) mView.findViewById(R.id.pop_computer);
        wm= (WindowManager) veiwgroud.getContext().getSystemService(veiwgroud.getContext().WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        //设置pop宽度
        mPopWindow.setWidth(width);

        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPopWindow.dismiss();

            }
        });

        //弹出窗口所依附的父视图
        View rootView = veiwgroud.getRootView();
        //设置显示在最底端
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    WindowManager wm;
}

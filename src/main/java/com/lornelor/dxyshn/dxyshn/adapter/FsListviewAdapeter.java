package com.lornelor.dxyshn.dxyshn.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.DZBean;
import com.lornelor.dxyshn.dxyshn.model.GzBean;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Binds a user list: nickname, avatar and a follow button per row. The list is kept by reference,
 * so flags set here show up in the caller's list too.
 */
public class FsListviewAdapeter extends BaseAdapter {
    List<GzBean.ResultBean.ListBean> list;

    public FsListviewAdapeter(List<GzBean.ResultBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.fslistview_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Children are looked up again on every bind, so the holder always refers to the current
        // view's own children.
        holder.imageview_01 = (ImageView) convertView.findViewById(R.id.imageview_01);
        holder.textveiw_01 = (TextView) convertView.findViewById(R.id.textveiw_01);
        holder.imageview_02 = (ImageView) convertView.findViewById(R.id.imageview_02);
        holder.textveiw_01.setText(list.get(position).getNickname() + "");
        // The icon URL is stored as the image view's tag, so a reused view already showing this
        // URL is not reloaded. A null icon skips loading and leaves the view's current image and
        // tag unchanged.
        if(list.get(position).getIcon()!=null){
            if(!list.get(position).getIcon().equals(holder.imageview_01.getTag())){
                ImageLoader.getInstance().displayImage(list.get(position).getIcon(), holder.imageview_01);
                holder.imageview_01.setTag(list.get(position).getIcon());
            }
        }

        // Set on every bind because views are reused: hg means already followed, gz means not yet.
        if (list.get(position).isMutualConcern()) {
            holder.imageview_02.setImageResource(R.drawable.hg);
        } else {
            holder.imageview_02.setImageResource(R.drawable.gz);
        }
        holder.imageview_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A followed row only shows a toast. Otherwise this posts a follow request with
                // the stored user id (empty if none), this row's id and type "1".
                if (list.get(position).isMutualConcern()) {
                    Toast.makeText(parent.getContext(), "已关注", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils.post().url(Constant.hudong + EncryptData.auth(Constant.tianjiaguanzhu))
                            .addParams("uid", SharePreferenceU.read(SharePreferenceU.USER_ID, ""))
                            .addParams("followId", list.get(position).getId() + "")
                            .addParams("type", "1")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("非常6", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("onResponse: ", response);
                            try {
                                // On success both the icon and the bean's flag flip, so later
                                // binds and clicks see the followed state. A false success shows a
                                // toast, and a response that fails to parse shows another.
                                DZBean successbean = GSON.toObject(response, DZBean.class);
                                if (successbean.isSuccess()) {
                                    holder.imageview_02.setImageResource(R.drawable.hg);
                                    list.get(position).setMutualConcern(true);
                                } else {
                                    Toast.makeText(parent.getContext(), "您已关注", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(parent.getContext(), "数据加载错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageview_01;
        TextView textveiw_01;
        ImageView imageview_02;
    }
}

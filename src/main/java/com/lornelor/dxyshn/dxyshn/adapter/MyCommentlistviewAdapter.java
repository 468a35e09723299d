/*
 * Shows comments as rows with the author's nickname, avatar and comment text, taken from the
 * CommentBeen.Listbean entries of the list passed in. Avatars load through Universal Image Loader
 * from the user's icon URL, and an empty icon gets a default drawable.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.CommentBeen;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//我的评论适配器
public class MyCommentlistviewAdapter extends BaseAdapter {
    List<CommentBeen.Listbean> list;

    /**
     * The raw List parameter is assigned without a check, so its elements must be
     * CommentBeen.Listbean or the casts in getView throw ClassCastException.
     */
    public MyCommentlistviewAdapter(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so the caller's additions show after a rebind.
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
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.comment_listview_layout, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The children are looked up on every bind, and the nickname and icon lines that follow
        // need getUser() and its getIcon() to be non-null.
        viewHolder.image_icon = (AvatarImageView) convertView.findViewById(R.id.image_icon);
        viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
        viewHolder.textView_content = (TextView) convertView.findViewById(R.id.comment_context);

        //设置评论中用户名
        viewHolder.nickname.setText(list.get(position).getUser().getNickname());

        //设置评论中用户图标
        if (list.get(position).getUser().getIcon().equals("")) {
            // An empty icon shows the default avatar, so a recycled row drops the previous
            // user's avatar.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.image_icon);
            viewHolder.image_icon.setImageResource(R.drawable.deficon);
        } else {
            // Only a non-empty icon URL is loaded.
            ImageLoader.getInstance().displayImage(list.get(position).getUser().getIcon(), viewHolder.image_icon);
        }
        //设置评论中的内容
        viewHolder.textView_content.setText(list.get(position).getContent());
        return convertView;
    }

    class ViewHolder {

        AvatarImageView image_icon;

        TextView nickname;


        TextView textView_content;

    }
}

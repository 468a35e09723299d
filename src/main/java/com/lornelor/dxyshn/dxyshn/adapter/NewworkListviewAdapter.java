/*
 * Adds no behavior: it passes its raw List straight to MyCommentlistviewAdapter.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import java.util.List;

/**
 * 直播页的评论列表适配器，元素为CommentBeen.Listbean。
 * 行的样式与我的评论相同（头像、昵称、内容），所以沿用MyCommentlistviewAdapter。
 */
public class NewworkListviewAdapter extends MyCommentlistviewAdapter {

    public NewworkListviewAdapter(List list) {
        super(list);
    }
}

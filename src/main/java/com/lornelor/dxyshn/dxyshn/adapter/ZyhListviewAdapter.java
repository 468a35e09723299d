/*
 * Feeds ItemBean articles into the shared image-and-text row. The second line shows the
 * description (getDesc) and the image comes from getSrc.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import com.lornelor.dxyshn.dxyshn.model.ItemBean;

import java.util.List;

/**
 * 中原号的文章列表：每行显示图片、标题和简介
 */
public class ZyhListviewAdapter extends TitleImageListAdapter<ItemBean> {

    public ZyhListviewAdapter(List<ItemBean> list) {
        super(list);
    }

    @Override
    String title(ItemBean bean) {
        return bean.getTitle();
    }

    @Override
    String second(ItemBean bean) {
        return bean.getDesc();
    }

    @Override
    String image(ItemBean bean) {
        return bean.getSrc();
    }
}

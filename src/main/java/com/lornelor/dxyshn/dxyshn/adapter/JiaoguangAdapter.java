/*
 * Feeds JiaoguangBean rows into the shared image-and-text row. The second line shows the item's
 * time; the image comes from getImage.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import com.lornelor.dxyshn.dxyshn.model.JiaoguangBean;

import java.util.List;

/**
 * 交广列表：每行显示图片、标题和时间
 */
public class JiaoguangAdapter extends TitleImageListAdapter<JiaoguangBean> {

    public JiaoguangAdapter(List<JiaoguangBean> list) {
        super(list);
    }

    @Override
    String title(JiaoguangBean bean) {
        return bean.getTitle();
    }

    @Override
    String second(JiaoguangBean bean) {
        return bean.getTime();
    }

    @Override
    String image(JiaoguangBean bean) {
        return bean.getImage();
    }
}

/*
 * Gives AlbumCategoryFragment the category key "yy" through its category() hook.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

/**
 * 主播电台的音乐分类专辑
 */
public class YYFragment extends AlbumCategoryFragment {

    @Override
    protected String category() {
        return "yy";
    }
}

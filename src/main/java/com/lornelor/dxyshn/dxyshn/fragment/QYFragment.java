/*
 * Gives AlbumCategoryFragment the category key "qy" through its category() hook.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

/**
 * 主播电台的曲艺分类专辑
 */
public class QYFragment extends AlbumCategoryFragment {

    @Override
    protected String category() {
        return "qy";
    }
}

/*
 * Gives AlbumCategoryFragment the category key "qt" through its category() hook.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

/**
 * 主播电台的其他分类专辑
 */
public class QtFragment extends AlbumCategoryFragment {

    @Override
    protected String category() {
        return "qt";
    }
}

/*
 * Gives AlbumCategoryFragment the category key "wx" through its category() hook.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

/**
 * 主播电台的文学分类专辑
 */
public class WXFragment extends AlbumCategoryFragment {

    @Override
    protected String category() {
        return "wx";
    }
}

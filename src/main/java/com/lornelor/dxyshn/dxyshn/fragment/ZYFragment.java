/*
 * Gives AlbumCategoryFragment the category key "zy" through its category() hook.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

/**
 * 主播电台的综艺分类专辑
 */
public class ZYFragment extends AlbumCategoryFragment {

    @Override
    protected String category() {
        return "zy";
    }
}

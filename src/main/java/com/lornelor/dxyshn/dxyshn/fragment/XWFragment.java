/*
 * Gives AlbumCategoryFragment the category key "xw" through its category() hook.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

/**
 * 主播电台的新闻分类专辑
 */
public class XWFragment extends AlbumCategoryFragment {

    @Override
    protected String category() {
        return "xw";
    }
}

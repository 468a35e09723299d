/*
 * Plain mutable pair of a search string and its time text. DbManager fills it through the empty
 * constructor and the setters; the second constructor sets both at once.
 */
package com.lornelor.dxyshn.dxyshn.model.local;

public class SearchHis {
    String searchItem;
    String searchTime;

    public SearchHis() {
    }

    public SearchHis(String searchItem, String searchTime) {
        this.searchItem = searchItem;
        this.searchTime = searchTime;
    }

    public String getSearchItem() {
        return searchItem;
    }

    public void setSearchItem(String searchItem) {
        this.searchItem = searchItem;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}

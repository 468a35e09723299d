/*
 * Models a news response: a code and a result holding an ArrayList of NewsItem. A missing result
 * or content gives null from its getter.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.ArrayList;

public class NewsBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<NewsItem> content;

        public ArrayList<NewsItem> getContent() {
            return content;
        }
    }
}

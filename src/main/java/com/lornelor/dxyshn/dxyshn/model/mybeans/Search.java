/*
 * Search response holding a code and a nested ResultBean, whose contentSize is stored apart from,
 * not computed from, its list of NewsItem entries.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.List;

public class Search {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int contentSize;
        private List<NewsItem> content;

        public int getContentSize() {
            return contentSize;
        }

        public List<NewsItem> getContent() {
            return content;
        }
    }
}

/*
 * Models an article detail response: result holds the article body as one string and a list of
 * related NewsItem entries. A missing result makes getResult() null, so check it before reading
 * either.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.List;

public class ArticleDetail {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String contentBody;
        private List<NewsItem> relatedList;

        public String getContentBody() {
            return contentBody;
        }

        public List<NewsItem> getRelatedList() {
            return relatedList;
        }
    }
}

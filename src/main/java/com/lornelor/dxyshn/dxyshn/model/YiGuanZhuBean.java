/*
 * Models one entry with src, title and desc plus a list of articles; each article holds only a
 * list of images, and each image a url and category. Reaching an image url takes three lookups,
 * getArticles(), getImages() and getUrl(), and any list on that path can be null or empty.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class YiGuanZhuBean {
    private String src;
    private String title;
    private String desc;
    private List<ArticlesBean> articles;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public static class ArticlesBean {
        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String url;
            private String category;

            public String getUrl() {
                return url;
            }

            public String getCategory() {
                return category;
            }
        }
    }
}

/*
 * Models a paged list of entries with title, channel, src and several time fields as strings, plus
 * a list of images that each carry a url and a category. Only getters exist, so every field stays
 * null unless written directly.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class MainListviewBean {
    private List<ListBean> list;
    /**
     * Page count as text; parse it before comparing it with a page number.
     */
    private String pages;

    public List<ListBean> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }

    /**
     * link has no getter; its value only leaves this row when the whole row is serialized, so
     * renaming the field breaks the name match with ItemBean.link.
     */
    public static class ListBean {
        private String title;
        private String channel;
        private String createtime;
        private String time;
        private String src;
        private String starttime;
        private String endtime;
        /**
         * Each image carries its own category, so a caller picking one image must filter by
         * category and handle an empty or null list.
         */
        private List<ImagesBean> images;
        /**
         * 详情页地址：行以JSON交给DocActivity，它按ItemBean读取link
         */
        private String link;

        public String getTitle() {
            return title;
        }

        public String getChannel() {
            return channel;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getTime() {
            return time;
        }

        public String getSrc() {
            return src;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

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

/*
 * Models a paged list of entries with id, icon_url, name, description, total and keywords strings;
 * all fields have getters only.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class XWBean {
    private List<ListBean> list;
    private String pages;

    public List<ListBean> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }

    public static class ListBean {
        private String id;
        private String icon_url;
        private String name;
        private String description;
        /**
         * total is text, so a count taken from it must be parsed first, and Integer.parseInt on
         * null or a non-number throws NumberFormatException.
         */
        private String total;
        private String keywords;

        public String getId() {
            return id;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getTotal() {
            return total;
        }

        public String getKeywords() {
            return keywords;
        }
    }
}

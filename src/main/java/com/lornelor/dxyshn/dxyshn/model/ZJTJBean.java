/*
 * Models a list of entries with id, name, icon_url, description, total and keywords strings;
 * unlike XWBean it has no page count, so nothing here tells whether more entries exist.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class ZJTJBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String icon_url;
        private String description;
        /**
         * total is text and must be parsed before use as a number.
         */
        private String total;
        private String keywords;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon_url() {
            return icon_url;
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

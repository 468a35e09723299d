package com.lornelor.dxyshn.dxyshn.model;

public class XWBean {
    public static class ListBean {
        private String icon_url;
        private String name;
        private String description;
        private String total;
        private String keywords;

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

/*
 * Models a paged list of entries whose five fields are all strings. No method here assigns list or
 * pages, so both stay null unless the fields are written directly, as a reflection-based JSON
 * reader does.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class AnchorBean {
    private List<ListBean> list;
    /**
     * Page count kept as text; parse it before any arithmetic, and expect null when it was absent.
     */
    private String pages;

    public List<ListBean> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }

    /**
     * Unlike the outer class, each entry has setters, so it can be built or changed field by
     * field.
     */
    public static class ListBean {
        private String id;
        private String name;
        private String icon;
        private String desc;
        private String sharepath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSharepath() {
            return sharepath;
        }

        public void setSharepath(String sharepath) {
            this.sharepath = sharepath;
        }
    }
}

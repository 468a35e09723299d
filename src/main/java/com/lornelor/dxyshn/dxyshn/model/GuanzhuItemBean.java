/*
 * The nested ChildrenBean holds an int id with src, title and desc strings; the outer class has no
 * fields. An absent id reads as 0, not null.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class GuanzhuItemBean {
    public static class ChildrenBean {
        private int id;
        private String src;
        private String title;
        private String desc;

        public int getId() {
            return id;
        }

        public String getSrc() {
            return src;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}

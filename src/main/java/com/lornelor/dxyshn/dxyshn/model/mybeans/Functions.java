/*
 * Models a response with a code and a list of result entries, each with a description and a list
 * of key-value items that expose only a value.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.List;

/**
 * Two ResultBeans are equal when their descriptions are equal (both null counts as equal).
 */
public class Functions {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String description;
        private List<KvFieldListBean> kvFieldList;

        public ResultBean() {
        }

        public ResultBean(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public List<KvFieldListBean> getKvFieldList() {
            return kvFieldList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ResultBean that = (ResultBean) o;
            // Compares only description and ignores kvFieldList, so two entries with one
            // description but different items are equal; List.contains or indexOf on the result
            // list can then match an entry built with the one-argument constructor.
            return description != null ? description.equals(that.description) : that.description == null;
        }

        @Override
        public int hashCode() {
            // Matches equals: equal descriptions give equal hashes and a null description hashes
            // to 0, so entries behave correctly as HashSet members or HashMap keys.
            return description != null ? description.hashCode() : 0;
        }

        public static class KvFieldListBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}

/*
 * Only the innermost ListBean holds data: icon_url, name, description, domain and keywords, all
 * strings with getters only. The outer and ResultBean classes have no fields and only scope the
 * name ListBean, which other beans here also use.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class ScListBean {
    public static class ResultBean {
        public static class ListBean {
            private String icon_url;
            private String name;
            private String description;
            private String domain;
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

            public String getDomain() {
                return domain;
            }

            public String getKeywords() {
                return keywords;
            }
        }
    }
}

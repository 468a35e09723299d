/*
 * Models a comment list response: result holds a list of comments, each with user name, user icon,
 * content and a numeric creation time.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.List;

public class Comments {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String user_name;
            private String user_ico;
            private String content;
            /**
             * create_time is a long that reads 0 when absent; its unit is not fixed here, and
             * reading seconds as milliseconds shifts dates by a factor of 1000.
             */
            private long create_time;

            public String getUser_name() {
                return user_name;
            }

            public String getUser_ico() {
                return user_ico;
            }

            public String getContent() {
                return content;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}

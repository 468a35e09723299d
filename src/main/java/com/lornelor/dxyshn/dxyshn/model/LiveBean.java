/*
 * Models a paged list of live entries, each with room id, title, remark, logo, state and start
 * time, all as strings.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class LiveBean {
    private List<DataBean> data;
    /**
     * The page count is text and needs parsing before arithmetic.
     */
    private String pages;

    public List<DataBean> getData() {
        return data;
    }

    public String getPages() {
        return pages;
    }

    public static class DataBean {
        private String live_roomid;
        private String live_title;
        private String live_remark;
        private String logo;
        /**
         * live_state is a string, so any check against a state compares text, not numbers; for
         * example "1" and "01" differ.
         */
        private String live_state;
        private String start_time;

        public String getLive_roomid() {
            return live_roomid;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getLive_remark() {
            return live_remark;
        }

        public String getLogo() {
            return logo;
        }

        public String getLive_state() {
            return live_state;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}

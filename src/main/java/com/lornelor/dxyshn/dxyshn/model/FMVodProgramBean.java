/*
 * Only the nested Programs class carries data: a title, a play URL and begin and end times held as
 * ints, which read 0 when absent.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class FMVodProgramBean {
    public static class Programs {
        private int beginTime;
        private int endTime;
        private String title;
        private String playUrl;

        public int getBeginTime() {
            return beginTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }
}

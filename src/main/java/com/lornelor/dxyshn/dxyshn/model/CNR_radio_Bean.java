/*
 * Models a nested response: data holds a list of top entries, and each entry holds text fields
 * plus lists of stream and icon objects that each wrap a single url. Nothing here has setters, so
 * every field stays null unless written directly, and a caller walking data, then top, then
 * streams must check each level for null.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class CNR_radio_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TopBean> top;

        public List<TopBean> getTop() {
            return top;
        }

        public static class TopBean {
            private String id;
            private String name;
            private String description;
            private String radio_name;
            /**
             * Each stream is an object wrapping one url, not a bare string, so a caller reads
             * getStreams().get(i).getUrl(); an empty list has no index 0.
             */
            private List<StreamsBean> streams;
            private List<IconBean> icon;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getRadio_name() {
                return radio_name;
            }

            public List<StreamsBean> getStreams() {
                return streams;
            }

            public List<IconBean> getIcon() {
                return icon;
            }

            public static class StreamsBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class IconBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}

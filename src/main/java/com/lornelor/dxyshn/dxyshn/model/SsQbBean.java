/*
 * Models a response with three independent lists: managers, articles and channels. Each element is
 * a read-only bean of strings; with no setters, each list and field stays null unless written
 * directly, and a response lacking one list yields null from its getter, not an empty list.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class SsQbBean {
    private List<ManagersBean> managers;
    private List<ArticleBean> article;
    private List<ChannelsBean> channels;

    public List<ManagersBean> getManagers() {
        return managers;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public static class ManagersBean {
        private String id;
        private String name;
        private String description;
        private String icon_url;
        /**
         * icon_url and icon are separate strings and neither is derived from the other, so each
         * may be null independently.
         */
        private String icon;
        private String sharepath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getIcon() {
            return icon;
        }

        public String getSharepath() {
            return sharepath;
        }
    }

    public static class ArticleBean {
        private String id;
        private String title;
        private String description;
        private String str1;
        private String fileurl;
        /**
         * channel_id is a string, so matching an article to a ChannelsBean compares it with that
         * channel's id as text; "07" and "7" do not match.
         */
        private String channel_id;
        private String sharepath;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getStr1() {
            return str1;
        }

        public String getFileurl() {
            return fileurl;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getSharepath() {
            return sharepath;
        }
    }

    public static class ChannelsBean {
        private String id;
        private String name;
        private String icon_url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }
}

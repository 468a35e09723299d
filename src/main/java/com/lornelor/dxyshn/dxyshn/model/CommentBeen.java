/*
 * Models a list of comments, each with its content and a nested user giving nickname and icon.
 * Only getters exist, so a missing user leaves getUser() null and a caller must check it before
 * reading the nickname.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class CommentBeen {
    private List<Listbean> list;

    public List<Listbean> getList() {
        return list;
    }

    public static class Listbean {
        private UserBean user;
        private String content;

        public UserBean getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public static class UserBean {
            private String nickname;
            private String icon;

            public String getNickname() {
                return nickname;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}

package com.lornelor.dxyshn.dxyshn.model.mybeans;

/**
 * User info response. result starts as an empty ResultBean, so getResult is not null unless the
 * JSON holds "result":null.
 */
public class User extends Result {

    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String city;
        private String country;
        private String createtime;
        private String description;
        private String email;
        private String fansCount;
        private String favoriteCount;
        private String gender;
        private String icon;
        private String idolCount;
        private String level;
        private String mobile;
        private String name;
        private String nickname;
        private String origin;
        private String password;
        private String password2;
        private String praiseCount;
        private String sign;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail() {
            return email;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getFavoriteCount() {
            return favoriteCount;
        }

        public String getGender() {
            return gender;
        }

        public String getIcon() {
            return icon;
        }

        public String getIdolCount() {
            return idolCount;
        }

        public String getLevel() {
            return level;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPassword() {
            return password;
        }

        public String getPassword2() {
            return password2;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getSign() {
            return sign;
        }
    }
}

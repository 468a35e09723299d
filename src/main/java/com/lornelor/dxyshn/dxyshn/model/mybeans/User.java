/*
 * Extends Result, so code, status and msg come from it, and adds a nested ResultBean of profile
 * fields. Every profile field is a String, counts and level included, so callers parse numbers
 * themselves, and a key missing from the response leaves its field null. Unlike the other response
 * beans, ResultBean has a setter for every field, so code can fill or edit a profile in place.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

/**
 * User info response. result starts as an empty ResultBean, so getResult is not null unless the
 * JSON holds "result":null.
 */
public class User extends Result {

    /**
     * Result declares no result field, so getResult here is the only way to reach the profile
     * data.
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static nested class, so instances need no enclosing User and can be created and filled on
     * their own.
     */
    public static class ResultBean {
        private String id;
        private String city;
        private String country;
        /**
         * createtime stays as text exactly as received; nothing here parses it into a date.
         */
        private String createtime;
        private String description;
        private String email;
        /**
         * Counts are text: compared as Strings, "12" sorts before "9", so parse with
         * Integer.parseInt before comparing or adding.
         */
        private String fansCount;
        private String favoriteCount;
        private String gender;
        private String icon;
        private String idolCount;
        /**
         * level is text as well, so "10" compared as a String comes before "2".
         */
        private String level;
        private String mobile;
        private String name;
        private String nickname;
        private String origin;
        private String password;
        private String password2;
        private String praiseCount;
        private String sign;

        /**
         * Each getter returns its field as stored, which is null until it is set or filled.
         */
        public String getId() {
            return id;
        }

        /**
         * Each setter only assigns, so a null or empty value is accepted without any check.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(String favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIdolCount() {
            return idolCount;
        }

        public void setIdolCount(String idolCount) {
            this.idolCount = idolCount;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword2() {
            return password2;
        }

        public void setPassword2(String password2) {
            this.password2 = password2;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}

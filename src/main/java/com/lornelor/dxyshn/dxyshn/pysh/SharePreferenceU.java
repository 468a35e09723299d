/*
 * Static wrapper around one private SharedPreferences file, "dxtv_prefers", and one shared Editor.
 * initPrefers must be called with a Context before any read or write, since every other method
 * uses those two fields directly. Each write method puts values into the shared editor and then
 * calls commit, which writes synchronously and returns whether it succeeded. User profile fields
 * and login token fields are kept under the public key constants, and getUser rebuilds a User from
 * them. The user id and access token are also cached in static fields; clear and writeLoginInfo
 * reset that cache, and the getters reload it lazily from storage.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lornelor.dxyshn.dxyshn.model.mybeans.Login;
import com.lornelor.dxyshn.dxyshn.model.mybeans.User;

import java.util.HashMap;
import java.util.Set;

public final class SharePreferenceU {

    private SharePreferenceU() {
    }

    // 文件名
    private static final String FILE_NAME = "dxtv_prefers";

    /**
     * Null until initPrefers runs; set once and then shared by all callers.
     */
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;
    /**
     * 默认的模式为私有
     */
    private static final int DEFUALT_MODEL = Context.MODE_PRIVATE;
    /**
     * Cache for getUserId and getAccess_token, so they avoid reading storage each time.
     */
    private static String userId;//用户id
    private static String accesstoken;


    /**
     * 初始化SharePreference
     *
     * @param context
     */
    public static void initPrefers(Context context) {
        // Only the first call creates the preferences and editor; later calls, even with another
        // Context, change nothing.
        if (preferences == null) {
            preferences = context.getSharedPreferences(FILE_NAME, DEFUALT_MODEL);
            if (editor == null) {
                editor = preferences.edit();
            }
        }
    }


    /**
     * 清楚数据
     */
    public static void clear() {
        // Resets the caches so the getters reread storage. editor.clear removes every key in the
        // file, not only the user and login keys.
        userId = null;
        accesstoken = null;
        editor.clear();
        editor.commit();
    }

    /**
     * 写入数据
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean write(String key, String value) {
        // Because the editor is shared, this commit also writes any values other callers have put
        // but not yet committed.
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Fills the ResultBean of a new User from storage. Missing keys give null, except create time,
     * fans, favorite and idol counts, which default to "0"; praise count defaults to null.
     */
    public static User getUser(){
        User user = new User();
        User.ResultBean userResult = user.getResult();
        userResult.setId(preferences.getString(USER_ID, null));
        userResult.setCity(preferences.getString(USER_CITY, null));
        userResult.setCountry(preferences.getString(USER_COUNTRY, null));
        userResult.setCreatetime(preferences.getString(USER_CREATE_TIME, "0"));
        userResult.setDescription(preferences.getString(USER_DESCRIPTION, null));
        userResult.setEmail(preferences.getString(USER_EMAIL, null));
        userResult.setFansCount(preferences.getString(USER_FANSCOUNT, "0"));
        userResult.setFavoriteCount(preferences.getString(USER_FAVORITECOUNT, "0"));
        userResult.setGender(preferences.getString(USER_GENDER, null));
        userResult.setIcon(preferences.getString(USER_ICON, null));
        userResult.setIdolCount(preferences.getString(USER_IDOLCOUNT, "0"));
        userResult.setLevel(preferences.getString(USER_LEVEL, null));
        userResult.setMobile(preferences.getString(USER_MOBILE, null));
        userResult.setName(preferences.getString(USER_NAME, null));
        userResult.setNickname(preferences.getString(USER_NICKNAME, null));
        userResult.setOrigin(preferences.getString(USER_ORIGIN, null));
        userResult.setPassword(preferences.getString(USER_PASSWORD, null));
        userResult.setPassword2(preferences.getString(USER_PASSWORD2, null));
        userResult.setPraiseCount(preferences.getString(USER_PRAISE_COUNT, null));
        userResult.setSign(preferences.getString(USER_SIGN, null));

        return user;
    }

    /**
     * A null user is replaced by a new User, so every key is written from its fields. On Android,
     * putString with a null value removes the key, so empty fields clear stored ones. The cached
     * userId is left as it is, so getUserId keeps any non-empty id it already holds.
     */
    public static boolean write(User user){
        if(user == null){
            user = new User();
        }
        User.ResultBean userResult = user.getResult();
        editor.putString(USER_ID, userResult.getId());
        editor.putString(USER_CITY, userResult.getCity());
        editor.putString(USER_COUNTRY, userResult.getCountry());
        editor.putString(USER_CREATE_TIME, userResult.getCreatetime());
        editor.putString(USER_DESCRIPTION, userResult.getDescription());
        editor.putString(USER_EMAIL, userResult.getEmail());
        editor.putString(USER_FANSCOUNT, userResult.getFansCount());
        editor.putString(USER_FAVORITECOUNT, userResult.getFavoriteCount());
        editor.putString(USER_GENDER, userResult.getGender());
        editor.putString(USER_ICON, userResult.getIcon());
        editor.putString(USER_IDOLCOUNT, userResult.getIdolCount());
        editor.putString(USER_LEVEL, userResult.getLevel());
        editor.putString(USER_MOBILE, userResult.getMobile());
        editor.putString(USER_NAME, userResult.getName());
        editor.putString(USER_NICKNAME, userResult.getNickname());
        editor.putString(USER_ORIGIN, userResult.getOrigin());
        editor.putString(USER_PASSWORD, userResult.getPassword());
        editor.putString(USER_PASSWORD2, userResult.getPassword2());
        editor.putString(USER_PRAISE_COUNT, userResult.getPraiseCount());
        editor.putString(USER_SIGN, userResult.getSign());

        return editor.commit();
    }

    /**
     * Keys for the user profile fields, shared by getUser, write(User) and writeLoginInfo.
     */
    public static final String USER_CITY = "USER_CITY";
    public static final String USER_COUNTRY = "USER_COUNTRY";
    public static final String USER_CREATE_TIME = "USER_CREATE_TIME";
    public static final String USER_DESCRIPTION = "USER_DESCRIPTION";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_FANSCOUNT = "USER_FANSCOUNT";
    public static final String USER_FAVORITECOUNT = "USER_FAVORITECOUNT";
    public static final String USER_GENDER = "USER_GENDER";
    public static final String USER_ICON = "USER_ICON";
    public static final String USER_ID = "USER_ID";
    public static final String USER_IDOLCOUNT = "USER_IDOLCOUNT";
    public static final String USER_LEVEL = "USER_LEVEL";
    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_NICKNAME = "USER_NICKNAME";
    public static final String USER_ORIGIN = "USER_ORIGIN";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String USER_PASSWORD2 = "USER_PASSWORD2";
    public static final String USER_PRAISE_COUNT = "USER_PRAISE_COUNT";
    public static final String USER_SIGN = "USER_SIGN";

    /**
     * Keys for the login token fields written by writeLoginInfo; ACCESS_TOKEN is also read by
     * getAccess_token.
     */
    public static final String EXPIRES_IN = "EXPIRES_IN";
    public static final String ACCESS_TOKEN_TYPE = "ACCESS_TOKEN_TYPE";

    public static final String SCOPE = "SCOPE";
    public static final String JTI = "JTI";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";

    /**
     * Clears both caches first, so the getters reread the values committed here. Login fields and
     * user fields go out in one commit. A null login or user is replaced by a new instance, and
     * each key gets whatever its getter returns, where null removes the key.
     */
    public static boolean writeLoginInfo(Login login,User user){
        userId = null;
        accesstoken = null;
        if (login == null) {
            login = new Login();
        }
        editor.putString(ACCESS_TOKEN, login.getAccess_token());
        editor.putString(JTI, login.getJti());
        editor.putString(SCOPE, login.getScope());
        editor.putString(ACCESS_TOKEN_TYPE, login.getToken_type());
        editor.putString(EXPIRES_IN, login.getExpires_in());

        if(user == null){
            user = new User();
        }
        User.ResultBean userResult = user.getResult();
        editor.putString(USER_ID, userResult.getId());
        editor.putString(USER_CITY, userResult.getCity());
        editor.putString(USER_COUNTRY, userResult.getCountry());
        editor.putString(USER_CREATE_TIME, userResult.getCreatetime());
        editor.putString(USER_DESCRIPTION, userResult.getDescription());
        editor.putString(USER_EMAIL, userResult.getEmail());
        editor.putString(USER_FANSCOUNT, userResult.getFansCount());
        editor.putString(USER_FAVORITECOUNT, userResult.getFavoriteCount());
        editor.putString(USER_GENDER, userResult.getGender());
        editor.putString(USER_ICON, userResult.getIcon());
        editor.putString(USER_IDOLCOUNT, userResult.getIdolCount());
        editor.putString(USER_LEVEL, userResult.getLevel());
        editor.putString(USER_MOBILE, userResult.getMobile());
        editor.putString(USER_NAME, userResult.getName());
        editor.putString(USER_NICKNAME, userResult.getNickname());
        editor.putString(USER_ORIGIN, userResult.getOrigin());
        editor.putString(USER_PASSWORD, userResult.getPassword());
        editor.putString(USER_PASSWORD2, userResult.getPassword2());
        editor.putString(USER_PRAISE_COUNT, userResult.getPraiseCount());
        editor.putString(USER_SIGN, userResult.getSign());

        return editor.commit();
    }
    /**
     * 写入数据
     *
     * @param values 要存入的数据
     * @return
     */
    public static boolean write(HashMap<String, String> values) {
        String temKey = "";
        String temValue = "";
        // Puts every entry, then commits them together in one call; a null value removes its key.
        for (String key : values.keySet()) {
            temKey = key;
            temValue = values.get(key);
            editor.putString(temKey, temValue);

        }
        return editor.commit();

    }

    public static boolean write(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean write(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean write(String key, float value) {
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean write(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean write(String key, Set values) {
        // The set's elements must be Strings, because putStringSet stores a Set<String>.
        editor.putStringSet(key, values);
        return editor.commit();
    }


    /**
     * 读取数据
     *
     * @param key
     * @return
     */
    public static String read(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static int read(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static long read(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static float read(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static Set read(String key, Set defValues) {
        // Android documents that the returned set must not be modified.
        return preferences.getStringSet(key, defValues);
    }

    public static boolean read(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String getUserId() {
        // TextUtils.isEmpty is true for both null and "", so an empty stored id is reread from
        // storage on every call. After the first call the result is never null, because the
        // default is "".
        if(TextUtils.isEmpty(userId)){
            userId = read(USER_ID, "");
        }
        return userId;
    }
    public static String getAccess_token() {
        // Same lazy load as getUserId: a missing token returns "" and is looked up again on the
        // next call.
        if(TextUtils.isEmpty(accesstoken)){
            accesstoken = read(ACCESS_TOKEN, "");
        }
        return accesstoken;
    }
}

/*
 * Holds server base URLs, endpoint paths and app parameters as string constants. A request URL is
 * built by concatenating a base with a path. Paths ending in "=" take their value appended
 * directly, and further parameters follow with "&". For example, CNR_PlayerActivity builds
 * main_cnr + cnr_program + id + "&date=" + date. The interaction paths are first passed through
 * EncryptData.auth and then appended to hudong, as NetworkActivity does. The private constructor
 * keeps the class from being instantiated.
 */
package com.lornelor.dxyshn.dxyshn;

/**
 * 接口地址与应用参数
 */
public final class Constant {

    private Constant() {
    }

    // 主接口
    public static final String main_url = "http://api.example";
    /**
     * A path ending in "=" is completed by appending the value. For example, main_listview
     * followed by 2 gives "/api/list?page=2".
     */
    public static final String verson = "/api/version";
    public static final String viewpager_url = "/api/banner";
    public static final String viewpagerid = "/api/banner?channelId=";
    public static final String main_listview = "/api/list?page=";
    public static final String activity_listview = "/api/activity/list?page=";
    public static final String activityviewpager = "/api/activity/banner";
    public static final String baoliaoid = "/api/news/list?id=";
    public static final String shipinzhuanjilist = "/api/video/album?id=";
    public static final String yinpinhuoquzhubo = "/api/audio/anchor?id=";
    public static final String zbcxsy = "/api/anchor/audio?id=";
    public static final String zbcxzj = "/api/anchor/album?id=";
    public static final String ssqb = "/api/search/all?keyword=";
    public static final String sszb = "/api/search/anchor?keyword=";
    public static final String ssyp = "/api/search/audio?keyword=";
    public static final String column = "/api/column";
    public static final String columnperson = "/api/column/person?id=";
    public static final String zhengwu = "/api/department/government";
    public static final String shixianbumen = "/api/department/local";

    // 图片
    public static final String tupian_main_url = "http://img.example";
    /**
     * A static JSON file path rather than a query endpoint, so nothing is appended to it.
     */
    public static final String zubojson = "/json/anchor.json";

    public static final String main_cloud = "http://cloud.example";
    public static final String paike = "/api/paike";
    public static final String new_huodong = "/api/activity";

    // 电台
    public static final String feige_main_url = "http://radio.example";
    public static final String network_url = "/api/radio/network";
    public static final String henanradio_url = "/api/radio/province";
    public static final String listentotv = "/api/radio/tv";

    public static final String main_cnr = "http://cnr.example";
    /**
     * The value appended is a yyyy-MM-dd date, the same form CNR_PlayerActivity cuts out for its
     * program request.
     */
    public static final String cnr_list = "/api/radio/list?date=";

    // 互动，路径经EncryptData.auth签名
    public static final String hudong = "http://interact.example";
    public static final String quxiaoguanzhu = "/api/follow/remove";
    public static final String tianjiaguanzhu = "/api/follow/add";
    public static final String sfkygz = "/api/follow/check";
    public static final String hdxx = "/api/interact/join";

    public static final String OPERATIONS = "/TB/user/operations";

    public static final String host_verson = "http://user.example";

    public static final String appID = "YOUR_APP_ID";
    public static final String appSecret = "YOUR_APP_SECRET";
    public static final String new_appid = "YOUR_NEW_APP_ID";
    public static final String new_appSecret = "YOUR_NEW_APP_SECRET";

    /**
     * Unlike the paths above, jiaoguanglist is a complete URL and needs no base prefixed. Its own
     * app id and secret follow it.
     */
    public static final String jiaoguanglist = "http://jiaoguang.example/api/traffic/list";
    public static final String jiaoguangappid = "YOUR_JIAOGUANG_APP_ID";
    public static final String jiaoguangappsecret = "YOUR_JIAOGUANG_APP_SECRET";

    // 直播评论（互动，经EncryptData.auth签名）与央广节目单
    public static final String pinglunliebiao = "/api/comment/list";
    public static final String fabiaopinglun = "/api/comment/add";
    /**
     * CNR_PlayerActivity appends target_id minus 1000 and then "&date=". For example, target_id
     * 1005 requests id=5 for the day.
     */
    public static final String cnr_program = "/api/radio/program?id=";

    // 视听：地方台列表（feige_main_url）、电视直播列表与直播聊天（main_url）
    public static final String placeradio_url = "/api/radio/place";
    public static final String zhibo_list = "/api/live/list";
    public static final String zhibo_liaotian = "/api/live/chat";
    public static final String zhibo_fayan = "/api/live/chat/send";

    // 旧首页第二页：郑州新闻列表与中原号（main_url）；拍客朋友圈发布（main_cloud）
    public static final String zhengzhou_listview = "/api/zhengzhou/list?page=";
    public static final String zhongyuanhao = "/api/zhongyuanhao";
    public static final String paike_fabu = "/api/paike/publish";

    // 主播电台：分类专辑列表、专辑的声音（main_url）与视频直播间的播放地址（main_url）
    public static final String zhuanjifenlei = "/api/album/category?type=";
    /**
     * DPZJActivity appends the album id and then "&page=" with the page number. For example, album
     * 12 and page 3 give "/api/album/audio?id=12&page=3".
     */
    public static final String zjsy = "/api/album/audio?id=";
    /**
     * The room id is appended directly after "roomid=".
     */
    public static final String zhibo_stream = "/api/live/stream?roomid=";

    // 主播电台：搜索专辑（main_url）
    public static final String sszj = "/api/search/album?keyword=";
}

/*
 * Displays one item passed as JSON in the "item" extra: its link loads in a WebView, and its title
 * and description go into two text views, with like, collect, follow and share actions beside
 * them. onCreate must call iniview before inidata, because inidata fills the views that iniview
 * looks up. Like, collect and follow each flip a Boolean on the parsed ItemBean and swap an icon
 * or background, with a toast. The two choice buttons replace their own panel with a second
 * layout, and share builds a OnekeyShare dialog from the item's fields.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.MainBaseActivity;

public class HuaTiActivity extends MainBaseActivity implements View.OnClickListener {

    private WebView web;
    private WebSettings settings;
    private RelativeLayout dianji_zhong, guanzu_rela;
    private ImageView jia_dianzan, jia_fenxiang, jia_shoucang;
    private TextView name,context;
    private ItemBean item;
    /**
     * Set once either choice button has swapped the panel.
     */
    private Boolean isadd = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setContentView(R.layout.activity_hua_ti);
        iniview();
        inidata();
    }

    private void inidata() {
        settings = web.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript runs in the loaded page. The cache mode below serves a cached copy even when
        // it is stale and goes to the network only when nothing is cached.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web.setWebViewClient(new WebViewClient());
        item = GSON.toObject(getIntent().getStringExtra("item"), ItemBean.class);
        // The like and collect flags may be absent from the JSON; defaulting them to false lets
        // gochunchu and goshoucang unbox them in their if tests.
        if (item.getIsdianzan() == null) {
            item.setIsdianzan(false);
        }
        if (item.getIsshoucang() == null) {
            item.setIsshoucang(false);
        }
        web.loadUrl(item.getLink());
        // Concatenating with an empty string shows the text "null" rather than failing when the
        // title or description is absent.
        name.setText(""+item.getTitle());
        context.setText(""+item.getDesc());
    }

    private void iniview() {
        dianji_zhong = (RelativeLayout) findViewById(R.id.dianji_zhong);
        // The first choice panel is inflated on its own, and its two buttons are wired to this
        // listener before it is added to dianji_zhong.
        View inflate = View.inflate(this, R.layout.zhong01_layout, null);
        inflate.findViewById(R.id.button_zhong).setOnClickListener(this);
        inflate.findViewById(R.id.button_buzhong).setOnClickListener(this);
       name =(TextView) findViewById(R.id.nametext);
       context = (TextView) findViewById(R.id.contenttext);
       web = (WebView) findViewById(R.id.web);
        dianji_zhong.addView(inflate);
        findViewById(R.id.backimg).setOnClickListener(this);
        guanzu_rela = (RelativeLayout) findViewById(R.id.gzcontainer_header);
        guanzu_rela.setOnClickListener(this);
        jia_dianzan =(ImageView) findViewById(R.id.praiseimg);
        jia_shoucang = (ImageView)findViewById(R.id.collectimg);
        jia_fenxiang = (ImageView)findViewById(R.id.shareimg);
        jia_fenxiang.setOnClickListener(this);
        jia_shoucang.setOnClickListener(this);
        jia_dianzan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both choice buttons lead to the same panel swap.
            case R.id.button_zhong:
                addview();
                break;
            case R.id.button_buzhong:
                addview();
                break;
            case R.id.backimg:
                finish();
                break;
            case R.id.shareimg:
                //分享
                showShare();
                break;
            case R.id.praiseimg:

                gochunchu();
                break;
            case R.id.collectimg:
                goshoucang();
                break;
            case R.id.gzcontainer_header:
                setguanzu();
                break;

        }
    }

    private void setguanzu() {

        if (!item.getIsguanzhu()){
            guanzu_rela.setBackgroundResource(R.drawable.hui_yuanjiao);
            item.setIsguanzhu(true);
            toast("关注成功");
        }else {
            guanzu_rela.setBackgroundResource(R.drawable.hong_yuanjiao);
            item.setIsguanzhu(false);
            toast("取消关注");
        }
    }

    private void addview() {
        View inflate = View.inflate(this, R.layout.zhong02_layout, null);
        // Removing the current panel before adding zhong02_layout makes this a replacement, so the
        // container holds one child.
        dianji_zhong.removeAllViews();
        dianji_zhong.addView(inflate);
        isadd = true;


    }

    private void goshoucang() {
        // The flag sets the direction of the toggle and is flipped after the icon changes, so the
        // next tap takes the other branch.
        if (item.getIsshoucang()) {
            toast("取消收藏");
            jia_shoucang.setImageResource(R.drawable.heisoucang);
            item.setIsshoucang(false);
        } else {
            toast("收藏成功");
            jia_shoucang.setImageResource(R.drawable.ic_ture_soucang);
            item.setIsshoucang(true);

        }
    }

    private void gochunchu() {
        if (item.getIsdianzan()) {
            toast("取消点赞");
            jia_dianzan.setImageResource(R.drawable.ic_false_dianzan);
            item.setIsdianzan(false);
        } else {
            toast("点赞成功");
            jia_dianzan.setImageResource(R.drawable.ic_ture_dianzan);
            item.setIsdianzan(true);
        }
    }

    private void showShare() {


        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(item.getTitle());
        // titleUrl跳转链接
        oks.setTitleUrl(item.getLink());
        // text是分享文本
        oks.setText(item.getDesc());
        // The item's src becomes the share image, and its link serves as the title link, page URL
        // and site URL; the description doubles as text and comment.
        oks.setImageUrl(item.getSrc());
        oks.setUrl(item.getLink());
        oks.setComment(item.getDesc());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(item.getLink());

        // 去自定义不同平台的字段内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For Sina Weibo alone, the text becomes a fixed prefix plus the link and the
                // separate URL is cleared, so the link travels inside the text. Other platforms
                // keep the fields set above.
                if (SinaWeibo.NAME.equals(platform.getName())) {  // 判断指定分享平台名称
                    paramsToShare.setText("分享文章" + item.getLink());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(item.getSrc());

                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }
}

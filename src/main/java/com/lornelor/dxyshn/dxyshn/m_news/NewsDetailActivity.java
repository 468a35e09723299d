/*
 * Shows one news article, passed in as a NewsItem extra, in a WebView that sits inside the header
 * row of a ListView whose other rows are paged comments, with a list of related articles under the
 * article body. onCreate wires the views, then starts three independent requests: the article HTML
 * and related list, the first comment page, and the server-side state of the gz, sc and dz
 * toggles, whose answers can arrive in any order. Those toggles keep their current state in view
 * tags, which stay null until the state query succeeds; each click posts either an operation or a
 * withdrawal and flips the tag on success. Scroll offsets measured by getScrollYs drive both the
 * title-bar visibility and the comment-button jump, while two-finger gestures on the WebView step
 * the saved text zoom.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.CNR_PlayerActivity;
import com.lornelor.dxyshn.dxyshn.activity.DPplayerActivity;
import com.lornelor.dxyshn.dxyshn.activity.ListentoTvActivity;
import com.lornelor.dxyshn.dxyshn.activity.NetWorkPlaceActivity;
import com.lornelor.dxyshn.dxyshn.activity.NetworkActivity;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.m_share.workthread.SingleThread;
import com.lornelor.dxyshn.dxyshn.model.local.DbManager;
import com.lornelor.dxyshn.dxyshn.model.mybeans.ArticleDetail;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Comments;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.MyWebView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.WebViewHelper;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.MainBaseActivity;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.lornelor.dxyshn.dxyshn.pysh.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends MainBaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Number of pointers down on the WebView as tracked by onTouch: set to 1 on the first finger,
	 * raised for each extra finger, lowered on each extra finger lift and reset to 0 when the last
	 * finger lifts; pinch handling runs only while it is at least 2.
	 */
	private int mode = 0;
	float start = 0;
	/**
	 * Direction of the last pinch step that moved more than one pixel: 1 when the fingers spread,
	 * 2 when they closed; read when a finger lifts to decide whether to step the text zoom up or
	 * down.
	 */
	int end = 0;
	/**
	 * Finger distance at the last accepted pinch step; each step compares the new distance against
	 * it and then replaces it.
	 */
	float oldDist;
	/**
	 * WebView text zoom in percent, loaded from the "defaultsize" preference (100 when absent) and
	 * written back after every finger lift; pinches move it in steps of 10.
	 */
	int textsize = 100;
	MyWebView myWebView;
	private TextView gztext_header;
	private TextView titletext_header;
	private AvatarImageView iconImg_header;
	private TextView nametext_header;
	private TextView descriptext_header;
	private ViewGroup gzcontainer_header;
	private ViewGroup gzcontainer;
	private ImageView coverview;
	private ImageView commentimg;
	private ViewGroup title_container;
	private TextView gztext;
	private TextView nametext;
	private TextView descriptext;
	private AvatarImageView iconimg;
	ImageView moreimg;
	ListView web_listview;
	View web_header_layout;
	private ImageView scImg;
	private ImageView shareImg;
	private ImageView dzImg;
	private TextView sendtext;
	private EditText edit_text;
	private View sendtextLayout;
	NewsItem newsItem;
	WebSettings settings;
	private View bottomActionLayout;
	private ListView relatednewsList;
	/**
	 * One-based page of comments to request next; reset to 1 after a successful post so the list
	 * is rebuilt from the first page.
	 */
	int curPage = 1;
	private MultipleNewsAdapter multilayoutAdapter;
	/**
	 * Status bar height in pixels from the platform dimension resource; stays -1 if that resource
	 * is not found.
	 */
	private int statusBarHeight = -1;
	CommentsAdapter commentsAdap;
	/**
	 * Height of each list row keyed by adapter position, recorded by getScrollYs the first time
	 * that row is the top visible row and used to add up the rows scrolled past.
	 */
	private HashMap<Integer, Integer> itemHeight = new HashMap<Integer, Integer>();
	/**
	 * Scroll offset saved when scrolling settles, so the comment button can return the reader to
	 * it.
	 */
	int userScrollY;
	/**
	 * Scroll offset refreshed on every scroll callback; together with userScrollY it tells whether
	 * the list has been scrolled at all.
	 */
	int curScrollY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setWindowStatusBarColor(NewsDetailActivity.this, Color.parseColor("#FFFFFF"));
		setContentView(R.layout.activity_newsdetail);
		View root=findViewById(R.id.root);

		// With SOFT_INPUT_ADJUST_RESIZE set further down, the activity root shrinks while the soft
		// keyboard is open, so its height gap to the window's root view reveals the keyboard, and
		// the comment input bar and the bottom action bar swap places. The listener first fires
		// after layout, by which time onCreate has assigned both layouts.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int heightDiff = root.getRootView().getHeight() - root.getHeight();
				// IF height diff is more then 100, consider keyboard is visible
				if(heightDiff>100)
				{
					sendtextLayout.setVisibility(View.VISIBLE);
					bottomActionLayout.setVisibility(View.GONE);
				}
				else
				{
					sendtextLayout.setVisibility(View.GONE);
					bottomActionLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		SharePreferenceU.initPrefers(this);
		// The rest of onCreate reads newsItem without a null check, so callers must put a NewsItem
		// under "extra"; related-article clicks below reuse the same key.
		newsItem = getIntent().getParcelableExtra("extra");
		// Records the article in the local view history on a background thread, off the UI thread.
		SingleThread.start(new Runnable() {
			@Override
			public void run() {
				DbManager.getInstance(NewsDetailActivity.this).insertOrReplaceViewHis(newsItem);
			}
		});
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		findViewById(R.id.backimg).setOnClickListener(this);
		iconimg = (AvatarImageView) findViewById(R.id.iconimg);
		nametext = (TextView) findViewById(R.id.nametext);
		descriptext = (TextView) findViewById(R.id.descriptext);
		gzcontainer = (ViewGroup) findViewById(R.id.gzcontainer);
		gzcontainer.setOnClickListener(this);
		gztext = (TextView) gzcontainer.findViewById(R.id.gztext);
		moreimg = (ImageView) findViewById(R.id.moreimg);
		title_container = (RelativeLayout) findViewById(R.id.title_container);
		web_listview = (ListView) findViewById(R.id.web_listview);
		coverview = (ImageView) findViewById(R.id.coverview);
		// The header row holds a second copy of the source name, date and gz button plus the
		// title, WebView and related list; the copies in title_container outside the list are
		// shown only once the header copy scrolls away.
		web_header_layout = View.inflate(this, R.layout.web_header_layout,
				null);
		iconImg_header = (AvatarImageView) web_header_layout
				.findViewById(R.id.iconimg_header);
		nametext_header = (TextView) web_header_layout
				.findViewById(R.id.nametext_header);
		descriptext_header = (TextView) web_header_layout
				.findViewById(R.id.descriptext_header);
		gzcontainer_header = (ViewGroup) web_header_layout
				.findViewById(R.id.gzcontainer_header);
		gzcontainer_header.setOnClickListener(this);
		gztext_header = (TextView) web_header_layout
				.findViewById(R.id.gztext_header);
		titletext_header = (TextView) web_header_layout
				.findViewById(R.id.titletext_header);
		myWebView = (MyWebView) web_header_layout.findViewById(R.id.web);
		relatednewsList = (ListView) web_header_layout.findViewById(R.id.relatednewsList);
		relatednewsList=(ListView) web_header_layout.findViewById(R.id.relatednewsList);

		// The header goes in before the adapter is set, which ListView on older platform versions
		// requires; it occupies position 0, so comments start at position 1.
		web_listview.addHeaderView(web_header_layout);
		commentsAdap = new CommentsAdapter();
		web_listview.setAdapter(commentsAdap);
		web_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Once scrolling stops, the settled offset is saved and, when the last row is
				// visible, the next comment page is requested; the header counts as a row, so
				// getCount() - 1 is the position of the last loaded comment.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					userScrollY = getScrollYs();
					LogUtils.i("jfdlksajieasd", "SCROLL_STATE_IDLE==" + curScrollY);
					if (web_listview.getLastVisiblePosition() == (web_listview
							.getCount() - 1)) {
						curPage++;
						getComments();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				curScrollY = getScrollYs();
				LogUtils.i("jfdlksajieasd", "onScroll==" + curScrollY);
				int[] outLocation = new int[2];
				// The title bar appears when the header avatar's top comes within 5 dp of the
				// status bar's bottom edge. For example, with a 72 px status bar and 5 dp = 15 px,
				// an avatar at y = 100 gives 28 > 15 and the bar stays hidden, while y = 80 gives
				// 8 and the bar is shown.
				iconImg_header.getLocationInWindow(outLocation);
				int my_y_now = outLocation[1];
				if (UIUtils.dp2px(5) < my_y_now - statusBarHeight) {
					title_container.setVisibility(View.GONE);
				} else {
					title_container.setVisibility(View.VISIBLE);
				}
			}
		});
		multilayoutAdapter = new MultipleNewsAdapter(this);
		relatednewsList.setAdapter(multilayoutAdapter);
		relatednewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Opens another instance of this activity for the tapped related item, stacking on
				// top of the current one.
				startActivity(new Intent(NewsDetailActivity.this, NewsDetailActivity.class).putExtra("extra",multilayoutAdapter.getItem(i)));
			}
		});
		iconimg.setImageResource(R.drawable.deficon);
		iconImg_header.setImageResource(R.drawable.deficon);
		nametext.setText(newsItem.getOrigin());
		nametext_header.setText(newsItem.getOrigin());
		descriptext.setText(newsItem.getCreateDate());
		descriptext_header.setText(newsItem.getCreateDate());
		titletext_header.setText(newsItem.getTitle());
		title_container.setVisibility(View.GONE);
		textsize = SharePreferenceU.read("defaultsize", 100);

		// Exposes the methods marked @JavascriptInterface in this class, intivideo and shwoToast,
		// to page scripts under the name "Android".
		myWebView.addJavascriptInterface(this, "Android");
		String ua = myWebView.getSettings().getUserAgentString();
		//设置wap的ua
		String uaNew = ua + "HNDTBrowser";
		//向webview中添加自定义UA
		myWebView.getSettings().setUserAgentString(uaNew);
		myWebView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = myWebView.getHitTestResult();

				// Only image hits open the save dialog, and getExtra() then holds the image URL.
				// Returning false lets the WebView's own long-press handling proceed as well.
				if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
						String imgUrl = result.getExtra();

						webImgLongClick(imgUrl);
				}
				return false;
			}
		});
		// Touches go to onTouch for pinch tracking; since onTouch returns false, the WebView still
		// receives them.
		myWebView.setOnTouchListener(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		settings = myWebView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// The saved percentage is applied before any content loads, so the article opens at the
		// reader's last size.
		settings.setTextZoom(textsize);
		myWebView.setWebViewClient(new WebViewClient() {
			// Makes only the first finished load hide the loading cover; later page loads in the
			// same WebView leave it alone.
			boolean once = true;

			@Override
			public void onPageFinished(WebView arg0, String arg1) {
				super.onPageFinished(arg0, arg1);
				if (once == true) {
					coverview.setVisibility(View.INVISIBLE);
					coverview.clearAnimation();
					once = false;
				}
			}

		});
// “发送”输入框，发布评论布局
		sendtextLayout = findViewById(R.id.sendtextlayout);
		bottomActionLayout = findViewById(R.id.bottom_actionlayout);
		edit_text = (EditText) findViewById(R.id.edit_text);
		sendtext = (TextView) findViewById(R.id.sendtext);
        dzImg = (ImageView) findViewById(R.id.praiseimg);
		scImg = (ImageView) findViewById(R.id.collectimg);
		shareImg = (ImageView) findViewById(R.id.shareimg);
		commentimg = (ImageView) findViewById(R.id.commentimg);
		sendtext.setOnClickListener(this);
		commentimg.setOnClickListener(this);// 进入评论列表
		dzImg.setOnClickListener(this);
		scImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		moreimg.setOnClickListener(this);
		findViewById(R.id.play_01).setOnClickListener(this);
		// The loading drawable covers the WebView until the first page finishes.
		Glide.with(this).load(R.drawable.loading).into(coverview);
		// The three requests run concurrently with no ordering between their responses; the toggle
		// buttons stay inert until getDumpInfo's answers set their tags.
		getWeb();
		getComments();
		getDumpInfo();
		// Records an analytics event with fixed "type" and "quantity" attributes each time an
		// article is opened.
		Map<String,String>map=new HashMap<>();
		map.put("type","h5");
		map.put("quantity","1");
		MobclickAgent.onEvent(this, "purchase",map);
	}

	/**跳转到评论列表*/
	private void toCommentsOrUserLastViewPos() {

		// The comment button toggles between the comments and the reader's place in the article.
		// If the list was never scrolled, it jumps to position 1, the first comment. If comments
		// are already on screen, it goes back to the header: to its top when the saved offset is
		// at least the top visible row's height or is 0, otherwise smoothly to the saved offset.
		// If the view is still inside the header with no comment visible, it jumps to the
		// comments.
		View item0 = web_listview.getChildAt(0);
		if (curScrollY == 0 && userScrollY == 0) {
			web_listview.setSelection(1);
		} else if(web_listview.getLastVisiblePosition() >= 1) {
			// 说明web已经将加载构建到开始评论列表
			if(userScrollY >= item0.getHeight()){// 评论区域子项全部可见
				web_listview.setSelection(0);
			} else {
				if (userScrollY == 0){
					web_listview.setSelection(0);
				}else {
					// Position 0 with a negative offset puts the header's top above the list top;
					// a saved offset of 1200 places it 1200 px up, back where the reader stopped.
					web_listview.smoothScrollToPositionFromTop(0, -userScrollY);
				}
			}
		}else {
			web_listview.setSelection(1);
		}
	}

	/**
	 * Estimates how far the list has scrolled in pixels: the hidden part of the top visible row
	 * (minus its top) plus the cached heights of all rows above it. Example: with header 3000 and
	 * first comment 150 cached, a top row at position 2 whose top is -20 gives 20 + 3000 + 150 =
	 * 3170. Rows never seen as the top row are missing from the sum, and a cached height is not
	 * updated later. Returns 0 before any row is laid out.
	 */
	public int getScrollYs() {
		View c = web_listview.getChildAt(0); // this is the first visible row
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = web_listview.getFirstVisiblePosition();

		//当itemHeight不包含子view时候添加item
		if (!itemHeight.containsKey(firstVisiblePosition)) {
			itemHeight.put(firstVisiblePosition, c.getHeight());
		}
		//归原位置
		int top = c.getTop();
		int scrollY = -top;
		//叠加当前可见标签头
		for (Map.Entry<Integer, Integer> m : itemHeight.entrySet()) {
			if (m.getKey() < firstVisiblePosition) {
				scrollY += m.getValue();
			}
		}
		return scrollY;
	}

	private void comment() {
		// Trimmed so that a comment of only spaces counts as empty and is refused with a prompt.
		String comment = edit_text.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			toast("请评论");
			return;
		}
		// Posts the comment with the user's id, name and icon taken from preferences; the "type"
		// value is fixed at "1".
		OkHttpUtils.post().url("http://talk.news-portal.example/yshn/toComment.do").addParams("id", newsItem.getId())
				.addParams("user_id", SharePreferenceU.getUserId()).addParams("user_name", SharePreferenceU.read("USER_NAME", ""))
				.addParams("user_ico", SharePreferenceU.read("USER_ICON", "")).addParams("type", "1").addParams("content",comment)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("错误", e.toString());
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("提交结果", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					boolean success = jsonObject.getBoolean("success");
					// On a false "success" flag, the server's "message" is shown; on success, the
					// list is reloaded from page 1 and the input is cleared.
					if (!success){
						Toast.makeText(NewsDetailActivity.this, jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(NewsDetailActivity.this, "提交成功",Toast.LENGTH_SHORT).show();
						curPage=1;
						getComments();
						edit_text.setText("");

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Runs even when the post failed or the JSON did not parse; it jumps to the first
				// comment row only if a second child view exists at this moment, before the
				// reloaded page arrives.
				if (web_listview.getChildAt(1) != null) {
					web_listview.setSelection(1);
				}


			}
		});
	}

	/**
	 * Downloads the image and inserts it into the device's media store with a fixed title and
	 * description, then sends a media-scanner broadcast; download errors are dropped without
	 * notice.
	 */
	public void getBitmap(String imgUrl) {
		OkHttpUtils.get().url(imgUrl).build()
				.execute(new BitmapCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(Bitmap response, int id) {
						MediaStore.Images.Media.insertImage(getContentResolver(), response, "title", "description");
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
					}
				});
	}

	/**
	 * Called from page script; passes the script's string on to WebViewHelper.openVideo.
	 */
	@JavascriptInterface
	public void intivideo(String str) {
		WebViewHelper.openVideo(this, str);
	}

	/**
	 * Pause and resume report this screen's session to the analytics library.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	/**
	 * Builds the one-key share dialog with the article title and app name only; for the SinaWeibo
	 * platform, the callback clears the URL from the share parameters.
	 */
	private void showShare() {// 分享
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(newsItem.getTitle());
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (SinaWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setUrl(null);
				}
			}
		});
		oks.show(this);
	}

	/**
	 * Called from page script. It logs the string and, when MyApp reports service_exist as 1 and
	 * getPosue is not 1, calls playerpause on MyApp; nothing is shown on screen.
	 */
	@JavascriptInterface
	public void shwoToast(String str) {
		Log.e("shwoToast: ", str);
		if (((MyApp) getApplication()).getService_exist() == 1) {
			if (((MyApp) getApplication()).getPosue() != 1) {
				((MyApp) getApplication()).playerpause();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The gz button in the title bar and its copy in the header share one handler, so both act
		// on the same state.
		switch (v.getId()) {
		case R.id.backimg:
			finish();
			break;
		case R.id.gzcontainer:
		case R.id.gzcontainer_header:
			solveGz();
			break;
		case R.id.praiseimg:
			solveDz();
			break;
            // getPlay_live picks the screen only when MyApp reports service_exist as 1: values 0
            // to 5 each map to one destination (2 hands off to MyApp.intentpayer), and any other
            // value does nothing. Otherwise a toast is shown.
            case R.id.play_01:    //直播
                if (((MyApp) getApplication()).getService_exist() == 1) {
                    int live = ((MyApp) getApplication()).getPlay_live();
                    if (live == 0) {
                        startActivity(new Intent(NewsDetailActivity.this,
                                NetworkActivity.class));
                    } else if (live == 1) {
                        startActivity(new Intent(NewsDetailActivity.this,
                                NetWorkPlaceActivity.class));
                    } else if (live == 2) {
                        ((MyApp) getApplication())
                                .intentpayer(NewsDetailActivity.this);
                    } else if (live == 3) {
                        startActivity(new Intent(NewsDetailActivity.this,
                                CNR_PlayerActivity.class));
                    } else if (live == 4) {
                        startActivity(new Intent(NewsDetailActivity.this,
                                ListentoTvActivity.class));
                    } else if (live == 5) {
                        startActivity(new Intent(NewsDetailActivity.this,
                                DPplayerActivity.class));

                    }
                } else {
                    Toast.makeText(NewsDetailActivity.this, "暂无音频播放", Toast.LENGTH_SHORT).show();
                }

                break;
		case R.id.collectimg:
			solveSc();
			break;
		case R.id.shareimg:
			showShare();
			break;
		// Posting needs a logged-in user; otherwise only a prompt appears.
		case R.id.sendtext:// 发布
			if (AppHelper.isLogined())
				comment();
			else
				Toast.makeText(NewsDetailActivity.this, "请先进行登录", Toast.LENGTH_SHORT).show();
			break;
		case R.id.commentimg:
			toCommentsOrUserLastViewPos();
			break;
		}
	}

	/**
	 * 双指改变界面字体
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer index, so extra-finger down and up events
		// match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDist = spacing(event);
			start = oldDist;
			mode += 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode >= 2) {
				float newDist = spacing(event);
				// The distance must change by more than 1 px to count, which filters jitter; each
				// accepted step updates oldDist, so end reflects the latest direction. zoom has no
				// body, so nothing changes on screen until a finger lifts.
				if (newDist > oldDist + 1) {
					zoom(newDist / oldDist);
					oldDist = newDist;
					end = 1;
				}
				if (newDist < oldDist - 1) {
					zoom(newDist / oldDist);
					oldDist = newDist;
					end = 2;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// On each finger lift, the zoom moves one 10-point step in the last pinch direction
			// within 100 to 140: at 140 a spread leaves it unchanged because 150 is not below 150,
			// and at 100 a pinch leaves it unchanged. The value is saved even when it did not
			// change.
			if (end == 2) {
				if ((textsize - 10 >= 100 && textsize - 10 >= 100)) {
					settings.setTextZoom(textsize - 10);
					textsize -= 10;
				}
			} else if (end == 1) {
				if ((textsize + 10 <= 150 && textsize + 10 < 150)) {
					settings.setTextZoom(textsize + 10);
					textsize += 10;
				}
			}
			SharePreferenceU.write("defaultsize", textsize);
			mode -= 1;
			break;
		}
		return false;
	}

	/**
	 * 两点的距离
	 */
	private float spacing(MotionEvent event) {
		// Euclidean distance between the first two pointers; it is called only in the
		// extra-finger-down case or while mode is at least 2, when two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 缩放（空实现）
	 */
	private void zoom(float scale) {
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		myWebView.reload();
		// Cookie removal goes through the process-wide CookieManager, so it clears cookies for
		// every WebView in the app, not just this one; clearCache(true) also deletes the disk
		// cache.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
		myWebView.getSettings().setJavaScriptEnabled(false);
		myWebView.clearCache(true);

	}

	private void webImgLongClick(final String imgUrl) {
		// Reuses the photo-picker dialog layout and relabels its two text views as save and
		// cancel.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View ly_save = View.inflate(this, R.layout.dialog_select_photo, null);
		TextView tv_save = (TextView) ly_save.findViewById(R.id.tv_select_gallery);
		TextView tv_cancel = (TextView) ly_save.findViewById(R.id.tv_select_camera);
		tv_save.setText("保存图片");
		tv_cancel.setText("取消保存");
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getBitmap only starts the download; the toast and the dismiss follow at once,
				// without waiting for it.
				getBitmap(imgUrl);
				Toast.makeText(NewsDetailActivity.this, "保存成功",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(ly_save);
		dialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("走了真这一步了吗", keyCode + "");
		// Back first walks the WebView's history; only when no history is left is the activity
		// finished, after which the key still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 是否触发按键为back键
			if (myWebView.canGoBack()) {
				// 如果webview可以返回;
				myWebView.goBack();
				return true;
				// 并且消耗event,不在向上传untill返回false
			} else {
				// 否则返回活动[注意:不是不处理]
				finish();
			}
		}
		Log.e("走了真这一步了吗", "");
		return super.onKeyDown(keyCode, event);
	}

	private void solveSc() {
		if (AppHelper.isLogined()) {
			// A null tag means the state query in getDumpInfo has not succeeded, so clicks are
			// ignored until the current state is known.
			if (scImg.getTag() == null)
				return;
			Map<String, String> param = new HashMap<String, String>();
			param.put("businessId", "YSNYAPP_WZ");
			param.put("objectId", newsItem.getId());
			Map<String, String> moreInfo = new HashMap<String, String>();
			moreInfo.put("id", newsItem.getId());
			moreInfo.put("title", newsItem.getTitle());
			moreInfo.put("publishDate", newsItem.getPublishDate());
			moreInfo.put("origin", newsItem.getOrigin());
			// objectInfo carries the article's id, title, publish date and origin serialized as
			// JSON.
			param.put("objectInfo", GSON.toJson(moreInfo));
			param.put("objectType", "WZ");
			param.put("operationType", "SC");
			param.put("userId", SharePreferenceU.getUserId());
			LogUtils.i("jkdjsaldasd", "solveSc--" + param.toString());
			String url;
			// The tag picks the endpoint: true sends the withdrawal request, false the operation
			// request; both receive the same parameters.
			if ((boolean) scImg.getTag())
				url = "http://interact.news-portal.example/TB/user/withdrawal ";// 取消收藏
			else
				url = "http://interact.news-portal.example" + Constant.OPERATIONS;

			LogUtils.i("fjskljal", "url" + url);

			OkHttpUtils.post().url(url).params(param).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							toast("收藏失败，请检查网络");
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								LogUtils.e("返回", response);
								JSONObject jsonObject = new JSONObject(response);
								int code = jsonObject.getInt("code");
								// Only code 0 flips the tag and icon, so the local state follows
								// the server; any other code, or an unparseable body, leaves it as
								// it was.
								if (code == 0) {
									if ((boolean) scImg.getTag()) {
										toast("取消收藏");
										scImg.setImageResource(R.drawable.ic_false_shoucang);
										scImg.setTag(false);
									} else {
										toast("收藏成功");
										scImg.setImageResource(R.drawable.ic_ture_soucang);
										scImg.setTag(true);
									}
								} else {
									toast("收藏失败");
								}
							} catch (Exception e) {
								toast("收藏失败");
							}
						}
					});
		} else {
			Toast.makeText(NewsDetailActivity.this, "请先进行登录", Toast.LENGTH_SHORT).show();
		}
	}

	private void solveGz() {
		if (AppHelper.isLogined()) {
			// The header container's tag is the single gz state for both gz buttons; it is set
			// only by setAlreadyGzState and setNotGzState.
			if (gzcontainer_header.getTag() == null)
				return;
			Map<String, String> param = new HashMap<String, String>();
			param.put("businessId", "YSNYAPP_LY");
			// Unlike the article toggles, the target here is the source: origin is sent as both
			// object id and object info, with type "LY".
			param.put("objectId", newsItem.getOrigin());
			param.put("objectInfo", newsItem.getOrigin());
			param.put("objectType", "LY");
			param.put("operationType", "GZ");
			param.put("userId", SharePreferenceU.getUserId());
			LogUtils.i("jkdjsaldasd", "solveGz--" + param.toString());
			String url;
			if ((boolean) gzcontainer_header.getTag())
				url = "http://interact.news-portal.example/TB/user/withdrawal ";// 取消关注
			else
				url = "http://interact.news-portal.example" + Constant.OPERATIONS;
			LogUtils.i("fjskljal", "url" + url);
			OkHttpUtils.post().url(url).params(param).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							toast("收藏失败，请检查网络");
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								LogUtils.e("返回", response);
								JSONObject jsonObject = new JSONObject(response);
								int code = jsonObject.getInt("code");
								if (code == 0) {
									if ((boolean) gzcontainer_header.getTag()) {
										setNotGzState();
									} else {
										setAlreadyGzState();
									}
								} else {
									toast("收藏失败");
								}
							} catch (Exception e) {
								toast("收藏失败");
							}
						}
					});
		} else {
			Toast.makeText(NewsDetailActivity.this, "请先进行登录", Toast.LENGTH_SHORT).show();
		}
	}

	private void solveDz() {
		if (AppHelper.isLogined()) {
			if (dzImg.getTag() == null)
				return;
			Map<String, String> param = new HashMap<String, String>();
			param.put("businessId", "YSNYAPP_WZ");
			param.put("objectId", newsItem.getId());
			param.put("objectInfo", newsItem.getOrigin());
			param.put("objectType", "WZ");
			param.put("operationType", "DZ");
			param.put("userId", SharePreferenceU.getUserId());
			String url;
			if ((boolean) dzImg.getTag())
				url = "http://interact.news-portal.example/TB/user/withdrawal ";// 取消点赞
			else
				url = "http://interact.news-portal.example" + Constant.OPERATIONS;
			// A final copy of the chosen URL, so the callback can log which endpoint answered.
			final String actionUrl = url;
			OkHttpUtils.post().url(url).params(param).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogUtils.e("错误", e.toString());
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								LogUtils.e("返回", actionUrl+response);
								JSONObject jsonObject = new JSONObject(response);
								int code = jsonObject.getInt("code");
								if (code == 0) {
									if ((boolean) dzImg.getTag()) {
										toast("取消点赞");
										dzImg.setImageResource(R.drawable.ic_false_dianzan);
										dzImg.setTag(false);
									} else {
										toast("点赞成功");
										dzImg.setImageResource(R.drawable.ic_ture_dianzan);
										dzImg.setTag(true);
									}
								} else {
									toast("操作失败");
								}
							} catch (Exception e) {
								toast("反回数据有误");
							}
						}
					});
		} else {
			Toast.makeText(NewsDetailActivity.this, "请先进行登录", Toast.LENGTH_SHORT).show();
		}
	}

	/**拉取评论内容*/
	private void getComments() {
		// Requests page curPage, with 10 comments per page, for this article's id and title.
		OkHttpUtils.post().url("http://talk.news-portal.example/yshn/getComment.do").addParams("id", newsItem.getId())
				.addParams("name", newsItem.getTitle()).addParams("pageNum", String.valueOf(curPage)).addParams("pageSize", Integer.toString(10)).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.e("怎么样1", e.toString());
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							LogUtils.e("怎么样p", response);
							Comments comments = GSON.toObject(response, Comments.class);
							List<Comments.ResultBean.ListBean> commentList = comments.getResult().getList();
							// Page 1 replaces the list and later pages append; any parse failure
							// is swallowed and leaves the list unchanged.
							if(curPage == 1) {
								commentsAdap.clear();
							}
							commentsAdap.addAll(commentList);
							commentsAdap.notifyDataSetChanged();
						} catch (Exception e) {

						}
					}
				});


	}

	private void getDumpInfo() {
		// The first query asks about the article's source (type "LY") and reads only "gz".
		OkHttpUtils.get().url("http://interact.news-portal.example/TB/user/checkLikeOrCollectEtc").addParams("objectId", newsItem.getOrigin())
				.addParams("objectType", "LY").addParams("userId", SharePreferenceU.getUserId())
				.addParams("businessId", "YSNYAPP_LY").build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtils.e("错误", e.toString());
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					LogUtils.e("获取结果", response);
					JSONObject jsonObject = new JSONObject(response);
					// A non-zero code returns without touching the buttons, leaving their tags
					// null so their clicks stay ignored.
					if (jsonObject.getInt("code") != 0)
						return;
					jsonObject = jsonObject.getJSONObject("result");
					boolean gz = jsonObject.getBoolean("gz");
					if (gz)
						setAlreadyGzState();
					else
						setNotGzState();
				} catch (JSONException e) {
					LogUtils.e("获取结果1", e.toString());
				}
			}
		});

		// The second query asks about the article itself (type "WZ") and sets both the sc and dz
		// tags together with their icons.
		OkHttpUtils.get().url("http://interact.news-portal.example/TB/user/checkLikeOrCollectEtc").addParams("objectId", newsItem.getId())
				.addParams("objectType", "WZ").addParams("userId", SharePreferenceU.getUserId())
				.addParams("businessId", "YSNYAPP_WZ").build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtils.e("错误", e.toString());
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					LogUtils.e("获取结果", response);
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getInt("code") != 0)
						return;
					jsonObject = jsonObject.getJSONObject("result");
					boolean sc = jsonObject.getBoolean("sc");
					boolean dz = jsonObject.getBoolean("dz");
					if (sc) {
						scImg.setTag(true);
						scImg.setImageResource(R.drawable.ic_ture_soucang);
					} else {
						scImg.setTag(false);
						scImg.setImageResource(R.drawable.ic_false_shoucang);
					}
					if (dz) {
						dzImg.setImageResource(R.drawable.ic_ture_dianzan);
						dzImg.setTag(true);
					} else {
						dzImg.setImageResource(R.drawable.ic_false_dianzan);
						dzImg.setTag(false);
					}
				} catch (JSONException e) {
					LogUtils.e("获取结果1", e.toString());
				}
			}
		});
	}

	private void setAlreadyGzState() {

		// Posted to the view's message queue so it runs on the UI thread; both gz buttons get the
		// same look and text, but the tag lives only on the header one.
		gzcontainer_header.post(new Runnable() {
			@Override
			public void run() {
				gzcontainer_header.setBackgroundResource(R.drawable.gray_yuanjiao);
				gzcontainer.setBackgroundResource(R.drawable.gray_yuanjiao);
				gztext_header.setText("已关注");
				gztext.setText("已关注");
				gzcontainer_header.setTag(true);
			}
		});

	}

	private void setNotGzState() {
		gzcontainer_header.post(new Runnable() {
			@Override
			public void run() {
				gzcontainer_header.setBackgroundResource(R.drawable.red_yuanjiao);
				gzcontainer.setBackgroundResource(R.drawable.red_yuanjiao);
				gztext_header.setText("关注");
				gztext.setText("关注");
				gzcontainer_header.setTag(false);
			}
		});
	}

	private void getWeb() {
		// Fetches the article together with its related list, for a fixed tenant id.
		OkHttpUtils.get().url("http://cms.content-provider.example/cms/articlewithrelated").addParams("articleId", newsItem.getId())
				.addParams("tenantId", "dxtv")
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtils.e("获取信息1", e.toString());
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					LogUtils.e("获取信息2", response);
					ArticleDetail articleDetail = GSON.toObject(response, ArticleDetail.class);
					String htmlBody = articleDetail.getResult().getContentBody();
					// The HTML body is loaded with a null base URL, and the related items go to
					// the adapter shown under the article; a failure anywhere in parsing leaves
					// both empty.
					myWebView.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8", null);
					multilayoutAdapter.addAll(articleDetail.getResult().getRelatedList());
					multilayoutAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					LogUtils.e("获取信息3", e.toString());
				}
			}
		});
	}

	/**
	 * Backs the comment rows below the header; because the header takes list position 0, adapter
	 * position p is list position p + 1.
	 */
	public class CommentsAdapter extends BaseAdapter {

		List<Comments.ResultBean.ListBean> list = new ArrayList<Comments.ResultBean.ListBean>();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// The holder is created once per inflated row and stored in its tag, but its views are
			// looked up again on every call.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(parent.getContext(), R.layout.pinglun_item_layout, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.user_logo = (AvatarImageView) convertView.findViewById(R.id.user_logo);
			viewHolder.image_dianzan = (ImageView) convertView.findViewById(R.id.image_dianzan);
			viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.dianzan_sum = (TextView) convertView.findViewById(R.id.dianzan_sum);
			viewHolder.text_context = (TextView) convertView.findViewById(R.id.text_context);
			viewHolder.text_time = (TextView) convertView.findViewById(R.id.text_time);

			viewHolder.user_name.setText(list.get(position).getUser_name() + "");
			viewHolder.text_context.setText(list.get(position).getContent() + "");

			viewHolder.text_time.setText(EncryptData.stampToDate(list.get(position).getCreate_time()) + "");
			// Only icons beginning with "http" are fetched through ImageLoader; anything else
			// shows the bundled logo.
			if (list.get(position).getUser_ico().startsWith("http")) {
				ImageLoader.getInstance().displayImage(list.get(position).getUser_ico(), viewHolder.user_logo);
			} else {
				viewHolder.user_logo.setImageResource(R.drawable.logo);
			}

			return convertView;
		}

		/**
		 * Neither clear nor addAll notifies the list, so callers must call notifyDataSetChanged
		 * afterwards, as getComments does.
		 */
		public void clear() {
			list.clear();
		}

		public void addAll(List<Comments.ResultBean.ListBean> list1) {
			list.addAll(list1);
		}

		class ViewHolder {
			TextView user_name;
			AvatarImageView user_logo;
			TextView text_context;
			TextView text_time;
			TextView dianzan_sum;
			ImageView image_dianzan;
		}

	}
}

/*
 * Plays one video path on a SurfaceView under an ImageView cover. Three pieces of state decide
 * when a player exists: the path, the holder set by the surface callbacks, and mWantPlay set by
 * start. A player is opened only when all three allow it, it is prepared asynchronously, and it is
 * started in onPrepared. The cover is hidden once rendering begins and shown again on every
 * release. onMeasure fits the surface to the video size that the player reports.
 */
package com.lornelor.dxyshn.dxyshn.widgets;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

/**
 * 视频播放控件：SurfaceView + MediaPlayer，上面盖一张封面图。
 * setpath + start 播放，set_back 显示封面，ondestroy 释放播放器。
 * All three may be called repeatedly: setpath with the path already set keeps the current
 * player, and start on a playing player does nothing. The player is released when the surface
 * goes away (e.g. the activity stops) and reopened by the next start or when the surface
 * comes back while playback is wanted.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private SurfaceView mSurfaceView;
    private ImageView mCover;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mPlayer;
    private String mPath;
    /**
     * True only from onPrepared until the next release; start checks it, so start is never called
     * on a player that is still preparing.
     */
    private boolean mPrepared;
    /** start已被调用，准备好后就播放 */
    private boolean mWantPlay;
    /**
     * Video size reported by the player, 0 until then; onMeasure uses it only when both values are
     * positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the surface, so the cover is drawn on top of it.
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 设置播放地址；与当前地址不同时先释放旧的播放器 */
    public void setpath(String path) {
        if (TextUtils.equals(path, mPath)) {
            return;
        }
        releasePlayer();
        mPath = path;
        // Zeroing the size makes the next measure fill the view again until the new video reports
        // its own size.
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /** 开始播放；Surface还没创建时等创建后再打开 */
    public void start() {
        if (TextUtils.isEmpty(mPath)) {
            return;
        }
        mWantPlay = true;
        // Without a surface only mWantPlay is recorded, and surfaceCreated opens the player later;
        // while a player is still preparing, onPrepared starts it.
        if (mPlayer == null) {
            if (mSurfaceHolder != null) {
                openPlayer();
            }
        } else if (mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    /** 显示封面图 */
    public void set_back(String url) {
        mCover.setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(url, mCover);
    }

    /** 停止并释放播放器 */
    public void ondestroy() {
        mWantPlay = false;
        releasePlayer();
    }

    private void openPlayer() {
        mPlayer = new MediaPlayer();
        mPrepared = false;
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setDisplay(mSurfaceHolder);
        mPlayer.setScreenOnWhilePlaying(true);
        try {
            mPlayer.setDataSource(getContext(), Uri.parse(mPath));
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            e.printStackTrace();
            // The player is dropped, but mWantPlay stays set, so a later start or surfaceCreated
            // tries again.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        // The cover hides the black surface whenever no player is rendering.
        mCover.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mWantPlay) {
            mp.start();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 画面出来后再隐藏封面
            mCover.setVisibility(GONE);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the flag means a surface recreated after playback ended does not start the
        // video again.
        mWantPlay = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mWantPlay = false;
        releasePlayer();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        } else if (mWantPlay && !TextUtils.isEmpty(mPath)) {
            openPlayer();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // The player is released with the surface, but mWantPlay is kept, so surfaceCreated opens
        // a new player and playback begins again from the start.
        releasePlayer();
    }

    /** 按视频宽高比缩放画面，居中显示 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams lp = (LayoutParams) mSurfaceView.getLayoutParams();
        // Fits the video inside the view with its ratio kept: 1280x720 in 1080x1920 gives
        // 1080x607, while 720x1280 in 1080x600 would need 1920 in height, so it becomes 337x600.
        // The long cast keeps the product from overflowing int.
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
            int w = width;
            int h = (int) ((long) width * mVideoHeight / mVideoWidth);
            if (h > height) {
                h = height;
                w = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
            lp.width = w;
            lp.height = h;
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        }
        // The surface's params are changed before the FrameLayout measures, and Gravity.CENTER
        // centres a smaller surface.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

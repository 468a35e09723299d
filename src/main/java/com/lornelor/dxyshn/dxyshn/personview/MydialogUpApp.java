/*
 * Two-state dialog: onCreate binds the layout and both buttons, and a click either reports back
 * through the host's Handler or switches the view to download progress. Progress events arrive
 * through EventBus only between onStart and onStop, so events posted before the dialog is shown,
 * or after it stops, are not received. The Handler passed in must be non-null.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.EventBusUpApp;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 版本更新弹窗。按钮结果通过handler发给宿主（msg.what）：
 * 101 = 以后再说（宿主关闭弹窗），102 = 立即更新（宿主开始下载，弹窗留着显示进度）。
 * 下载进度由宿主以EventBusUpApp（0..99）发出，这里订阅后更新进度条。
 */
public class MydialogUpApp extends Dialog implements View.OnClickListener {
    /**
     * These are msg.what values; the host compares against them.
     */
    public static final int MSG_LATER = 101;
    public static final int MSG_UPDATE = 102;

    private Handler handler;
    private View buttons;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView messageText;

    public MydialogUpApp(Context context, int themeResId, Handler handler) {
        super(context, themeResId);
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        messageText = (TextView) findViewById(R.id.pv_update_message);
        buttons = findViewById(R.id.pv_update_buttons);
        progressBar = (ProgressBar) findViewById(R.id.pv_update_progress);
        percentText = (TextView) findViewById(R.id.pv_update_percent);
        findViewById(R.id.pv_update_later).setOnClickListener(this);
        findViewById(R.id.pv_update_now).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check stops a second onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering on stop ends progress updates once the dialog is hidden.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv_update_later:
                handler.sendEmptyMessage(MSG_LATER);
                break;
            case R.id.pv_update_now:
                // 开始下载：隐藏按钮，显示进度
                buttons.setVisibility(View.GONE);
                messageText.setText(R.string.pv_update_downloading);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Reset to 0 at once so the bar and text read 0 before the first event arrives.
                showProgress(0);
                // Sent after the view switch, so by the time the host starts downloading the
                // dialog already shows progress.
                handler.sendEmptyMessage(MSG_UPDATE);
                break;
        }
    }

    /**
     * Delivered on the main thread because it touches views, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpAppProgress(EventBusUpApp event) {
        showProgress(event.getPross());
    }

    private void showProgress(int percent) {
        progressBar.setProgress(percent);
        // The bar and the formatted text get the same number: an event of 42 sets progress 42 and
        // passes 42 to the format string.
        percentText.setText(getContext().getString(R.string.pv_update_percent, percent));
    }
}

/*
 * Loading dialog that can only be created through its Builder; the text given to the Builder is
 * kept until onCreate, where it replaces the layout's label.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;

/**
 * 加载中弹窗：转圈进度加一行文字，用Builder创建
 */
public class ShapeLoadingDialog extends Dialog {
    private CharSequence loadText;

    /**
     * Private, so Builder.build is the only way in, and the dialog style is fixed.
     */
    private ShapeLoadingDialog(Context context, CharSequence loadText) {
        super(context, R.style.pv_shape_loading_dialog);
        this.loadText = loadText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_shape_loading);
        // A null text leaves whatever the layout declares.
        if (loadText != null) {
            ((TextView) findViewById(R.id.pv_loading_text)).setText(loadText);
        }
    }

    public static class Builder {
        private Context context;
        private CharSequence loadText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadText(CharSequence loadText) {
            this.loadText = loadText;
            return this;
        }

        /**
         * Each call builds a new dialog from the Builder's current values, so one Builder can make
         * several dialogs.
         */
        public ShapeLoadingDialog build() {
            return new ShapeLoadingDialog(context, loadText);
        }
    }
}

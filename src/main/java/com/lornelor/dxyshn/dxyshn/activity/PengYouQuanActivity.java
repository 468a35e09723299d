/*
 * Builds a post of text plus up to nine pictures and uploads it. Pictures chosen in the system
 * picker are decoded at reduced size into the bitmaps list, which the grid adapter shares and
 * shows. Publishing turns each bitmap into Base64 JPEG text and posts it with the text. The button
 * stays disabled while the request runs.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.Pyq_JiuGongGeAdapter;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Result;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 拍客朋友圈发布：一段文字加最多9张图片，图片压成JPEG后base64随表单提交
 */
public class PengYouQuanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that links the picker result in onActivityResult back to the add cell of the
     * grid.
     */
    static final int REQUEST_IMAGE = 1;
    /**
     * The limit is checked twice: before the picker opens, and again while picked images are
     * added, because one multi-select pick can return more images than there are free slots.
     */
    static final int MAX_IMAGES = 9;
    /**
     * 图片解码后的最长边不超过这个像素数
     */
    static final int MAX_SIDE = 1280;

    EditText editText;
    GridView gridView;
    Button button_fabu;
    /**
     * Decoded images in pick order. The adapter holds this same list instance, so every change to
     * it must be followed by notifyDataSetChanged.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    Pyq_JiuGongGeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_you_quan);
        StatusBarUtils.setWindowStatusBarColor(this);
        findViewById(R.id.backimg).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.pyq_edit);
        button_fabu = (Button) findViewById(R.id.pyq_fabu);
        button_fabu.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.pyq_gridview);
        adapter = new Pyq_JiuGongGeAdapter(bitmaps);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一格是“加”
                if (position == bitmaps.size()) {
                    // Taps on cells that already hold an image do nothing; only the add cell opens
                    // the picker.
                    if (bitmaps.size() < MAX_IMAGES) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        startActivityForResult(intent, REQUEST_IMAGE);
                    } else {
                        Toast.makeText(PengYouQuanActivity.this, "最多选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.pyq_fabu:
                fabu();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the grid as it was.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-select pick returns its images in ClipData, while a single pick may arrive only
        // through getData, so both are read.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Example: with 7 images already present, picking 4 adds two, then shows the toast and
            // drops the other two.
            if (bitmaps.size() >= MAX_IMAGES) {
                Toast.makeText(this, "最多选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            // A file that cannot be opened is logged and skipped. One that BitmapFactory cannot
            // decode comes back null and is skipped as well.
            try {
                Bitmap bitmap = decode(uri);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            } catch (IOException e) {
                Log.e("PengYouQuanActivity", "读取图片失败", e);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 先只读尺寸，算出缩小倍数，再按倍数解码
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: inJustDecodeBounds fills outWidth and outHeight without allocating any
        // pixels.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Doubling keeps the sample a power of two. Example: 4000x3000 gives 2000x1500 at sample
        // 2, still over 1280, and 1000x750 at 4, so the sample is 4.
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New options reset inJustDecodeBounds to false. The stream is opened again because the
        // bounds pass has already read the first one.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void fabu() {
        String content = editText.getText().toString().trim();
        // A post needs text, at least one image, or both. A post with images and no text is
        // allowed.
        if (content.equals("") && bitmaps.size() == 0) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> images = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each image is re-encoded as JPEG at quality 80. NO_WRAP keeps line breaks out of the
            // Base64 text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            images.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        // 提交中不能再点
        button_fabu.setEnabled(false);
        // All images travel in one form field that holds a JSON array of Base64 strings, in grid
        // order.
        OkHttpUtils.post()
                .url(Constant.main_cloud + Constant.paike_fabu)
                .addParams("content", content)
                .addParams("images", GSON.toJson(images))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Enabling the button again lets the user retry after a network failure.
                        button_fabu.setEnabled(true);
                        Toast.makeText(PengYouQuanActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("发布", response);
                        Result result = null;
                        // A response that does not parse leaves result null, and the code below
                        // then treats it as a failed post.
                        try {
                            result = GSON.toObject(response, Result.class);
                        } catch (Exception e) {
                        }
                        // Code 0 means success: show the server message or a default text, then
                        // close. Anything else enables the button again and shows the failure.
                        if (result != null && result.getCode() == 0) {
                            Toast.makeText(PengYouQuanActivity.this, result.getMsg() == null ? "发布成功" : result.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            button_fabu.setEnabled(true);
                            Toast.makeText(PengYouQuanActivity.this, result == null || result.getMsg() == null ? "发布失败" : result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

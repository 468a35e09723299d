// Stand-in for okhttputils (com.zhy.http.okhttp, not served by any registry): saves the body to destFileDir/destFileName, reporting progress on the main thread; progress 1 is reported only after the file is closed.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        long total = response.body().contentLength();
        long sum = 0;
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The library posts progress for every chunk, the last one included. Here the
                // chunk that reaches total is held back, and an unknown length (-1) gives negative
                // values and never the final 1.
                if (sum != total) {
                    postProgress(sum * 1.0f / total, total, id);
                }
            }
            fos.flush();
        }
        if (sum > 0 && sum == total) {
            postProgress(1.0f, total, id);
        }
        return file;
    }

    private void postProgress(final float progress, final long total, final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}

/*
 * Two cached loaders, one for file paths and one for asset paths, check the path-keyed LruCache on
 * the calling thread; on a miss they decode on a five-thread pool, post the bitmap to the view
 * through a main-looper handler and store it in the cache. Two callback loaders skip the cache and
 * hand every result to a NativeImageCallBack. Each decode goes through BitmapFactory twice: a
 * bounds-only pass reads the original size, computeScale turns that size and the target size into
 * a sample factor, and a second pass decodes the scaled pixels. A null or zero target size means
 * no downscaling.
 */
package com.lornelor.dxyshn.dxyshn.m_share.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local files and assets off the UI thread and keeps decoded bitmaps in a memory cache
 * keyed by path. Results are delivered on the UI thread; the singleton keeps the application
 * context, not an activity.
 */
public class NativeImageLoader {
    private Context context;
    /**
     * Bound to the main looper, so runnables posted from any pool thread run on the UI thread,
     * where ImageView may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Capacity and entry sizes are both counted in kilobytes, so the limit is a memory budget
     * rather than a bitmap count.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    //创建单例
    private static NativeImageLoader mInstance;

    /**
     * 创建线程池
     */
    private ExecutorService mImageThreadPool = Executors.newFixedThreadPool(5);

    private NativeImageLoader(Activity activity) {
        this.context = activity.getApplicationContext();
        // Converts the VM heap limit to KB and gives a quarter of it to the cache: for example, a
        // 256 MB heap is 262144 KB, which gives a cacheSize of 65536 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 1000x800 ARGB_8888 bitmap has 4000 row bytes, so 4000*800/1024 = 3125 KB;
                // integer division makes bitmaps under 1 KB count as zero.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * Not synchronized. Only the first call's activity is used, for its application context.
     */
    public static NativeImageLoader getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new NativeImageLoader(activity);
        }
        return mInstance;
    }

    /**
     * 首先加载Bitmap数据，判断是否被加入到手机内存中，如果加入，则直接取出，如果没有加入则开启线程取加载，
     * 加载到Image上
     *
     * @param path
     * @param imageView
     * @param mPoint
     * @param back
     */
    public void setImageviewBitmap(final String path, final ImageView imageView, final Point mPoint, final NativeImageCallBack back) {
        // The lookup runs on the caller's thread, so a cache hit sets the bitmap synchronously
        // with no thread hop.
        Bitmap bitmap = getBitmapFromMemCache(path);
        //判断该Path图片是否被加入到了手机内存中
        if (bitmap == null) {
            //开启线程,加载图片 ，最后更新到Image上
            mImageThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //加载图片，存放在Bitmap中
                    final Bitmap mBitmap = decodeThumbBitmapForFile(path, mPoint == null ? 0 : mPoint.x, mPoint == null ? 0 : mPoint.y);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If decoding failed, mBitmap is null and the view is cleared rather
                            // than left unchanged.
                            imageView.setImageBitmap(mBitmap);
                        }
                    });
                    // Runs on the pool thread after the post, so two requests for the same
                    // uncached path can both decode; addBitmapToMemoryCache keeps whichever
                    // finishes first.
                    addBitmapToMemoryCache(path, mBitmap);
                }
            });
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 根据图片位置，及要压缩的宽高，得到Bitmap图片
     */
    public void loadFileBitmapCallback(final String path, final Point point, final NativeImageCallBack callBack) {
        // Never reads or fills the cache, so every call decodes the file again.
        mImageThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap mBitmap = decodeThumbBitmapForFile(path, point == null ? 0 : point.x, point == null ? 0 : point.y);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs on the UI thread and may receive a null bitmap if the
                        // file could not be decoded.
                        callBack.onImageLoader(mBitmap, path);
                    }
                });
            }
        });
    }

    /**
     * 根据Assets中的图片路径得到一个BitMap，并压缩，并回传
     *
     * @param path
     * @param point
     * @param callBack
     */
    public void loadAssetsBitmapCallback(final String path, final Point point, final NativeImageCallBack callBack) {
        mImageThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Same flow as the file loader, but reads from the APK's assets through the
                // application context.
                final Bitmap mBitmap = decodeThumbBitmapForAssets(path, point == null ? 0 : point.x, point == null ? 0 : point.y);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoader(mBitmap, path);
                    }
                });
            }
        });
    }

    /**
     * 首先加载Bitmap数据，判断是否被加入到手机内存中，如果加入，则直接取出，如果没有加入则开启线程从Assets加载，
     * 加载到Image上
     *
     * @param path
     * @param imgView
     */
    public void setImageFromAssets(final String path, final ImageView imgView) {
        Bitmap bitmap = getBitmapFromMemCache(path);
        //判断该Path图片是否被加入到了手机内存中
        if (bitmap == null) {
            //开启线程,加载图片 ，最后更新到Image上
            mImageThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //加载图片，存放在Bitmap中
                    final Bitmap mBitmap = decodeThumbBitmapForAssets(path, 0, 0);
                    // Unlike the file path, the bitmap is cached before the post; null results are
                    // skipped by addBitmapToMemoryCache.
                    addBitmapToMemoryCache(path, mBitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgView.setImageBitmap(mBitmap);
                        }
                    });
                }
            });
        } else {
            imgView.setImageBitmap(bitmap);
        }
    }

    /**
     * 添加图片到内存中，首先判断内存中是否存在，然后在进行添加
     *
     * @param path   String
     * @param mBitmap Bitmap
     */
    private void addBitmapToMemoryCache(String path, Bitmap mBitmap) {
        // The first bitmap stored for a path wins; null results are never stored, so a failed path
        // is decoded again on the next request.
        if (getBitmapFromMemCache(path) == null) {
            if (mBitmap != null)
                mMemoryCache.put(path, mBitmap);
        }
    }

    /**
     * 根据图片的路径，从内存中取出该Bitmap
     *
     * @param path
     * @return
     */
    private Bitmap getBitmapFromMemCache(String path) {
        // LruCache.get also marks the entry as most recently used, which delays its eviction.
        return mMemoryCache.get(path);
    }

    public void compressBitmap(String pathName, int quality) {
        File file = new File(pathName);
    }

    /**
     * 图片缩放
     *
     * @param path       String
     * @param viewWidth  int
     * @param viewHeight int
     * @return Bitmap
     */
    public Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight for computeScale.
        options.inJustDecodeBounds = true;
        //获取到这个图片的原始宽度和高度
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeScale(options, viewWidth, viewHeight);
        options.inJustDecodeBounds = false;
        //缩放到指定比例尺的图
        Bitmap bm = BitmapFactory.decodeFile(path,options);
        return bm;
    }

    /**
     * 计算出来BitMap的大小，即内存
     *
     * @param bitmap
     * @return
     */
    public long getBitmapsize(Bitmap bitmap) {
        // bitmap在内存中申请的容量
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 12
        if (currentApiVersion >= 12) {
            // getByteCount exists from API 12; older releases compute the same figure as row bytes
            // times height.
            return bitmap.getByteCount();
        } else
            return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /*根据View(主要是ImageView)的宽和高来获取图片的缩略图 */
    private Bitmap decodeThumbBitmapForAssets(String path, int viewWidth, int viewHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only first pass, as in decodeThumbBitmapForFile; if open throws, is stays null
        // and the method falls through to return null.
        options.inJustDecodeBounds = true;
        InputStream is = null;
        //获取资源图片
        try {
            is = context.getAssets().open(path);
            BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.inSampleSize = computeScale(options, viewWidth, viewHeight);
        options.inJustDecodeBounds = false;
        if (is != null) {
            try {
                // Asks the open asset stream to rewind so the pixel pass reads the same asset
                // without reopening it; if reset throws, the stack trace is printed and null is
                // returned.
                is.reset();
                return BitmapFactory.decodeStream(is, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The finally block closes the stream after both a successful decode and a
                    // failed reset.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 根据目标宽高计算采样率
     *
     * @param options
     * @param width
     * @param height
     * @return
     */
    public static int computeScale(BitmapFactory.Options options, int width, int height) {
        // A zero target in either dimension means no scaling, which is what callers get when they
        // pass a null point.
        if (width == 0 || height == 0) {
            return 1;
        }
        int inSampleSize = 1;
        final int realWidth = options.outWidth;
        final int realHeight = options.outHeight;
        // Example: a 1000x800 image with a 200x200 target gives widthRatio round(5.0)=5 and
        // heightRatio round(4.0)=4, and the larger, 5, is used.
        if (realWidth > width || realHeight > width) {
            int widthRatio = Math.round((float) realWidth / (float) width);
            int heightRatio = Math.round((float) realHeight / (float) height);
            inSampleSize = widthRatio < heightRatio ? heightRatio : widthRatio;
        }
        // Rounding can give 0. For example, a 90x300 image with a 250x800 target gives
        // round(0.36)=0 and round(0.375)=0, so the factor is set back to 1.
        if (inSampleSize == 0) {
            inSampleSize = 1;
        }
        LogUtils.i("jfdlksajflkdaj", realWidth + "--------" + realHeight + "----inSampleSize==" + options.inSampleSize);
        return inSampleSize;
    }

    /** 自定义接口，在UI线程回调加载好的图片 */
    public interface NativeImageCallBack {
        /**
         * viewpath echoes the requested path, so a caller can match an asynchronous result to its
         * request.
         */
        void onImageLoader(Bitmap bitmap, String viewpath);
    }
}

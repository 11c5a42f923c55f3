/*
 * Downloads images on a shared three-thread pool, caches decoded bitmaps per loader in a map keyed
 * by URL, and posts results to the main thread. DisplayImage first records the URL each ImageView
 * last asked for, then serves a cache hit at once or queues getBitmap. When the download finishes,
 * the bitmap is cached and shown only if the view still maps to that same URL. A failed download
 * returns null, so nothing is cached or shown.
 */
package activity.sps.com.sps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载：后台线程下载，内存缓存，在主线程显示到 ImageView
 */
public class ImageLoader {

    // 所有 ImageLoader 共用的下载线程（守护线程，不阻止程序退出）
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ImageLoader");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Keyed by URL and only ever added to, except for clearCache, so every distinct image loaded
     * stays in memory until then.
     */
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    // 每个 ImageView 最后一次要显示的网址，晚到的旧图片不再覆盖新图片
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Bound to the main looper, so display callbacks run on the UI thread whichever thread built
     * the loader.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 可能在 Activity 的字段初始化时调用，此时还不能使用 context
     */
    public ImageLoader(Context context) {
    }

    /**
     * 显示网址 url 的图片；url 为空时什么也不显示
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        // This is recorded before the empty-URL return, so an empty request still supersedes an
        // older pending download for this view: that download's post finds a different URL and
        // skips.
        imageViews.put(imageView, url);
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the bitmap only for the view's latest request. If the view was
                        // rebound from A to B while A loaded, A's bitmap is cached but not
                        // displayed.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both connect and read timeouts are 30 seconds, given in milliseconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, which the caller treats the
            // same as a failed download.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void clearCache() {
        memoryCache.clear();
    }
}

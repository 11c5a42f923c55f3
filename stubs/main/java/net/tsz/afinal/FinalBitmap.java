// Stand-in for the afinal library's FinalBitmap: display(view, url) shows the loading image,
// downloads the picture on a background thread (URL through stubs.ServerUrl) and shows it on
// the main looper: as the source of an ImageView, or as the background of any other view. A
// view that was given another URL or another picture meanwhile (a recycled list row) keeps it.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.ServerUrl;

public class FinalBitmap {

    private int loadingImage;
    // the URL each view should show last (main thread only)
    private final Map<View, String> wanted = new WeakHashMap<View, String>();

    public static FinalBitmap create(Context ctx) {
        return new FinalBitmap();
    }

    public void configLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void display(final View view, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (loadingImage != 0) {
            show(view, view.getResources().getDrawable(loadingImage));
        }
        wanted.put(view, url);
        final Drawable given = current(view);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.rewrite(url)).openConnection();
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    if (bitmap == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(wanted.get(view)) && current(view) == given) {
                                show(view, new BitmapDrawable(view.getResources(), bitmap));
                            }
                        }
                    });
                } catch (IOException e) {
                    // the loading image stays
                }
            }
        }).start();
    }

    private static Drawable current(View view) {
        return view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}

/*
 * Puts pictures into ImageViews. setViewImage shows the default at once, downloads the URL on
 * ThreadUtil's single worker and swaps in the bitmap through view.post. setLocalImage decodes a
 * file on the calling thread.
 */
package cn.com.tx.aus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

    public static void setViewImage(final ImageView view, final String url, int defaultRes) {
        view.setImageResource(defaultRes);
        // A null or blank URL keeps the default picture and starts no download.
        if (!StringUtil.isNotBlank(url)) {
            return;
        }
        // Runs on ThreadUtil's single thread, so downloads wait in order behind any other
        // background tasks.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // post moves the update to the view's UI thread, because views may only be
                    // changed there.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // decodeStream returns null for data it cannot decode, and the default
                            // picture then stays.
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // the default picture stays
                }
            }
        });
    }

    public static void setLocalImage(ImageView view, String path, int defaultRes) {
        Bitmap bitmap = getBitmap(path);
        // The default is set first, so a null bitmap still leaves a picture in the view.
        view.setImageResource(defaultRes);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static Bitmap getBitmap(String path) {
        // Returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }
}

// Working replacement for the aldupport image loader, written from its caller: the placeholder
// shows at once, the image follows in a post, scaled down to the view's width.
package com.aldupport.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class Aldusso {

    // The image each view should show now; a recycled grid cell drops its older, late load.
    private static final Map<ImageView, Integer> wanted = new WeakHashMap<ImageView, Integer>();

    private final Context context;
    private int resId;
    private int placeholderId;

    private Aldusso(Context context) {
        this.context = context;
    }

    public static Aldusso with(Context context) {
        return new Aldusso(context);
    }

    public Aldusso from(int resId) {
        this.resId = resId;
        return this;
    }

    public Aldusso placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public void into(final ImageView view) {
        final int id = resId;
        wanted.put(view, id);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                Integer now = wanted.get(view);
                if (now == null || now != id) {
                    return;
                }
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), id, o);
                o.inJustDecodeBounds = false;
                o.inSampleSize = 1;
                int w = view.getWidth();
                while (w > 0 && o.outWidth / (o.inSampleSize * 2) >= w) {
                    o.inSampleSize *= 2;
                }
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), id, o);
                if (b != null) {
                    view.setImageBitmap(b);
                } else {
                    view.setImageResource(id); // not a bitmap (e.g. an XML drawable)
                }
                wanted.remove(view);
            }
        });
    }
}

// Stand-in for the afinal library's FinalBitmap: display hands on to Universal Image Loader,
// which create() initialises with its default configuration when it is not yet initialised.
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FinalBitmap create(Context context) {
        FinalBitmap fb = new FinalBitmap(context);
        fb.ensureInit();
        return fb;
    }

    /**
     * Views that are not ImageViews are left untouched here, while afinal shows the image as their
     * background.
     */
    public void display(View imageView, String uri) {
        if (imageView instanceof ImageView) {
            ensureInit();
            ImageLoader.getInstance().displayImage(uri, (ImageView) imageView);
        }
    }

    private void ensureInit() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}

// Stand-in for the unpublished com.jasonchen.base library: SpaceImageDetailActivity shows the
// image at index extra "position" of the URL list extra "images" full screen (view built in
// code; loaded with Universal Image Loader when it is initialised). A tap closes it.
package com.jasonchen.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SpaceImageDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The caller puts the list as a Serializable extra.
        Object images = getIntent().getSerializableExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        if (images instanceof ArrayList && position >= 0 && position < ((ArrayList<?>) images).size()
                && ImageLoader.getInstance().isInited()) {
            Object url = ((ArrayList<?>) images).get(position);
            ImageLoader.getInstance().displayImage(url == null ? null : url.toString(), imageView);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows a loading layout and keeps the frame animation of its image running while the view is
 * visible. The animation starts as soon as the layout is inflated. Each setVisibility call starts
 * it again on VISIBLE and stops it on any other value.
 */
package com.fentera.comi.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentera.widget.R;

public class LoadingView extends RelativeLayout {
    ImageView loadingImage;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Does nothing before loadingImage is found. The image's drawable must be an
     * AnimationDrawable, or the cast throws.
     */
    private void startAnimation() {
        if (loadingImage != null) {
            AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage
                    .getDrawable();
            loadingAnim.start();
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.loading_view, this);
        loadingImage = (ImageView) findViewById(R.id.loading_anim);
        startAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // The view's own visibility is updated before the animation is toggled. INVISIBLE and GONE
        // both stop the animation.
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            if (loadingImage != null) {
                AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage
                        .getDrawable();
                loadingAnim.stop();
            }
        }
    }
}

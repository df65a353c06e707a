package com.drarinor.missedcallalarm;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page leaving to the left moves as usual; the one to the right fades out and shrinks toward
 * the back. Pages out of view are hidden.
 */
final class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    DepthPageTransformer(DialogActivity activity) {
    }

    @Override
    public final void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // cancels the pager's own slide, so the page stays in place while it shrinks
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

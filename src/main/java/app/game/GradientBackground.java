/*
 * Gives a view a radial gradient between two colors, centred on the view and sized to the screen's
 * pixel dimensions.
 */
package app.game;

import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;

public class GradientBackground {

    public void applyBackground(View view, DisplayMetrics metrics) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientCenter(0.5f, 0.5f);
        gradientDrawable.setColors(new int[] {0xff77b900, 0xff017c00});
        // The radius equals the full screen height. On a 1920-pixel-high screen, for example, the
        // top edge is 960 px from the centre, only halfway out along the gradient.
        gradientDrawable.setGradientRadius(metrics.heightPixels);
        gradientDrawable.setSize(metrics.widthPixels, metrics.heightPixels);
        view.setBackground(gradientDrawable);
    }

}

// Stand-in for the publisher's shared UI library class of this name: clips a view to a rounded rectangle.
package lib.game.core.common.base.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The outline is the view's bounds with 8 dp corners; the view also needs setClipToOutline(true).
 */
public class ClipOutlineProvider extends ViewOutlineProvider {
    private static final float RADIUS_DP = 8;

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = RADIUS_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

/*
 * Click listener that forwards every click, with the clicked view, to the controller's D method;
 * it keeps no other state.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public final class UIMediaControllerClickListener implements View.OnClickListener {
    public final UIMediaController controller;

    public UIMediaControllerClickListener(UIMediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.D(v);
    }
}

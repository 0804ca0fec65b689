/*
 * Holds an image load back until the target ImageView has a nonzero size, then fits the request to
 * that size and starts it. The constructor registers an attach listener. Attaching adds a pre-draw
 * listener, and so does construction if the view is already attached. Each pre-draw pass checks
 * the view's size. Once both dimensions are positive, it removes both listeners, drops the view
 * reference, calls o() and m(width, height), and hands the view and callback to into. cancel()
 * calls b(), clears the callback and unregisters whatever listeners remain.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.VisibleForTesting;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;

public class DeferredImageRequest implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * The reference is weak, so a pending request alone does not keep the view reachable. It is
     * cleared once the load starts or the request is cancelled.
     */
    @VisibleForTesting public final WeakReference<ImageView> imageViewRef;
    public final RequestCreator requestCreator;
    @VisibleForTesting public Callback callback;

    public DeferredImageRequest(RequestCreator requestCreator, ImageView imageView, Callback callback) {
        this.requestCreator = requestCreator;
        this.imageViewRef = new WeakReference<>(imageView);
        this.callback = callback;

        imageView.addOnAttachStateChangeListener(this);
        // A listener added to an already attached view gets no attach callback, so the pre-draw
        // hook is installed here directly.
        if (imageView.getWindowToken() != null) {
            onViewAttachedToWindow(imageView);
        }
    }

    public void cancel() {
        requestCreator.b();
        callback = null;

        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        imageViewRef.clear();
        imageView.removeOnAttachStateChangeListener(this);

        ViewTreeObserver vto = imageView.getViewTreeObserver();
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so the
        // observer is checked first.
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        }
    }

    @Override public boolean onPreDraw() {
        ImageView target = imageViewRef.get();
        // Returning true never holds back the frame; a collected view or a dead observer just
        // skips this pass.
        if (target == null) {
            return true;
        }

        ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return true;
        }

        int width = target.getWidth();
        int height = target.getHeight();
        // Before layout the size is 0 by 0, so the request keeps waiting for a later pass. For
        // example, a view measured at 300 by 200 starts a request sized to exactly that.
        if (width > 0 && height > 0) {
            target.removeOnAttachStateChangeListener(this);
            vto.removeOnPreDrawListener(this);
            // After this, a later cancel() stops once b() has run and the callback is cleared,
            // because there is no view left to unregister from.
            this.imageViewRef.clear();

            requestCreator.o();
            requestCreator.m(width, height);
            requestCreator.into(target, callback);
        }
        return true;
    }

    @Override public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override public void onViewDetachedFromWindow(View view) {
        // Only the pre-draw hook is removed; the attach listener stays, so reattaching resumes the
        // wait.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}

/*
 * Receives loaded placeholder and error drawables, each through its own method.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface DrawableCallback {

    void onPlaceholderLoaded(@NonNull Drawable drawable);

    void onErrorLoaded(@NonNull Drawable drawable);
}

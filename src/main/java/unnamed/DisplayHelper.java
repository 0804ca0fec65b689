/*
 * Tracks the media route and attached displays so the player controller learns its display setup,
 * and decides whether playback on a secondary display is allowed. A RouteCallback registered with
 * MediaRouter rebuilds a DisplayInfo on route events from the remote flag, the secure flag and the
 * counts of valid displays and presentation displays. It tells the controller only when that info
 * changes. Registration refreshes once right away, so the controller gets a first value.
 * isSecondaryDisplayAllowed weighs such info against an SDK setting bit mask and the DRM
 * configuration, and records its inputs to Crashlog.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaRouter;
import android.os.Build;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.display.DisplayManagerCompat;

import com.branovex.analytics.Crashlog;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.DisplayInfo;
import com.branovex.android.player.PlayerController;
import com.branovex.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class DisplayHelper {

    /**
     * A null callback is ignored, so callers can pass the result of an optional setup.
     */
    public static void registerRouteCallback(@NonNull Context context, @Nullable RouteCallback routeCallback) {
        if (routeCallback == null) {
            return;
        }
        MediaRouter router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // 8388615: live audio, live video, remote display and user route types
        router.addCallback(8388615, routeCallback);
        // Pushes an initial DisplayInfo built from the currently selected route.
        RouteCallback.refreshRoute(routeCallback, null);
    }

    public static void unregisterRouteCallback(@NonNull Context context, @Nullable RouteCallback routeCallback) {
        if (routeCallback == null) {
            return;
        }
        MediaRouter router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        router.removeCallback(routeCallback);
    }

    public static RouteCallback createRouteCallback(@NonNull Context context, @Nullable PlayerController playerController) {
        return new RouteCallback(context, playerController);
    }

    public static List<Display> getValidDisplays(Display[] displays) {
        return filterDisplays(displays);
    }

    /**
     * Keeps displays in their given order and drops any whose size has a zero side, using the real
     * size on API 17 and later and the rect size before that; an empty array gives an empty list.
     */
    public static List<Display> filterDisplays(Display[] displays) {
        List<Display> displayList = new ArrayList<>();

        Point point = new Point();
        Rect rect = new Rect();
        for (Display display : displays) {
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(point);
                if (point.x == 0 || point.y == 0) {
                    Log.info(TAG, "Exclude Display '" + display.getName() + "' from check cause the real display size is reported as 0x0");
                    // Exclude any display that's reported to be 0x0
                    continue;
                }

            } else {
                display.getRectSize(rect);
                if (rect.width() == 0 || rect.height() == 0) {
                    Log.info(TAG, "Exclude Display from check cause the display rect size is reported as " + rect);
                    continue;
                }
            }
            displayList.add(display);
        }
        return displayList;
    }

    /**
     * Crashlog values are set on every call before deciding. Bit 8 allows in any case, bit 2
     * allows when there is no DRM configuration, and bit 4 allows when the displays are secure.
     * E.g. setting 6 with DRM and non-secure displays is refused, while the same with secure
     * displays is allowed.
     */
    public static boolean isSecondaryDisplayAllowed(DisplayInfo displayInfo, int sdkSetting, DrmConfiguration drmConfiguration) {

        Crashlog.setIntValue("CL-Display-Setting", sdkSetting);
        Crashlog.setIntValue("CL-Display-Count", displayInfo.totalDisplays);
        Crashlog.setIntValue("CL-Presentation-Display-Count", displayInfo.presentationDisplays);
        Crashlog.setBooleanValue("CL-Display-Remote", displayInfo.remote);
        Crashlog.setBooleanValue("CL-Display-Secure", displayInfo.secure);

        // Only checked when there is a presentation display and more than one display
        if (displayInfo.presentationDisplays != 0 && displayInfo.totalDisplays != 1) {
            // The setting allows secondary displays
            if ((sdkSetting & 8) > 0) {
                return true;
            }

            // Allowed without a DRM configuration if the setting permits it
            if (drmConfiguration == null && (sdkSetting & 2) > 0) {
                return true;
            }

            // Allowed if the setting permits secure displays and the displays are secure
            if ((sdkSetting & 4) > 0 && displayInfo.secure) {
                return true;
            }

            // A refusal is logged as a warning and also sent to Crashlog with the inputs that led
            // to it.
            String error = "Secondary display usage not permitted! SDK-Setting: " + sdkSetting + " Number of displays: " + displayInfo.totalDisplays + " Number of presentation displays: " + displayInfo.presentationDisplays + " DRM-Configuration: " + (drmConfiguration != null) + " Display marked as secure: " + displayInfo.secure;
            Log.warn(TAG, error);
            Crashlog.logMessage(TAG, error);
            return false;
        }
        return true;
    }

    /**
     * displayInfo starts as null, so the first update always notifies the controller.
     */
    public static class RouteCallback extends MediaRouter.SimpleCallback {
        public final PlayerController controller;
        public final Context context;
        public DisplayInfo displayInfo;

        public RouteCallback(@NonNull Context context, @Nullable PlayerController controller) {
            this.context = context;
            this.controller = controller;
            this.displayInfo = null;
        }

        public static void refreshRoute(RouteCallback callback, @Nullable MediaRouter.RouteInfo route) {
            callback.updateDisplayInfo(route);
        }

        /**
         * A null route means the selected route is queried with the same type mask used at
         * registration. A null controller still gets displayInfo stored, just without a
         * notification.
         */
        public final void updateDisplayInfo(@Nullable MediaRouter.RouteInfo route) {
            DisplayInfo oldDisplayInfo = this.displayInfo;
            this.displayInfo = buildDisplayInfo(route == null ? ((MediaRouter) this.context.getSystemService(Context.MEDIA_ROUTER_SERVICE)).getSelectedRoute(8388615) : route);
            if (oldDisplayInfo == null || !oldDisplayInfo.equals(this.displayInfo)) {
                PlayerController c = this.controller;
                if (c != null) {
                    c.onDisplayChanged(this.displayInfo);
                }
            }
        }

        /**
         * This event and onRouteChanged pass null, so the currently selected route is read instead
         * of the route named in the event.
         */
        @Override
        public void onRoutePresentationDisplayChanged(MediaRouter router,
                                                      MediaRouter.RouteInfo info) {
            updateDisplayInfo(null);
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            updateDisplayInfo(null);
        }

        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            updateDisplayInfo(info);
        }

        public final DisplayInfo buildDisplayInfo(MediaRouter.RouteInfo route) {
            if (route == null) {
                // No route: assume a single, non-secure local display
                return new DisplayInfo(false, false, 1, 0);
            }

            DisplayManagerCompat dmc = DisplayManagerCompat.getInstance(this.context);
            // Both lists are filtered by filterDisplays, so displays reported as 0x0 count toward
            // neither total.
            List<Display> displays = getValidDisplays(dmc.getDisplays());
            List<Display> secondaryDisplays = getValidDisplays(dmc.getDisplays("android.hardware.display.category.PRESENTATION"));
            boolean isDisplayRemote = (route.getPlaybackType() & MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE) != 0;

            boolean isDisplaySecure = false;
            // Below API 17 the secure flag is always false.
            if (Build.VERSION.SDK_INT >= 17) {
                isDisplaySecure = hasAllDisplaysSafe(displays);
            }
            return new DisplayInfo(isDisplayRemote, isDisplaySecure, displays.size(), secondaryDisplays.size());
        }

        /**
         * Every display needs both FLAG_SECURE and FLAG_SUPPORTS_PROTECTED_BUFFERS; a display with
         * only FLAG_SECURE makes the result false, while an empty list gives true.
         */
        @TargetApi(17)
        public final boolean hasAllDisplaysSafe(List<Display> displays) {
            for (Display d : displays) {
                if (Build.VERSION.SDK_INT >= 17) {
                    int flags = d.getFlags();
                    boolean isSecure = (flags & Display.FLAG_SECURE) != 0;
                    boolean isSupportingSecureSurfaces = (flags & Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) != 0;
                    if (!isSecure || !isSupportingSecureSurfaces) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    private final static String TAG = "DisplayHelper";
}

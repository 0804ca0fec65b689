/*
 * Keeps the application context from the first initialize call that passes a non-null context.
 * Null contexts are ignored, and any call after one succeeded only logs a warning.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import javax.annotation.CheckReturnValue;

@CheckReturnValue
public final class GoogleCertificates {

   public static Context appContext;

   public static synchronized void initialize(Context context) {
      if (appContext == null) {
         if (context != null) {
            appContext = context.getApplicationContext();
         }
      } else {
         Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
      }
   }

}

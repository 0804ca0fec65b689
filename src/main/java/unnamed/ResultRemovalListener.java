/*
 * Holds a zav and a BasePendingResult. When a(Status) is invoked, it removes that result from
 * whatever zav.a returns for the held zav, whatever the status is.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zav;

public final class ResultRemovalListener implements PendingResult.StatusListener {

   public final BasePendingResult result;
   public final zav manager;

   public ResultRemovalListener(zav zavVar, BasePendingResult basePendingResult) {
      this.manager = zavVar;
      this.result = basePendingResult;
   }

   @Override
   public final void a(Status status) {
      zav.a(manager).remove(result);
   }
}

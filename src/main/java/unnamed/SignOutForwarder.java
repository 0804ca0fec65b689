/*
 * On a(), posts a new SignOutRunnable wrapping this forwarder to whatever GoogleApiManager.a
 * returns for the owner's enclosing manager, instead of doing the work inline.
 */
package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class SignOutForwarder implements BaseGmsClient.SignOutCallbacks {

   public final GoogleApiManager.zaa owner;

   public SignOutForwarder(GoogleApiManager.zaa owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      GoogleApiManager.a(owner.this$0).post(new SignOutRunnable(this));
   }
}

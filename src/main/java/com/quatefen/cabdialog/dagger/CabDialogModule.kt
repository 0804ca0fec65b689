/*
 * Supplies one CabShowDialogService per activity, built around that activity's FragmentManager.
 * The JvmName fixes the JVM method name of the internal provider.
 */
package com.quatefen.cabdialog.dagger

import androidx.fragment.app.FragmentManager
import com.quatefen.android.annotations.dagger.qualifier.ActivityFragmentManager
import com.quatefen.android.annotations.dagger.scopes.PerActivity
import com.quatefen.cabdialog.dialog.CabShowDialogService
import dagger.Module
import dagger.Provides

@Module
class CabDialogModule {

    @PerActivity
    @Provides
    @JvmName("provideCabShowDialogService\$cabdialog_release")
    internal fun provideCabShowDialogService(
            @ActivityFragmentManager fragmentManager: FragmentManager
    ): CabShowDialogService = CabShowDialogService(fragmentManager)

}

/*
 * Creates ViewModels from a Dagger-built map of ViewModel class to provider. Also offers a
 * Fragment extension that lazily gets a ViewModelReactor through such a factory.
 */
package com.quatefen.tv.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import at.florianschuster.reaktor.android.ViewModelReactor
import javax.inject.Inject
import javax.inject.Provider

class DaggerViewModelFactory @Inject constructor(
  private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Tries an exact key first, then the first key that is a subclass of the requested class, so
    // asking for a base type gets some subtype's provider. No match throws
    // IllegalArgumentException.
    val result = creators[modelClass] ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
    return try {
      // Any exception from the provider is rethrown wrapped in a RuntimeException.
      result.get() as T
    } catch (e: Exception) {
      throw RuntimeException(e)
    }
  }

}

inline fun <reified R: ViewModelReactor<*, *, *>> Fragment.viewModelReactorWithProviderFactory(noinline viewModelProviderFactory: () -> ViewModelProvider.Factory): Lazy<R> {
  // The factory lambda runs only on first access, inside the lazy block, and the ViewModel is
  // scoped to this fragment.
  return lazy { ViewModelProviders.of(this, viewModelProviderFactory.invoke()).get(R::class.java) }
}

/*
 * A base fragment that pairs a view binding with a reactor. Subclasses pass their binding to
 * setViewBinding and implement bind, which the base calls once the view exists if a reactor is
 * set. The binding and the subscriptions in disposables last only as long as the view.
 */
package com.quatefen.tv.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import at.florianschuster.reaktor.Reactor
import at.florianschuster.reaktor.ReactorView
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.FragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import io.reactivex.disposables.CompositeDisposable

abstract class BaseReactorFragment<B : ViewBinding, R : Reactor<*, *, *>>(
    @LayoutRes private val layout: Int
) : Fragment(layout), ReactorView<R> {

    @Suppress("PropertyName")
    private var _binding: B? = null
    private var mFragmentComponent: FragmentComponent? = null

    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Builds the component on first call and caches it; needs an attached host activity
     * implementing HasActivityComponent, or requireActivity or the cast throws.
     */
    fun fragmentComponent(): FragmentComponent {
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFragmentComponent.builder()
                .fragmentModule(FragmentModule(this))
                .activityComponent((requireActivity() as HasActivityComponent).activityComponent)
                .build()
        }
        return mFragmentComponent!!
    }

    fun setViewBinding(viewBinding: B): View {
        this._binding = viewBinding
        return binding.root
    }

    /**
     * Throws before setViewBinding or after onDestroyView, because the backing field is null then.
     */
    val binding: B
        get() = _binding!!

    abstract override fun bind(reactor: R)

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, not dispose, so the same composite still accepts subscriptions when the view is
        // recreated.
        disposables.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reactor?.let(::bind)
    }
}

package androidx.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.quatefen.tv.core.model.Playable

/**
 * The player pager: swiping can be switched off, and a page can be selected together with the
 * playable it is to start, which its [DreiTvOnPageChangeListener] hands on with the selection.
 */
class DreiTvViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var enableSwiping = true

    private var pendingPlayable: Playable? = null

    fun setEnableSwiping(enableSwiping: Boolean) {
        this.enableSwiping = enableSwiping
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean, playable: Playable?) {
        pendingPlayable = playable
        setCurrentItem(item, smoothScroll)
        pendingPlayable = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        enableSwiping && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        enableSwiping && super.onTouchEvent(ev)

    /**
     * Takes the playable given with the last setCurrentItem; a selection by swiping has none.
     */
    private fun takePendingPlayable(): Playable? = pendingPlayable.also { pendingPlayable = null }

    abstract class DreiTvOnPageChangeListener(private val viewPager: DreiTvViewPager) :
        ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            onPageSelectedWithPlayable(position, viewPager.takePendingPlayable())
        }

        abstract fun onPageSelectedWithPlayable(newPosition: Int, playable: Playable?)
    }
}

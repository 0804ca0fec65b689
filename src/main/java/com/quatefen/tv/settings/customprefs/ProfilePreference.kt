/*
 * Preference that shows a profile layout and publishes clicks and long clicks on its logout icon
 * through two PublishSubjects. Each bind of the view installs the listeners again, and the
 * subjects' subscribers decide what logging out does.
 */
package com.quatefen.tv.settings.customprefs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.quatefen.tv.settings.R
import io.reactivex.subjects.PublishSubject

class ProfilePreference : Preference {

    /**
     * A PublishSubject keeps no past value, so subscribers receive only the clicks that happen
     * after they subscribe.
     */
    val onClickLogout = PublishSubject.create<View>();
    val onLongClickLogout = PublishSubject.create<View>();

    init {
        layoutResource = R.layout.drei_preference_profile
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context) : super(context, null)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder.findViewById(R.id.iv_logout)?.let {
            it.setOnClickListener {
                onClickLogout.onNext(it)
            }

            it.setOnLongClickListener {
                onLongClickLogout.onNext(it)
                // Returning true marks the long click as consumed, so no normal click follows it.
                true
            }
        }
    }

}

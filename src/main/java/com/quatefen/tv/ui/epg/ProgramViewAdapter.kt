/*
 * Shows TvProgramItem entries in ProgramViewHolder views. The width depends on the layout type: a
 * fixed 224 dp in a horizontal list, or the parent's full width in a grid. setPrograms replaces
 * the whole list and refreshes every item.
 */
package com.quatefen.tv.ui.epg

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.ui.viewholders.ProgramViewHolder
import com.quatefen.tv.views.Dp

class ProgramViewAdapter(val timeFormatter: TimeFormatter, val notReallyNavigator: NotReallyNavigator,
                         private val layoutManagerType: LayoutManagerType = LayoutManagerType.HORIZONTAL_LIST) :
    RecyclerView.Adapter<ProgramViewHolder>(){

    private var programs: List<TvProgram.TvProgramItem> = emptyList()

    override fun getItemCount() = programs.size

    /**
     * The list is not copied, so changes made to it later by the caller show up here.
     */
    fun setPrograms(programs: List<TvProgram.TvProgramItem>) {
        this.programs = programs
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        holder.itemView.layoutParams.width = when (layoutManagerType) {
                LayoutManagerType.HORIZONTAL_LIST -> Dp.toPx(224F).toInt()
                LayoutManagerType.GRID -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Recycled views may hold the width from an earlier layout, so a new layout pass is asked
        // for.
        holder.itemView.requestLayout()
        holder.update(programs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ProgramViewHolder.LAYOUT_RESOURCE_ID, parent, false)
        // Each holder gets the shared formatter and navigator.
        return ProgramViewHolder(view, timeFormatter, notReallyNavigator)
    }

    enum class LayoutManagerType {
        HORIZONTAL_LIST,
        GRID
    }
}

/*
 * Shows a flat list of TvProgramItem values, one CatchupProgramViewHolder per item. setPrograms
 * swaps in a new list and rebinds everything. Each holder receives the formatter and navigator
 * when it is created, then gets the program at its position on each bind.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.TvProgram

class CatchupCategoryAdapter(
    val timeFormatter: TimeFormatter,
    val notReallyNavigator: NotReallyNavigator
) : androidx.recyclerview.widget.RecyclerView.Adapter<CatchupProgramViewHolder>() {

    private var programs: List<TvProgram.TvProgramItem> = listOf()

    override fun getItemCount(): Int = programs.count()

    fun setPrograms(programs: List<TvProgram.TvProgramItem>) {
        // Keeps the caller's list reference, so the list should not be changed afterwards without
        // calling this again.
        this.programs = programs
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CatchupProgramViewHolder, position: Int) {
        holder.update(programs[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CatchupProgramViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_catchup_program, parent, false)
        return CatchupProgramViewHolder(
            view,
            timeFormatter,
            notReallyNavigator
        )
    }
}

/*
 * Builds one channel's EPG row for the window from begin to end as a list of timed items, and
 * binds each item to a view whose width grows with its duration. The mode decides the content: a
 * single no-EPG item across the whole window, a single invisible item until programs arrive, or,
 * after updateProgramData, the programs with fillers in the gaps. update keeps only programs that
 * fit inside the window, sorts them and fills the gaps through createFillers, which splits each
 * gap at midnight. A click on a view goes through onItemClicked, and only program items reach the
 * listener.
 */
package com.quatefen.tv.ui.epg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.time.duration.SafeDuration
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.views.Dp

import io.reactivex.Observable
import io.reactivex.functions.Predicate

import java.util.Random

import kotlin.jvm.JvmField

import org.pcollections.PVector
import org.pcollections.TreePVector
import org.threeten.bp.ZonedDateTime

/**
 * begin and end bound the window, and every item list that is built covers only that span.
 */
class ProgramAdapter (
    private val begin:            ZonedDateTime,
    private val end:              ZonedDateTime,
    private val   now:              ZonedDateTime,
    channelHasEpg:    Boolean,
    private val showTopDivider:   Boolean,
    private val timeFormatter:    TimeFormatter
) : RecyclerView.Adapter<ProgramAdapter.ViewHolder>() {

  /**
   * Each item covers a span from begin to end; onBindViewHolder uses it for the view width and
   * getItemForTime uses it for the lookup.
   */
  abstract class FooBar (
      val begin: ZonedDateTime,
      val end: ZonedDateTime
  )
  /**
   * The span comes from the program's offset dates, converted to zoned times.
   */
  class ProgramFooBar (val program: Program) : FooBar(program.beginDate.toZonedDateTime(), program.endDate.toZonedDateTime())
  /**
   * Placeholder for a gap with no program data, drawn as a grey skeleton bar.
   */
  class FillerFooBar      (begin: ZonedDateTime, end: ZonedDateTime) : FooBar     (begin,end)
  /**
   * Spans the whole window before any program data has arrived, and shows empty text.
   */
  class Invisible         (begin: ZonedDateTime, end: ZonedDateTime) : FooBar     (begin, end)
  /**
   * Spans the whole window so the message fills the row.
   */
  class ThisChannelHasNoEpg   (begin: ZonedDateTime, end: ZonedDateTime) : FooBar (begin, end)


  interface OnProgramClickedListener
  {
    fun onProgramClicked(program: Program?)
  }


  class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
  {
    /**
     * Set on each bind, so the click listener, which is attached only once per holder, always
     * reads the item now shown.
     */
    var item: FooBar? = null
    val title: TextView    = itemView.findViewById(R.id.program_title)
    val subtitle: TextView = itemView.findViewById(R.id.program_subtitle)
    val time: TextView     = itemView.findViewById(R.id.program_time)
    val nowLine: View      = itemView.findViewById(R.id.now_line)
    val divider: View      = itemView.findViewById(R.id.divider)
  }


  private var    mode = Mode.DONT_SHOW_ANYTHING_YET
  private var onProgramClickedListener: OnProgramClickedListener? = null
  /**
   * Kept so that updateDisplay can rebuild the list from it.
   */
  private var  rawProgramData: List<Program> = TreePVector.empty()
  private var  data: PVector<FooBar>         = TreePVector.empty()
  private val  random = Random()

  init
  {
    // The mode must be set before updateDisplay, because data stays empty until that first call.
    mode = if(channelHasEpg) Mode.DONT_SHOW_ANYTHING_YET else Mode.THIS_CHANNEL_HAS_NO_EPG
    updateDisplay()
  }


  fun getItem (position: Int): FooBar = data[position]

  override fun getItemCount() = data.size

  /**
   * Returns -1 if no item contains the time. For items 10:00-11:00 and 11:00-12:00, the time 11:00
   * gives index 1, because the start is inclusive and the end is exclusive.
   */
  fun getItemForTime (now: ZonedDateTime?): Int
  {
    return findFirstIndex(data, Predicate {
      isBetweenStartInclusiveEndExclusive(now, it.begin, it.end )
    })
  }

  fun onItemClicked (fooBar: FooBar?)
  {
    when(fooBar)
    {
    is ProgramFooBar -> onProgramClickedListener?.onProgramClicked(fooBar.program)
    else -> {}
    }
  }

  fun setOnProgramClickedListener (onProgramClickedListener: OnProgramClickedListener?)
  {
    this.onProgramClickedListener = onProgramClickedListener
  }


  /**
   * Once the channel is in no-EPG mode, new data is ignored; otherwise the row moves to showing
   * programs for good.
   */
  fun updateProgramData (programs: List<Program>)
  {
    if(mode!=Mode.THIS_CHANNEL_HAS_NO_EPG)
    {
      mode = Mode.SHOW_PROGRAMS_AND_PLACEHOLDERS
      rawProgramData = programs
      updateDisplay()
    }
  }

  private fun updateDisplay()
  {
    // The whole list is replaced, so notifyDataSetChanged redraws every item.
    data = when(mode) {
      Mode.THIS_CHANNEL_HAS_NO_EPG -> TreePVector.singleton(ThisChannelHasNoEpg(begin, end))
      Mode.DONT_SHOW_ANYTHING_YET ->  TreePVector.singleton(Invisible(begin, end))
      else -> update(rawProgramData, begin, end)
    }

    notifyDataSetChanged()
  }


  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int)
  {
    if(showTopDivider) viewHolder.divider.visibility = View.VISIBLE else viewHolder.divider.visibility = View.GONE

    val fooBar = data!![position]

    viewHolder.item = fooBar

    // Views are recycled, so the shifts are reset on every bind.
    viewHolder.title.translationX     = DEFAULT_PADDING_LEFT.toFloat()
    viewHolder.time.translationX      = DEFAULT_PADDING_LEFT.toFloat()

    // Each branch sets or clears backgrounds and text, so a recycled holder keeps nothing from the
    // item it showed before.
    when(fooBar)
    {
    is ProgramFooBar -> {
          viewHolder.title.background = null
          viewHolder.title.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
          viewHolder.title.text = fooBar.program.programTitle
          viewHolder.itemView.background = null

          viewHolder.time.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
          viewHolder.time.background = null
          viewHolder.time.text    =
              viewHolder.itemView.context.getString(R.string.epg_begin_end, timeFormatter.time(fooBar.begin), timeFormatter.time(fooBar.end))
        }

    is FillerFooBar -> {
          viewHolder.title.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_tertiary))
          // nextInt(20) gives 0 to 19, so the bar text is 10 to 29 characters long, which fits
          // within the 50 of SOME_STRING.
          viewHolder.title.text = SOME_STRING.substring(0, 10 + this.random.nextInt(20))
          viewHolder.title.setBackgroundResource(R.color.text_tertiary)
          viewHolder.time.setTextColor(viewHolder.itemView.resources.getColor(R.color.divider_normal))
          viewHolder.time.setBackgroundResource(R.color.divider_normal)
          viewHolder.time.text = viewHolder.itemView.context.getString(R.string.epg_begin_end, timeFormatter.time(fooBar.begin), timeFormatter.time(fooBar.end))

        }
    is ThisChannelHasNoEpg -> {
          viewHolder.title.background = null
          viewHolder.title.setText(R.string.epg_not_available_for_channel)
          viewHolder.time.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
          viewHolder.time.background = null
          viewHolder.time.text    = null
        }
    else ->  {
          viewHolder.time.text  = null
          viewHolder.title.text =  null
    }
    }

    // width is proportional to the item's duration in minutes
    viewHolder.itemView.layoutParams.width =
        SafeDuration.betweenZoned(fooBar.begin, fooBar.end).toMinutes().toInt() *
            viewHolder.itemView.resources.getInteger(R.integer.px_width_per_minute)

    // The now line is hidden on every bind.
    viewHolder.nowLine.visibility = View.GONE
  }


  override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): ViewHolder
  {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_program, parent, false)
    val viewHolder = ViewHolder(view)

    // The item is read when the click happens, not when the holder is created.
    viewHolder.itemView.setOnClickListener { onItemClicked(viewHolder.item) }

    return viewHolder
  }

  enum class Mode {
    THIS_CHANNEL_HAS_NO_EPG,
    DONT_SHOW_ANYTHING_YET,
    SHOW_PROGRAMS_AND_PLACEHOLDERS
  }

  interface OnChannelClickedListener {
    fun onChannelClicked (channel: Channel?)
  }

  companion object
  {
    private const val SHOW_BACKGROUND_ON_EVEN_ITEMS = false

    // 8 dp converted to pixels, used as the left shift of the title and time.
    @JvmField
    val DEFAULT_PADDING_LEFT = Dp.toPx(8F).toInt()
    // 50 "X" characters joined by reduce; filler titles show a prefix of it.
    val SOME_STRING = Observable.just("X").repeat().take(50).reduce{s: String , c: String ->  s + c }.blockingGet()

    // Only programs that lie fully inside the window are kept; a program that crosses begin or end
    // is dropped. If none are left, the whole window becomes fillers.
    private fun update (programs: List<Program>, begin: ZonedDateTime, end: ZonedDateTime): PVector<FooBar>
    {
      var data = TreePVector.empty<FooBar>()
      val epg = programs.filterNot { it.beginDate.isBefore(begin.toOffsetDateTime()) || it.endDate.isAfter(end.toOffsetDateTime()) }

      if(epg.isEmpty())
      {
          data = data.plusAll(createFillers(begin, end))
      }
      else
      {
         // After sorting by beginDate, a filler covers any gap between the window begin and the
         // first program's component1() time.
         epg.sortedBy{ it.beginDate }
           .also { if(begin.isBefore(it.first().component1().toZonedDateTime())) data = data.plusAll(createFillers(begin, it.first().component1().toZonedDateTime())) }
          .also {
            (0 until it.size - 1).forEach {i ->
              val currentProgram = it[i]
              val nextProgram = it[i + 1]

              // Programs that touch get no filler between them, and a gap gets fillers after the
              // current program. If neither holds, a warning is logged and the current program is
              // not added.
              if      (currentProgram.endDate.equals(nextProgram.component1()))          data = data.plus(ProgramFooBar(currentProgram))
              else if (currentProgram.endDate.isBefore(nextProgram.component1())) { data = data.plus(ProgramFooBar(currentProgram))
                                                        data = data.plusAll(createFillers(currentProgram.endDate.toZonedDateTime(), nextProgram.component1().toZonedDateTime()))
              }
              else timber.log.Timber.w("These seem to overlap - what to do about this?")
            }
          }
          .also {
            // The last program is added here, because the pair loop above stops before it; fillers
            // then run on to the window end.
            data = data.plus(ProgramFooBar(it.last()))
            if(end.isAfter(it.last().endDate.toZonedDateTime()))  data = data.plusAll(createFillers(it.last().endDate.toZonedDateTime(), end))
          }
      }

      return data
    }

    // Splits at each midnight after start. For 22:30 to 02:00 the boundary is 00:00, which is not
    // after the end, so this gives 22:30-00:00 and then 00:00-02:00. If the end falls exactly on
    // the boundary, a last zero-length filler is added.
    fun createFillers(start: ZonedDateTime, end: ZonedDateTime) : List<FooBar>
    {
      val now = start.plusDays(1).withHour(0).withMinute(0)
      return if(now.isAfter(end)) TreePVector.singleton<FooBar>(FillerFooBar(start, end)) else
             TreePVector.singleton<FooBar>(FillerFooBar(start, now)).plusAll(createFillers(now, end))
    }

    // An exception from the predicate is logged and that item is skipped.
    fun   <T : Any> findFirstIndex(items: List<T>, predicate: Predicate<T>): Int
    {
      for ((i, item) in items.withIndex())
      {
        try     { if(predicate.test(item)) return i }
        catch(e: Exception) { timber.log.Timber.e(e) }
      }
      return -1
    }

    fun isBetweenStartInclusiveEndExclusive(now: ZonedDateTime?, beginDate: ZonedDateTime, endDate: ZonedDateTime): Boolean
    {
      return !beginDate.isAfter(now) && endDate.isAfter(now)
    }
  }
}

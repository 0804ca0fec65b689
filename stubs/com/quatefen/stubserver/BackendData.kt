// Local stand-in for the app's backend (see StubServer): the data file's shape and the state the
// server keeps per user while it runs. Users' subscriptions and catch-up consents start as the data
// file gives them.
package com.quatefen.stubserver

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

class BackendData(
    val timeZone: String,
    val accessTokenMinutes: Long,
    val refreshTokenDays: Long,
    val catchupDays: Long,
    val epgDays: Long,
    val segmentSeconds: Long,
    val qualities: List<Quality>,
    val features: List<Feature>,
    val cab: Cab,
    val channels: List<Channel>,
    val series: List<Series>,
    val programs: List<Program>,
    val catchupCategories: List<CatchupCategory>,
    val offers: List<Offer>,
    val skus: Map<String, Sku>,
    val users: List<User>
) {
    class Quality(val id: Int, val title: String)
    class Feature(val title: String, val text: String)
    class Cab(
        val minimumVersion: String,
        val latestVersion: String,
        val storeId: String,
        val updateTitle: String,
        val updateText: String,
        val updateButton: String,
        val laterButton: String
    )
    class Channel(
        val id: String,
        val name: String,
        val hexColor: String,
        val type: String,
        val catchupSupported: Boolean,
        val seekingAllowed: Boolean,
        val bundles: List<String>
    )
    class Series(val id: String, val title: String, val description: String, val informations: List<String>?)
    class Contributor(val name: String, val role: String)
    /** One entry of a channel's day plan: it airs every day at [start] (served time zone). */
    class Program(
        val id: String,
        val channelId: String,
        val start: String,
        val minutes: Long,
        val title: String,
        val subTitle: String?,
        val description: String,
        val genre: String,
        val seriesId: String?,
        val episode: String?,
        val informations: List<String>?,
        val contributors: List<Contributor>?,
        val blackout: Boolean = false
    )
    class CatchupCategory(val title: String, val genre: String)
    class Offer(
        val bundleId: String,
        val name: String,
        val pricePerMonth: Double,
        val freeTrialMonth: Boolean,
        val color: String,
        val legalText: String,
        val chromecastSupported: Boolean,
        val catchupSupported: Boolean,
        val deviceSupported: Boolean,
        val features: List<Map<String, String>>,
        /** The ad configuration its users' validation carries (targeting pairs, banners with their ids and positions); none if null. */
        val adConfiguration: Map<String, Any>? = null
    )
    /** A store's SKUs; [listing] is how the store lists them (its title and price), if the store's stand-in answers for them. */
    class Sku(val currentSku: String, val legacySkus: List<String>, val listing: Listing? = null)
    class Listing(val title: String, val price: String)
    class User(
        val name: String,
        val password: String?,
        val serviceId: String?,
        var subscription: Subscription? = null,
        /** Catch-up (replay) switched on this many days before the server starts; off if null. */
        val catchupEnabledDaysBefore: Long? = null
    ) {
        @Transient var catchup: Switch =
            catchupEnabledDaysBefore?.let { Switch(true, OffsetDateTime.now().minusDays(it)) } ?: Switch(false, null)
        @Transient var metrics: Switch = Switch(false, null)
        @Transient var channelOrder: List<String>? = null
        val reminders: MutableSet<String> = LinkedHashSet()
        val streamReports: MutableList<String> = ArrayList()
    }

    /** ORDERED is booked but not billed yet; ACTIVE and CANCELLED (runs to the end of the month) grant. */
    class Subscription(val bundleId: String, var state: String) {
        val grants: Boolean get() = state == "ACTIVE" || state == "CANCELLED"
    }
    class Switch(val enabled: Boolean, val enabledDate: OffsetDateTime?)

    /** One airing of a day-plan entry on one date. */
    class Airing(val program: Program, val channel: Channel, val start: ZonedDateTime, val end: ZonedDateTime) {
        val id: String get() = program.id + "@" + start.toLocalDate()
    }

    val zone: ZoneId get() = ZoneId.of(timeZone)

    fun channel(id: String): Channel? = channels.find { it.id == id }
    fun offer(bundleId: String): Offer? = offers.find { it.bundleId == bundleId }
    fun grantedBundle(user: User?): String? = user?.subscription?.takeIf { it.grants }?.bundleId
    fun included(channel: Channel, user: User?): Boolean = grantedBundle(user) in channel.bundles

    /** The user's channel order, channels it doesn't name after it in default order. */
    fun orderedChannels(user: User?): List<Channel> {
        val order = user?.channelOrder ?: return channels
        return order.mapNotNull { channel(it) } + channels.filter { it.id !in order }
    }

    /** Every airing from catchupDays before today to epgDays after it, by start. */
    fun airings(): List<Airing> {
        val today = LocalDate.now(zone)
        return (-catchupDays..epgDays).flatMap { day ->
            val date = today.plusDays(day)
            programs.mapNotNull { program -> airingOn(program, date) }
        }.sortedBy { it.start }
    }

    fun airing(id: String): Airing? {
        val programId = id.substringBefore('@')
        val date = runCatching { LocalDate.parse(id.substringAfter('@')) }.getOrNull() ?: return null
        val program = programs.find { it.id == programId } ?: return null
        val today = LocalDate.now(zone)
        if (date < today.minusDays(catchupDays) || date > today.plusDays(epgDays)) return null
        return airingOn(program, date)
    }

    private fun airingOn(program: Program, date: LocalDate): Airing? {
        val channel = channel(program.channelId) ?: return null
        val start = ZonedDateTime.of(date, LocalTime.parse(program.start), zone)
        return Airing(program, channel, start, start.plusMinutes(program.minutes))
    }

    companion object {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        const val DEFAULT_FILE = "stubs/com/quatefen/stubserver/data.json"

        fun load(file: File = File(DEFAULT_FILE)): BackendData =
            moshi.adapter(BackendData::class.java).fromJson(file.readText())!!
    }
}

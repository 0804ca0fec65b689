/*
 * Produces random subscription lists, so the subscription list can be exercised without a backend.
 * Each list holds one to four entries, and all of them share one one-month trial.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single
import kotlin.random.Random

class MockSubscriptionListRequest : SubscriptionListRequests {

    private val trial = Trial(1, DurationUnit.MONTH)

    override fun sendSubscriptionListRequest(): Single<List<SubscriptionInfo>> {
        // fromCallable defers generation until subscription, so each subscriber gets a freshly
        // randomized list.
        return Single.fromCallable {
            getSubscriptionInfoList()
        }
    }

    private fun getSubscriptionInfoList(): List<SubscriptionInfo> {
        // nextInt(4) yields 0..3, so the count is 1..4; a draw of 2 makes ids ending .0, .1 and
        // .2, and only entry 0 forces the third argument to true.
        return (0 until Random.nextInt(4) + 1).map {
            SubscriptionInfo(
                "Drei TV Abo",
                "at.drei.tv.$it",
                it == 0 || Random.nextBoolean(),
                Random.nextBoolean(),
                payment(),
                trial,
                getFeatures()
            )
        }
    }

    /**
     * Price is fixed at 7.90, and the recurring period varies from one to three months.
     */
    private fun payment() = Payment(
        price = 7.90f,
        external = false,
        recurring = true,
        numberOfUnits = Random.nextInt(3) + 1,
        unit = DurationUnit.MONTH
    )

    private fun getFeatures(): List<Feature> {
        // Called once per entry, so channel counts and included flags differ between entries.
        return listOf(
            Feature("Sender", "${Random.nextInt(42)} HD", true),
            Feature("Chromecast", null, Random.nextBoolean()),
            Feature("Gleichzeitige Streams", "2", true),
            Feature("Alle Netze", null, Random.nextBoolean()),
            Feature("Aufnahmen", null, Random.nextBoolean())
        )
    }
}

/*
 * Checks how the subscription service client, built through SubscriptionServiceModule against a
 * MockWebServer, turns HTTP replies into result types. A valid 200 body becomes Response200, and a
 * 200 body that doesn't parse becomes ParsingProblems. A non-200 reply becomes ResponseNot200, and
 * no reply at all becomes NetworkProblems. The server hands out queued replies in order, one per
 * call, so each test queues its replies before making its calls.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceModule
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceinterface.available.AvailableSubscription
import com.quatefen.subscriptionserviceinterface.available.UserCanBuySubscription
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.common.EuroPrice
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionResultMappingTest {

    private val server = MockWebServer()
    /**
     * The one-second read timeout lets the NO_RESPONSE reply end in a timed-out read rather than a
     * long wait.
     */
    private val client = SubscriptionServiceModule.provideSubscriptionServiceClient(
        SubscriptionServiceModule.provideSubscriptionServiceMoshi(),
        OkHttpClient.Builder().readTimeout(1, TimeUnit.SECONDS).build(),
        SubscriptionServiceBaseUrl(server.url("/tv/aboservice/").toString())
    )

    @After
    fun stop() = server.shutdown()

    private fun reply(code: Int, body: String) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun offerIsValidatedIntoItsModelWithThePriceSplitIntoEuroAndCent() {
        // The pricePerMonth of 9.99 is expected back as EuroPrice(9, 99): 9 euros and 99 cents.
        reply(200, """{"subscription": {"bundleId": "TV_PLUS", "pricePerMonth": 9.99, "features": [],
            "subscriptionHasFreeTrialMonth": true, "legalText": "AGB"}}""")
        reply(200, """{"subscription": {"bundleId": "TV_PLUS", "pricePerMonth": 9.99}}""")

        assertEquals(
            Response200(UserCanBuySubscription(AvailableSubscription(BundleId("TV_PLUS"), EuroPrice(9, 99), emptyList(), true, "AGB"))),
            client.toBuy().blockingGet()
        )
        // An offer without its required fields is refused by the validating adapter: a parsing problem.
        assertTrue(client.toBuy().blockingGet() is ParsingProblems)
        // takeRequest gives the first recorded request, which is the first toBuy call, so its path
        // is "v2/abo/tobuy" resolved under the base URL's "/tv/aboservice/".
        assertEquals("/tv/aboservice/v2/abo/tobuy", server.takeRequest().path)
    }

    @Test
    fun failuresAreMappedToTheirKind() {
        reply(403, """{"errorCode": 62101, "errorMessage": "Bitte neu anmelden"}""")
        // This is a 200 body that the validate call can't turn into its model, so it is expected
        // to be a parsing problem.
        reply(200, """{"features": "yes"}""")
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))

        // The status code and the body's errorCode and errorMessage all land in ResponseNot200.
        assertEquals(ResponseNot200<Any>(403, 62101, "Bitte neu anmelden"), client.validate().blockingGet())
        assertTrue(client.validate().blockingGet() is ParsingProblems)
        assertTrue(client.validate().blockingGet() is NetworkProblems)
    }
}

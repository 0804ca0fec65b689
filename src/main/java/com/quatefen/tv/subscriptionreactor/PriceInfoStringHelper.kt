/*
 * Builds the two-part PriceInfo texts shown for a subscription and takes every word and format
 * pattern from resourcesLoader. Each public builder covers one case: included in the tariff, a
 * trial followed by a price, an unknown price, or a plain price per period. They delegate to small
 * formatters that join a count, a pluralized unit and a euro price. formatUnits and getUnitsString
 * expect at least one unit.
 */
package com.quatefen.tv.subscriptionreactor

class PriceInfoStringHelper(private val resourcesLoader: ResourcesLoader) {

    internal fun priceInfoForIncludedInTariff(): PriceInfo {
        return PriceInfo(
            resourcesLoader.getString(R.string.subscription_free_upper_first_letter),
            resourcesLoader.getString(R.string.subscription_included_in_plan)
        )
    }

    /**
     * The main text is the trial length and the second text is the price that follows. For a 1
     * MONTH trial and 7.90 per 1 MONTH, main is "1 <month> <free>" and more is "<after that>
     * <price> / <month>".
     */
    fun priceInfoForTrialPeriodAndPriceAfterThat(
        trialNumberOfUnits: Int,
        trialUnit: DurationUnit,
        price: Float,
        paymentNumberOfUnits: Int,
        paymentUnit: DurationUnit
    ): PriceInfo {
        return PriceInfo(
            formatNumberOfUnitsUnitsFree(trialNumberOfUnits, trialUnit),
            formatAfterThatPricePerNumberOfUnitsUnits(price, paymentNumberOfUnits, paymentUnit)
        )
    }

    /**
     * A dash stands in the main slot because there is no price to show.
     */
    internal fun priceInfoForPriceUnknownForSomeReason(): PriceInfo {
        return PriceInfo(
            "—",
            resourcesLoader.getString(R.string.subscription_check_your_bill)
        )
    }

    /**
     * Formats the euro float first, then takes the same path used when a store already supplies
     * formatted price text.
     */
    fun priceInfoForEuroPriceAsFloat(price: Float, numberOfUnits: Int, unit: DurationUnit): PriceInfo {
        return priceInfoForFormattedPriceString(getPriceString(price), numberOfUnits, unit)
    }

    fun priceInfoForFormattedPriceString(price: String, numberOfUnits: Int, unit: DurationUnit): PriceInfo {
        return PriceInfo(
            price,
            formatPerNumberOfUnitsUnits(numberOfUnits, unit)
        )
    }


    /**
     * Always prints the count, even for one, unlike formatUnits.
     */
    internal fun formatNumberOfUnitsUnitsFree(numberOfUnits: Int, unit: DurationUnit): String {
        return "${numberOfUnits} ${getUnitsString(unit, numberOfUnits)} ${resourcesLoader.getString(R.string
                .subscription_free_lower_first_letter)}"
    }

    internal fun formatPerNumberOfUnitsUnits(numberOfUnits: Int, unit: DurationUnit): String {
        return "${resourcesLoader.getString(R.string.subscription_per)} ${formatUnits(unit, numberOfUnits)}"
    }

    internal fun formatAfterThatPricePerNumberOfUnitsUnits(
        price: Float,
        numberOfUnits: Int,
        unit: DurationUnit
    ): String {
        return "${resourcesLoader.getString(R.string.subscription_after_that)} ${getPriceString(price)} /" +
            " ${formatUnits(unit, numberOfUnits)}"
    }

    internal fun formatUnits(unit: DurationUnit, numberOfUnits: Int): String {
        if (numberOfUnits < 1) {
            TODO("Number of units cannot be less than one!")
        }
        return if (numberOfUnits == 1) {
            getUnitsString(unit, numberOfUnits)
        } else {
            "$numberOfUnits ${getUnitsString(unit, numberOfUnits)}"
        }
    }

    /**
     * The resource supplies the pattern, so decimals and euro placement come from it;
     * String.format applies the default locale.
     */
    internal fun getPriceString(priceInEuro: Float): String {
        return String.format(
            resourcesLoader.getString(R.string.subscription_price_euro_format_string),
            priceInEuro
        )
    }

    // Number of units must be one or greater.
    internal fun getUnitsString(unit: DurationUnit, numberOfUnits: Int): String {
        // The count is passed along with the plural resource id to choose the form; callers
        // prepend the number themselves where it should appear.
        return when (unit) {
            DurationUnit.DAY -> resourcesLoader.getQuantityString(R.plurals.day, numberOfUnits)
            DurationUnit.WEEK -> resourcesLoader.getQuantityString(R.plurals.week, numberOfUnits)
            DurationUnit.MONTH -> resourcesLoader.getQuantityString(R.plurals.month, numberOfUnits)
            DurationUnit.YEAR -> resourcesLoader.getQuantityString(R.plurals.year, numberOfUnits)
        }
    }
}

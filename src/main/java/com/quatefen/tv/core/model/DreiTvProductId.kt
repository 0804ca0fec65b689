/*
 * Provides one shared ProductId instance built from a fixed string.
 */
package com.quatefen.tv.core.model

object DreiTvProductId : ProductId("DREITV")

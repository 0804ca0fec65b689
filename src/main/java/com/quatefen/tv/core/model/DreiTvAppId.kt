/*
 * Provides one shared AppId instance built from a fixed string value.
 */
package com.quatefen.tv.core.model

object DreiTvAppId : AppId(value = "APP_ID_PLACEHOLDER")

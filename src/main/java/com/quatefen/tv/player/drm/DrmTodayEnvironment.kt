/*
 * Selects which license server the DRM factory sends requests to.
 */
package com.quatefen.tv.player.drm

enum class DrmTodayEnvironment {

    PRODUCTION,

    STAGING

}

package com.quatefen.accesscontrol

import org.threeten.bp.Duration

// safety margin subtracted from the remaining token lifetime
internal val TOKEN_LIFETIME_MARGIN = Duration.ofSeconds(10)

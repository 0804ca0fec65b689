package com.quatefen.cabcommon.network

import java.io.IOException

/**
 * Raised by [NetworkAvailabilityManager] when a load is wrapped while no network is available.
 */
class NetworkUnavailableException : IOException("No network available")

/*
 * Module-internal layout resource id passed to the SelectAccountFragment constructor.
 */
package com.quatefen.tv.welcome

internal val layout = R.layout.fragment_select_account

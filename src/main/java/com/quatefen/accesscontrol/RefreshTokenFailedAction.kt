/*
 * Abstract callable taking no arguments; subclasses supply invoke, and instances can be called
 * like functions.
 */
package com.quatefen.accesscontrol

abstract class RefreshTokenFailedAction : () -> Unit

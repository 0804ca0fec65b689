/*
 * Sealed base of all call outcomes; T is the expected success body type.
 */
package com.quatefen.subscriptionserviceclient.result

sealed class Result<T>

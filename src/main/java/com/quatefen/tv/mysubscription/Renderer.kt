/*
 * Contract for any component that draws a state value of type S.
 */
package com.quatefen.tv.mysubscription

interface Renderer<S> {
    fun render(state: S)
}

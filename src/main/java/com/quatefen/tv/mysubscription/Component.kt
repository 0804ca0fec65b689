/*
 * Contract pairing the rendering of a State with turning a Cmd into a single Msg.
 */
package com.quatefen.tv.mysubscription

import io.reactivex.Single

interface Component<M, S, C> {
    fun render(state: State)
    fun call(cmd: Cmd): Single<Msg>
}

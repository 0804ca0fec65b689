/*
 * Wraps a loaded Program as one concrete kind of SomeProgramLoaded.
 */
package com.quatefen.tv.epgdetailloader

import com.quatefen.mobiletvapi.models.response.Program

class BasicProgramLoaded(val program: Program) : SomeProgramLoaded()

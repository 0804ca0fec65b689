/*
 * Kinds of channel a response can describe: TV, radio or visual radio.
 */
package com.quatefen.mobiletvapi.models.response;

public enum ChannelType {
    TV,
    RADIO,
    VISUAL_RADIO;
}

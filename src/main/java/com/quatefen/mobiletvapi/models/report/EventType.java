/*
 * Names the playback events a stream report can record.
 */
package com.quatefen.mobiletvapi.models.report;

public enum EventType {
    RequestingStream,
    ResponseStream,
    ReadyToStream,
    Streaming,
    Stalling,
    EndStream,
    Seek,
    Pause,
    Play,
    Error;
}

package com.branovex.android.player;

/**
 * Represents a chapter of a stream.
 */
@SuppressWarnings("UnusedDeclaration")
public class Chapter {
}

/*
 * Stand-in for the INFOnline audience-measurement library (de.infonline.lib, not served by the
 * registry): a plain stand-in that lets the app's measurement calls run and sends nothing.
 */
package de.infonline.lib;

public enum IOLSessionType {
    OEWA
}

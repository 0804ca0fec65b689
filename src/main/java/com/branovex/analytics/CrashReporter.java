/*
 * Defines the sink that Crashlog forwards to: keyed values of several types, tagged log messages
 * and recorded exceptions.
 */
package com.branovex.analytics;

public interface CrashReporter {
  void setStringValue(String key, String value);
  void setBooleanValue(String key, boolean booleanValue);
  void logMessage(String tag, String message);
  void recordException(Throwable t);
  void setIntValue(String key, int intValue);
  void setDoubleValue(String key, double doubleValue);
}

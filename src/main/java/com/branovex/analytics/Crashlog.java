/*
 * Broadcasts crash-reporting calls from one static entry point to every CrashReporter in a shared
 * list, in insertion order; with no reporters registered, each call does nothing.
 */
package com.branovex.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards crash reporting calls to all registered reporters.
 */
public final class Crashlog {

  /**
   * Public, mutable and unlocked: reporters are registered by adding them here, and adding one
   * while a call iterates can throw ConcurrentModificationException.
   */
  public static final List<CrashReporter> reporters = new ArrayList<CrashReporter>();

  public static void setStringValue(String key, String value) {
    for(CrashReporter crashReporter : reporters) {
      crashReporter.setStringValue(key, value);
    }

  }

  /**
   * If a reporter throws, the reporters after it are skipped.
   */
  public static void recordException(Throwable exception) {
    for(CrashReporter crashReporter : reporters) {
      crashReporter.recordException(exception);
    }
  }

  public static void setDoubleValue(String key, double value) {
    for(CrashReporter crashReporter : reporters) {
      crashReporter.setDoubleValue(key, value);
    }
  }

  public static void setIntValue(String key, int value) {
    for(CrashReporter crashReporter : reporters) {
      crashReporter.setIntValue(key, value);
    }
  }

  public static void logMessage(String key, String message) {
    for(CrashReporter crashReporter : reporters) {
      crashReporter.logMessage(key, message);
    }
  }

  public static void setBooleanValue(String key, boolean value) {
    for(CrashReporter crashReporter : reporters) {
      crashReporter.setBooleanValue(key, value);
    }
  }
}

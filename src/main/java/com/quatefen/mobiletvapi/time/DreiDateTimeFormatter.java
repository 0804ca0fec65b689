package com.quatefen.mobiletvapi.time;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

/**
 * This class has predefined {@link DateTimeFormatter} instances for the different date and time
 * representations used in the app.
 */
public class DreiDateTimeFormatter {
  /** Instant with "Hour:Minute" as in "21:17". */
  public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

  /** Like {@link #TIME} but also second information. */
  public static final DateTimeFormatter TIME_WITH_SECONDS = DateTimeFormatter.ofPattern("HH:mm:ss");

  /** Instant with "Day.Month, Hour:Minute" as in "22.05, 21:17". */
  public static final DateTimeFormatter SHORT_DATE_AND_TIME = DateTimeFormatter.ofPattern("dd.MM, HH:mm");

  /** Instant with "Day.Month.Year Hour:Minute:Seconds" as in "23.01.2017 22:12:08". */
  public static final DateTimeFormatter GERMAN_DATE_AND_TIME =
      DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");

  /** Instant with "Day.Month.Year | Hour:Minute" as in "23.01.2017 | 22:12". */
  public static final DateTimeFormatter GERMAN_DATE_AND_TIME_HINT =
      DateTimeFormatter.ofPattern("dd.MM.yyyy | HH:mm");

  /** Instant with "Day.Month." as in "23.01.". */
  public static final DateTimeFormatter GERMAN_DAY_MONTH = DateTimeFormatter.ofPattern("dd.MM.");

  /** Instant with "Day. LongMonth", the month written out in full. */
  public static final DateTimeFormatter GERMAN_DAY_LONG_MONTH = DateTimeFormatter.ofPattern("dd. MMMM");

  /** Instant with "Day.Month.Year" as in "23.01.15". */
  public static final DateTimeFormatter GERMAN_DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd.MM.yy");

  /** Instant with "Day.Month.LongYear" as in "23.01.2015". */
  public static final DateTimeFormatter GERMAN_DAY_MONTH_LONG_YEAR =
      DateTimeFormatter.ofPattern("dd.MM.yyyy");

  /** Full weekday name. */
  public static final DateTimeFormatter GERMAN_WEEKDAY = DateTimeFormatter.ofPattern("EEEE");

  /** Like {@link DateTimeFormatter#ISO_INSTANT}, but always with milliseconds. */
  public static final DateTimeFormatter INSTANT_WITH_MILLISECONDS =
      new DateTimeFormatterBuilder()
          .parseCaseInsensitive()
          .appendInstant(3)
          .toFormatter();

  /** Instant in the format "22:45 10.02.2018". */
  public static final DateTimeFormatter GERMAN_SHORT_TIME_AND_DATE =
      DateTimeFormatter.ofPattern("HH:mm dd.MM.yyyy");
}

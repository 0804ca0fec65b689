package com.quatefen.mobiletvapi.moshi;

import com.quatefen.mobiletvapi.models.response.ChannelType;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.ToJson;

import org.pcollections.PVector;
import org.pcollections.TreePVector;

/** Moshi Adapter by which we can use the {@link ChannelType} class in {@link com.squareup.moshi.Moshi}. */
public class ChannelTypeAdapter {
  private static final String TV_IN_JSON = "TV";
  private static final String RADIO_IN_JSON = "Radio";
  private static final String VISUAL_RADIO_IN_JSON = "Visual Radio";
  /**
   * Used only in the error message of fromJson; keep it in step with the three constants above.
   */
  private static final PVector<String> VALID_VALUES =
      TreePVector.singleton(TV_IN_JSON).plus(RADIO_IN_JSON).plus(VISUAL_RADIO_IN_JSON);

  /**
   * Deserializes the mapped string value in JSON response to {@link ChannelType} class.
   *
   * @param value JSON value from which {@link com.squareup.moshi.Moshi} gets a {@link String}.
   * @return {@link ChannelType} that matches given {@code value} in JSON.
   * @throws JsonDataException when given {@code value} in JSON is invalid
   */
  @FromJson
  public ChannelType fromJson(String value) {
    // Null passes through as null instead of throwing.
    if (value == null) {
      return null;
    } else if (value.equals(TV_IN_JSON)) {
      return ChannelType.TV;
    } else if (value.equals(RADIO_IN_JSON)) {
      return ChannelType.RADIO;
    } else if (value.equals(VISUAL_RADIO_IN_JSON)) {
      return ChannelType.VISUAL_RADIO;
    } else {
      // Matching is exact and case-sensitive, so "tv" or "Visual radio" end up here.
      throw new JsonDataException("Expected one of " + VALID_VALUES + " but was " + value);
    }
  }

  @ToJson
  public String toJson(ChannelType value) {
    if (value == null) {
      return null;
    } else {
      switch (value) {
        case TV:
          return TV_IN_JSON;
        case RADIO:
          return RADIO_IN_JSON;
        case VISUAL_RADIO:
          return VISUAL_RADIO_IN_JSON;
        // A ChannelType constant added without a case here is written as JSON null.
        default:
          return null;
      }
    }
  }
}

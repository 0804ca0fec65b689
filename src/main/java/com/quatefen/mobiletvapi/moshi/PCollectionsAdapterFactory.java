/*
 * Lets Moshi read and write org.pcollections PVector values, which it has no built-in adapter for.
 * create hands out a PVectorAdapter only for unannotated types whose raw class is exactly PVector,
 * and returns null otherwise so Moshi moves on to its other factories. The adapter passes each
 * element to the Moshi adapter for the element type. It builds an immutable TreePVector when
 * reading a JSON array and writes a JSON array back out, and JSON null maps to a Java null in both
 * directions.
 */
package com.quatefen.mobiletvapi.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Set;

import org.pcollections.PVector;
import org.pcollections.TreePVector;

/**
 * Moshi Adapter for org.pcollections, which Moshi doesn't support by default.
 *
 * <p>Note that it only adds PVector for now.
 */
public class PCollectionsAdapterFactory implements JsonAdapter.Factory {
  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    Class<?> rawType = Types.getRawType(type);

    // Any qualifier annotation means some other adapter is wanted, so this factory declines by
    // returning null.
    if (!annotations.isEmpty()) {
      return null;
    }

    // The match is exact, so a type declared as a PVector subclass such as TreePVector is not
    // handled here.
    if (rawType == PVector.class) {
      return newPVectorAdapter(type, moshi);
    }
    return null;
  }

  private static <T> JsonAdapter<PVector<T>> newPVectorAdapter(Type type, Moshi moshi) {
    // The element type comes from the Collection type parameter, so PVector<String> yields String
    // and the element adapter is Moshi's String adapter.
    Type elementType = Types.collectionElementType(type, Collection.class);
    JsonAdapter<T> elementAdapter = moshi.adapter(elementType);
    return new PVectorAdapter<>(elementAdapter);
  }

  public static class PVectorAdapter<T> extends JsonAdapter<PVector<T>> {
    private final JsonAdapter<T> elementAdapter;

    public PVectorAdapter(JsonAdapter<T> elementAdapter) {
      this.elementAdapter = elementAdapter;
    }

    @Override
    public PVector<T> fromJson(JsonReader reader) throws IOException {
      if (reader.peek() == JsonReader.Token.NULL) {
        reader.nextNull();
        return null;
      }

      // plus returns a new vector rather than changing this one, so the result is reassigned each
      // time and elements keep the array order: [1,2] goes empty, then [1], then [1,2].
      PVector<T> list = TreePVector.empty();
      reader.beginArray();
      while (reader.hasNext()) {
        list = list.plus(elementAdapter.fromJson(reader));
      }
      reader.endArray();
      return list;
    }

    @Override
    public void toJson(JsonWriter writer, PVector<T> value) throws IOException {
      if (value == null) {
        writer.nullValue();
        return;
      }

      writer.beginArray();
      for (T element : value) {
        elementAdapter.toJson(writer, element);
      }
      writer.endArray();
    }
  }
}

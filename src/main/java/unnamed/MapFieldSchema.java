/*
 * Declares the operations a protobuf runtime performs on a map field's backing data: creating,
 * merging, freezing and sizing it. Every value passes as Object, so each implementation picks its
 * own representation.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;

import java.util.Map;

public interface MapFieldSchema {
  Map<?, ?> forMutableMapData(Object mapData);

  Object toImmutable(Object message);

  MapEntryLite.Metadata<?, ?> getMetadata(Object mapDefaultEntry);

  Map<?, ?> getMapData(Object message);

  int getSerializedSize(int number, Object mapField, Object mapDefaultEntry);

  boolean isImmutable(Object value);

  Object newMapData(Object mapDefaultEntry);

  Object mergeFrom(Object destMapData, Object srcMapData);
}

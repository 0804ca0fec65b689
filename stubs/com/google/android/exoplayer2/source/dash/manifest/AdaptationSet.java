// Stand-in for ExoPlayer's source.dash.manifest.AdaptationSet (the modified ExoPlayer 2.x the tree
// is written against): a DASH adaptation set, its track type, representations and descriptors
// (the fork keeps roles, ratings, viewpoints and switching properties too).
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

public final class AdaptationSet {

  public static final int ID_UNSET = -1;

  public final int id;
  public final int type;
  public final List<Representation> representations;
  public final List<Descriptor> accessibilityDescriptors;
  public final List<Descriptor> essentialProperties;
  public final List<Descriptor> supplementalProperties;
  public final List<Descriptor> roleDescriptors;
  public final List<Descriptor> ratingDescriptors;
  public final List<Descriptor> viewpointDescriptors;
  public final List<Descriptor> switchingProperties;

  public AdaptationSet(int id, int type, List<Representation> representations,
      List<Descriptor> accessibilityDescriptors, List<Descriptor> essentialProperties,
      List<Descriptor> supplementalProperties, List<Descriptor> roleDescriptors,
      List<Descriptor> ratingDescriptors, List<Descriptor> viewpointDescriptors,
      List<Descriptor> switchingProperties) {
    this.id = id;
    this.type = type;
    this.representations = Collections.unmodifiableList(representations);
    // A null descriptor list throws NullPointerException here; ExoPlayer's AdaptationSet turns a
    // null accessibility or supplemental list into an empty one.
    this.accessibilityDescriptors = Collections.unmodifiableList(accessibilityDescriptors);
    this.essentialProperties = Collections.unmodifiableList(essentialProperties);
    this.supplementalProperties = Collections.unmodifiableList(supplementalProperties);
    this.roleDescriptors = Collections.unmodifiableList(roleDescriptors);
    this.ratingDescriptors = Collections.unmodifiableList(ratingDescriptors);
    this.viewpointDescriptors = Collections.unmodifiableList(viewpointDescriptors);
    this.switchingProperties = Collections.unmodifiableList(switchingProperties);
  }
}

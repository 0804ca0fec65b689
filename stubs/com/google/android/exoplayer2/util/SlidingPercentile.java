// Stand-in for ExoPlayer's util.SlidingPercentile (the modified ExoPlayer 2.x the tree is written
// against): a percentile over the most recent weighted samples.
package com.google.android.exoplayer2.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlidingPercentile {

  private final int maxWeight;
  private final ArrayDeque<float[]> samples = new ArrayDeque<>();
  private int totalWeight;

  public SlidingPercentile(int maxWeight) {
    this.maxWeight = maxWeight;
  }

  /** Adds a sample; the oldest samples are dropped while the total weight exceeds the maximum. */
  public void addSample(int weight, float value) {
    samples.addLast(new float[] {weight, value});
    totalWeight += weight;
    while (totalWeight > maxWeight && samples.size() > 1) {
      totalWeight -= (int) samples.removeFirst()[0];
    }
  }

  /** Returns the value at the given weighted percentile (0 to 1), or NaN without samples. */
  public float getPercentile(float percentile) {
    if (samples.isEmpty()) {
      return Float.NaN;
    }
    List<float[]> sorted = new ArrayList<>(samples);
    Collections.sort(sorted, (a, b) -> Float.compare(a[1], b[1]));
    float desiredWeight = percentile * totalWeight;
    int accumulated = 0;
    for (float[] sample : sorted) {
      accumulated += (int) sample[0];
      if (accumulated >= desiredWeight) {
        return sample[1];
      }
    }
    return sorted.get(sorted.size() - 1)[1];
  }
}

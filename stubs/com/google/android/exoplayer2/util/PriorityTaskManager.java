// Stand-in for ExoPlayer's util.PriorityTaskManager (the modified ExoPlayer 2.x the tree is
// written against): counts the tasks running at each priority, so that lower ones can wait.
package com.google.android.exoplayer2.util;

import java.util.PriorityQueue;

public final class PriorityTaskManager {

  private final PriorityQueue<Integer> queue = new PriorityQueue<>(10, (a, b) -> b - a);

  public synchronized void add(int priority) {
    queue.add(priority);
  }

  public synchronized void remove(int priority) {
    queue.remove(priority);
    notifyAll();
  }
}

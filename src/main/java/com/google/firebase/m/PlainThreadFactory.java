/*
 * Supplies one shared ThreadFactory that delegates every request to ThreadMaker, which sets no
 * name, priority or daemon flag on the thread.
 */
package com.google.firebase.m;

import java.util.concurrent.ThreadFactory;

/**
 * Stateless, so the one instance from getInstance() serves every caller; each thread request goes to
 * ThreadMaker.makeThread.
 */
final class PlainThreadFactory implements ThreadFactory {
  private static final PlainThreadFactory INSTANCE = new PlainThreadFactory();

  private PlainThreadFactory() {}

  public static ThreadFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return ThreadMaker.makeThread(runnable);
  }
}

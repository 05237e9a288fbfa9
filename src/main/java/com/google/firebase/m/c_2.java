package com.google.firebase.m;

import java.util.concurrent.ThreadFactory;

/**
 * Stateless, so the one instance from a() serves every caller; each thread request goes to
 * d_2.access$200.
 */
final class c_2 implements ThreadFactory {
  private static final c_2 f = new c_2();

  private c_2() {}

  public static ThreadFactory a() {
    return f;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return d_2.access$200(runnable);
  }
}

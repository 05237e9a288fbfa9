/*
 * Wraps the runnable in a new Thread and leaves starting it to the caller.
 */
package com.google.firebase.m;

/**
 * Makes the threads of PlainThreadFactory.
 */
final class ThreadMaker {
  private ThreadMaker() {}

  static Thread makeThread(Runnable runnable) {
    return new Thread(runnable);
  }
}

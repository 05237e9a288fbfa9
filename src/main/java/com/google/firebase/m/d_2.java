package com.google.firebase.m;

/**
 * Makes the threads of c_2's thread factory.
 */
final class d_2 {
  private d_2() {}

  static Thread access$200(Runnable runnable) {
    return new Thread(runnable);
  }
}

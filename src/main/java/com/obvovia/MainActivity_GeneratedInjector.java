/*
 * One-method interface that ActivityC implements to inject members into MainActivity.
 */
package com.obvovia;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

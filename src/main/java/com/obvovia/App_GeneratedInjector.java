/*
 * One-method interface that SingletonC implements to inject members into App.
 */
package com.obvovia;

public interface App_GeneratedInjector {
  void injectApp(App app);
}

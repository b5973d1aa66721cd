/*
 * Supplies AppStore objects through Dagger's Factory interface. On every get it takes a Context
 * from the stored provider and passes it to the AppStore constructor through newInstance.
 */
package com.obvovia.datastore;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStore_Factory implements Factory<AppStore> {
  private final Provider<Context> contextProvider;

  public AppStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps the provider without calling it, so no Context is fetched until get.
   */
  public static AppStore_Factory create(Provider<Context> contextProvider) {
    return new AppStore_Factory(contextProvider);
  }

  /**
   * Builds an AppStore directly from a given Context, bypassing the provider.
   */
  public static AppStore newInstance(Context context) {
    return new AppStore(context);
  }
}

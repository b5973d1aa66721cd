/*
 * Supplies AppDataStoreUseCase objects through Dagger's Factory interface. Each get call asks the
 * stored provider for an AppStore and passes it to newInstance. Every call therefore builds a new
 * use case around whatever AppStore the provider returns.
 */
package com.obvovia.datastore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataStoreUseCase_Factory implements Factory<AppDataStoreUseCase> {
  private final Provider<AppStore> appStoreProvider;

  public AppDataStoreUseCase_Factory(Provider<AppStore> appStoreProvider) {
    this.appStoreProvider = appStoreProvider;
  }

  @Override
  public AppDataStoreUseCase get() {
    return newInstance(appStoreProvider.get());
  }

  /**
   * Same as the constructor. It only stores the provider, so no AppStore is requested until get
   * runs.
   */
  public static AppDataStoreUseCase_Factory create(Provider<AppStore> appStoreProvider) {
    return new AppDataStoreUseCase_Factory(appStoreProvider);
  }

  /**
   * Builds the use case from an AppStore already in hand, without going through a provider.
   */
  public static AppDataStoreUseCase newInstance(AppStore appStore) {
    return new AppDataStoreUseCase(appStore);
  }
}

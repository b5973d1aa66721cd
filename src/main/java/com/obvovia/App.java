package com.obvovia;

import android.app.Application;

import androidx.work.Configuration;

import com.jakewharton.threetenabp.AndroidThreeTen;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The application: does what Hilt's generated Hilt_App would, with the Dagger component that
 * Dagger's compiler writes from App_HiltComponents.
 */
public class App extends Application implements GeneratedComponentManagerHolder, Configuration.Provider {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(this))
          .build());

  @Override
  public ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /** WorkManager initialises itself on first use with this configuration. */
  @Override
  public Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().build();
  }

  @Override
  public void onCreate() {
    ((App_GeneratedInjector) generatedComponent()).injectApp(this);
    super.onCreate();
    AndroidThreeTen.init(this);
  }
}

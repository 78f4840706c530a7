/*
 * Fills a DataManager's workerFactory field from a provider. injectMembers draws one
 * HiltWorkerFactory per call and passes it to the static injectWorkerFactory method.
 */
package com.gardalio.barcode.helper;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataManager_MembersInjector implements MembersInjector<DataManager> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public DataManager_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<DataManager> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new DataManager_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(DataManager instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(DataManager instance, HiltWorkerFactory workerFactory) {
    // The direct assignment needs a workerFactory field that this package can access, so the field
    // cannot be private.
    instance.workerFactory = workerFactory;
  }
}

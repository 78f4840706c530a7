/*
 * Contract through which the application-wide component injects members into a DataManager.
 */
package com.gardalio.barcode.helper;

public interface DataManager_GeneratedInjector {
  void injectDataManager(DataManager dataManager);
}

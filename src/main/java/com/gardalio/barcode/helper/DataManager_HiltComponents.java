/*
 * Declares the dependency-injection component tree and the modules each level installs. SingletonC
 * is the root and owns application-wide bindings from the data, decoder, network, repository,
 * security, local data source and worker-factory modules. It declares ActivityRetainedC and
 * ServiceC as children. ActivityRetainedC declares ActivityC and ViewModelC, ActivityC declares
 * FragmentC and ViewC, and FragmentC declares ViewWithFragmentC. Each child is reached through a
 * builder module in its parent's module list, whose builder binding the parent exposes through an
 * entry-point interface. The injector interfaces each component implements decide which scope can
 * inject DataManager, the two activities, the verification fragment and the SDK application.
 */
package com.gardalio.barcode.helper;

import androidx.hilt.lifecycle.ViewModelFactoryModules;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.gardalio.barcode.MainActivity_GeneratedInjector;
import com.gardalio.barcode.MenuActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import it.ministerodellasalute.verificaC19.ui.main.verification.VerificationFragment_GeneratedInjector;
import it.ministerodellasalute.verificaC19sdk.VerificaSDKApplication_GeneratedInjector;
import it.ministerodellasalute.verificaC19sdk.di.DataModule;
import it.ministerodellasalute.verificaC19sdk.di.DecoderModule;
import it.ministerodellasalute.verificaC19sdk.di.LocalDataSourceModule;
import it.ministerodellasalute.verificaC19sdk.di.NetworkModule;
import it.ministerodellasalute.verificaC19sdk.di.RepositoryModule;
import it.ministerodellasalute.verificaC19sdk.di.SecurityModule;
import it.ministerodellasalute.verificaC19sdk.model.FirstViewModel_HiltModules;
import it.ministerodellasalute.verificaC19sdk.model.VerificationViewModel_HiltModules;
import it.ministerodellasalute.verificaC19sdk.worker.LoadKeysWorker_HiltModule;

import javax.inject.Singleton;

/**
 * The Hilt component hierarchy of the application, with the modules installed in each component.
 */
public final class DataManager_HiltComponents {
  /**
   * The class only groups nested component and module types, so it is never instantiated.
   */
  private DataManager_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application and which owns singleton bindings.
   * @see SingletonC
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DataModule.class,
          DecoderModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LoadKeysWorker_HiltModule.class,
          LocalDataSourceModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          SecurityModule.class
      }
  )
  public abstract static class SingletonC implements DataManager_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      VerificaSDKApplication_GeneratedInjector {
  }

  /**
   * A component whose lifetime is the life of the service.
   * @see ServiceC
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * A builder of {@link ServiceC}.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the given activity retained lifetime.
   * @see ActivityRetainedC
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          FirstViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          VerificationViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link ActivityRetainedC}.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the given activity.
   * @see ActivityC
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      MenuActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link ActivityC}.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the given fragment.
   * @see FragmentC
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      VerificationFragment_GeneratedInjector {
    /**
     * A builder of {@link FragmentC}.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the given View.
   * @see ViewC
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * A builder of {@link ViewC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the given fragment and view.
   * @see ViewWithFragmentC
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * A builder of {@link ViewWithFragmentC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the given ViewModel.
   * @see ViewModelC
   */
  @Subcomponent(
      modules = {
          FirstViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          VerificationViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link ViewModelC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * This module is listed only in FragmentC's modules, so a view-with-fragment component is always
   * a child of a fragment component and can see the fragment's bindings as well as those above it.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * This module is installed in ActivityC, which makes every fragment component a child of an
   * activity component. That is how VerificationFragment injection reaches activity-scoped and
   * singleton bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * This binding supplies the FragmentComponentBuilder that ActivityC exposes through
     * FragmentComponentBuilderEntryPoint. If the module were dropped from ActivityC, the graph
     * would lack the binding that entry point requires.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * This module is also installed in ActivityC, so plain view components hang directly off the
   * activity and are not tied to any fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * This binding backs the ViewComponentBuilderEntryPoint that ActivityC implements, and it is
     * the only way a ViewC is created.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * This module is installed in ActivityRetainedC rather than ActivityC. View model components are
   * therefore built from the retained component and share its lifetime, not that of a single
   * activity instance.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory uses this builder to create a ViewModelC per view model. The KeyModule
     * entries in ActivityRetainedC and the BindsModule entries in ViewModelC, listed for both
     * FirstViewModel and VerificationViewModel, must be kept in step so that each view model is
     * both registered and constructible.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * This module is installed in ActivityRetainedC, so each activity component, which injects
   * MainActivity and MenuActivity, is built from a retained component and inherits its bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * This binding supplies what ActivityRetainedC exposes through
     * ActivityComponentBuilderEntryPoint when an activity asks for its component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * This module is installed in SingletonC, which makes the retained component the application
   * component's child and the bridge to activities and view models.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * This binding backs the ActivityRetainedComponentBuilderEntryPoint that SingletonC
     * implements, which is the first step on the path from the application to any activity-level
     * injection.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This module is also installed in SingletonC, so services are direct children of the
   * application component and do not pass through any activity scope.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * This binding supplies the builder that SingletonC exposes through
     * ServiceComponentBuilderEntryPoint. ServiceC installs no modules of its own, so services see
     * only the singleton bindings.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

/*
 * Builds the application-wide object graph and the chain of child components that Hilt asks for.
 * The singleton component creates activity-retained and service components. The retained component
 * creates activity and view-model components, and the activity component creates fragment and view
 * components. Each singleton binding is a SwitchingProvider picked by an integer id and wrapped in
 * DoubleCheck, so it is built at its first get() and that instance is returned afterwards; the APM
 * Moshi, session persistence and APM service are built again on every call. Child components keep
 * references to their parents and register no view models, and only the retained component has a
 * binding of its own.
 */
package com.dortaro.supply.apps.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.dortaro.apm.LimeApm;
import com.dortaro.apm.impl.LimeApmImpl;
import com.dortaro.apm.impl.LimeApmModule;
import com.dortaro.apm.impl.LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory;
import com.dortaro.apm.impl.LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory;
import com.dortaro.apm.impl.LimeApmModule_ProvidesMoshiFactory;
import com.dortaro.apm.impl.LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory;
import com.dortaro.apm.impl.LimeApmNetworkInterceptor;
import com.dortaro.apm.impl.upload.SessionPersistenceManager;
import com.dortaro.apm.impl.ApmService;
import com.dortaro.apm.impl.upload.LimeApmSessionUploader;
import com.dortaro.supply.app.datastore.OneAppStorageManager;
import com.dortaro.supply.app.datastore.SupplyExperimentManager;
import com.dortaro.supply.app.network.ApiEndpoint;
import com.dortaro.supply.app.network.NetworkModule;
import com.dortaro.supply.app.network.NetworkModule_ProvidesApiEndpointFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesBadNetworkInterceptorFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesDebugNetworkInterceptorFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesHeadersFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesInstabugOkHttpInterceptorFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesInterceptorFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesLimeApmNetworkInterceptorFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesMoshiFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesNetworkFlipperPluginFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesNetworkManagerFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesOkHttpClientFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesOneAppServiceFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesRetrofitFactory;
import com.dortaro.supply.app.network.NetworkModule_ProvidesSessionManagerFactory;
import com.dortaro.supply.app.network.OneAppNetworkService;
import com.dortaro.supply.app.network.SupplyNetworkManager;
import com.dortaro.supply.app.network.interceptors.AuthHeaderInterceptor;
import com.dortaro.supply.app.network.interceptors.InterceptorListener;
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl;
import com.dortaro.supply.app.network.interceptors.OneAppHeader;
import com.dortaro.supply.app.network.interceptors.SessionManager;
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController;
import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository;
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository;
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;
import com.dortaro.supply.debug.network.DebugNetworkInterceptor;
import com.dortaro.supply.proto.model.OneApp;
import com.dravetix.badnetwork.interceptor.BadNetworkInterceptor;
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The Dagger component behind MainApplication_HiltComponents.SingletonC, written by hand in the
 * form dagger-compiler 2.44 gives it (fast init: one SwitchingProvider per binding, DoubleCheck for
 * the @Singleton ones). No @AndroidEntryPoint or @HiltViewModel class exists, so the child
 * components hold no bindings of their own.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMainApplication_HiltComponents_SingletonC {
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a new Builder, and each build() on it returns a separate component with its
  // own cached singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the four modules before build(). Each setter passes its argument through
  // checkNotNull, which throws NullPointerException, so a module field can be null only when its
  // setter was never called.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationModule applicationModule;

    private LimeApmModule limeApmModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder limeApmModule(LimeApmModule limeApmModule) {
      this.limeApmModule = Preconditions.checkNotNull(limeApmModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Only the context module has no fallback. checkBuilderRequirement throws
     * IllegalStateException when it was never set, since provideContext reads the Context from it
     * and no default could supply one. The application, APM and network modules are created with
     * their no-argument constructors when they are not supplied.
     */
    public MainApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (limeApmModule == null) {
        this.limeApmModule = new LimeApmModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Calling build() twice on one Builder yields two SingletonCImpl objects, so any DoubleCheck
      // singleton (for example the Preferences DataStore) is unique per returned component, not
      // per process.
      return new SingletonCImpl(applicationContextModule, applicationModule, limeApmModule, networkModule);
    }
  }

  // Each build() creates a retained component with its own ActivityRetainedLifecycle provider, so
  // that lifecycle object is never shared between two retained components.
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // The Activity is required: a null argument fails in checkNotNull, and a missing call fails in
  // build(). ActivityCImpl does not keep it, because no binding in the activity component depends
  // on it.
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Takes all three ancestors so the fragment component can pass them on to
  // ViewWithFragmentCBuilder and ask the activity component for its view-model factory.
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Sits under a fragment component. The View it requires is checked for null and for presence at
  // build(), and ViewWithFragmentCImpl then drops it.
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Same shape as ViewWithFragmentCBuilder, but its parent is the activity component directly,
  // with no fragment level in between.
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Needs both a SavedStateHandle and a ViewModelLifecycle, and build() checks each one
  // separately, so a missing one fails with an IllegalStateException that names its class.
  // ViewModelCImpl keeps neither, because its view-model map is empty.
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components hang directly off the singleton component and skip the retained and
  // activity levels, so only singleton bindings are reachable from them.
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Leaf of the fragment branch: it exposes no bindings and creates no further components, so
  // constructing it only records its ancestors.
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the activity component, which builds a new factory on each call. A fragment
     * therefore sees the same empty view-model key set as its activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder bound to this fragment component and its three ancestors,
     * and nothing is cached between calls.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Leaf under the activity component. Like ViewWithFragmentCImpl it exposes nothing, and the View
  // passed to its constructor is not kept.
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to the fragment and view builders as their activity parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Pairs the view-model keys with a new ViewModelCBuilder. With an empty key set, no ViewModel
     * class is matched for creation through the view-model component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Kept in step with ViewModelCImpl.getHiltViewModelMap(): both are empty, so neither offers a
     * key that the other could not satisfy.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return Collections.<String>emptySet();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each builder method returns a new builder that shares this component's ancestors; builders
     * are never cached.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * An empty map, so a lookup by view-model class name finds no provider in this component.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return Collections.<String, Provider<ViewModel>>emptyMap();
    }
  }

  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned once in initialize() and cached by DoubleCheck, so every
     * getActivityRetainedLifecycle() call on this component returns the same object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // initialize() must run inside the constructor; a getActivityRetainedLifecycle() call before
      // it would dereference a null provider.
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Id 0 selects the only case in the nested SwitchingProvider. The factory runs at the first
      // get(), and DoubleCheck returns that result for the life of this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Maps an id to a binding of the retained component, and 0 is its only id. The factory call
     * waits until get(), and the unchecked cast relies on the T given at construction matching the
     * case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Reached only for an id with no case. initialize() passes 0 alone, so the throw marks a
          // mismatch between the id and the switch at the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Holds the four modules and one cached provider per singleton binding. The three APM helpers
  // below are plain methods, so each of their calls builds a new object.
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final ApplicationModule applicationModule;

    private final NetworkModule networkModule;

    private final LimeApmModule limeApmModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<LimeApmImpl> limeAmpImplProvider;

    private Provider<DataStore<Preferences>> dataStoreProvider;

    private Provider<SupplyExperimentManager> supplyExperimentManagerProvider;

    private Provider<DataStore<OneApp>> supplyOneAppDataStoreProvider;

    private Provider<SupplyExperimentRepository> supplyExperimentRepositoryProvider;

    private Provider<SupplyExperimentDataStoreController> supplyExperimentDataStoreControllerProvider;

    private Provider<LimeApmNetworkInterceptor> providesLimeApmNetworkInterceptorProvider;

    private Provider<NetworkFlipperPlugin> providesNetworkFlipperPluginProvider;

    private Provider<OneAppStorageManager> oneAppStorageManagerProvider;

    private Provider<SupplyOneAppRepository> supplyOneAppRepositoryProvider;

    private Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider;

    private Provider<ApiEndpoint> providesApiEndpointProvider;

    private Provider<String> hostNameProvider;

    private Provider<SessionManager> providesSessionManagerProvider;

    private Provider<OneAppHeader> providesHeadersProvider;

    private Provider<InterceptorListenerImpl> interceptorListenerImplProvider;

    private Provider<InterceptorListener> interceptorListenerProvider;

    private Provider<AuthHeaderInterceptor> providesInterceptorProvider;

    private Provider<DebugNetworkInterceptor> providesDebugNetworkInterceptorProvider;

    private Provider<InstabugOkhttpInterceptor> providesInstabugOkHttpInterceptorProvider;

    private Provider<BadNetworkInterceptor> providesBadNetworkInterceptorProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    /**
     * The network module's Moshi (case 22), cached and used by Retrofit and moshi(). namedMoshi()
     * is a different binding from the APM module and is not cached.
     */
    private Provider<Moshi> providesMoshiProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<OneAppNetworkService> providesOneAppServiceProvider;

    private Provider<SupplyNetworkManager> providesNetworkManagerProvider;

    private Provider<LimeApm> limeApmProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam, ApplicationModule applicationModuleParam, LimeApmModule limeApmModuleParam, NetworkModule networkModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.applicationModule = applicationModuleParam;
      this.networkModule = networkModuleParam;
      this.limeApmModule = limeApmModuleParam;
      // The modules are stored before initialize() because SwitchingProvider.get() reads them
      // through singletonCImpl when a binding is first requested.
      initialize(applicationContextModuleParam, applicationModuleParam, limeApmModuleParam, networkModuleParam);
    }

    /**
     * Not cached: each call asks the APM module again, so sessionPersistenceManager() and
     * apmService() do not share a Moshi object created here.
     */
    private Moshi namedMoshi() {
      return LimeApmModule_ProvidesMoshiFactory.providesMoshi(limeApmModule);
    }

    /**
     * Built from the application Context and a fresh APM Moshi on every call. The public
     * sessionPersistenceManager() and limeApmSessionUploader() each get their own result from this
     * method.
     */
    private SessionPersistenceManager sessionPersistenceManager$_libraries_foundation_apm() {
      return LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory.providesSessionPersistenceManager$_libraries_foundation_apm(limeApmModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), namedMoshi());
    }

    /**
     * Combines the cached host name and OkHttpClient with a fresh APM Moshi. A first call can
     * build much of the graph: hostNameProvider pulls ApiEndpoint (12), which pulls
     * SupplyOneDataStoreController (8), OneAppStorageManager (9), SupplyOneAppRepository (10) and
     * both DataStores (2, 4). The client pulls the auth interceptor (14) with 15 to 18, plus 6, 7,
     * 19, 20 and 21.
     */
    private ApmService apmService() {
      return LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory.providesLimeApmService$_libraries_foundation_apm(limeApmModule, hostNameProvider.get(), namedMoshi(), providesOkHttpClientProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam, final ApplicationModule applicationModuleParam, final LimeApmModule limeApmModuleParam, final NetworkModule networkModuleParam) {
      // DoubleCheck caches the first get() result under a lock, so each binding is built once per
      // SingletonCImpl. The ids do not follow field order; for example dataStoreProvider has id 2
      // but is assigned before id 1. The order is free because no get() runs until every field
      // here is assigned, and each SwitchingProvider reads the fields lazily.
      this.limeAmpImplProvider = DoubleCheck.provider(new SwitchingProvider<LimeApmImpl>(singletonCImpl, 0));
      this.dataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 2));
      this.supplyExperimentManagerProvider = DoubleCheck.provider(new SwitchingProvider<SupplyExperimentManager>(singletonCImpl, 1));
      this.supplyOneAppDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<OneApp>>(singletonCImpl, 4));
      this.supplyExperimentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SupplyExperimentRepository>(singletonCImpl, 3));
      this.supplyExperimentDataStoreControllerProvider = DoubleCheck.provider(new SwitchingProvider<SupplyExperimentDataStoreController>(singletonCImpl, 5));
      this.providesLimeApmNetworkInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<LimeApmNetworkInterceptor>(singletonCImpl, 6));
      this.providesNetworkFlipperPluginProvider = DoubleCheck.provider(new SwitchingProvider<NetworkFlipperPlugin>(singletonCImpl, 7));
      this.oneAppStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider<OneAppStorageManager>(singletonCImpl, 9));
      this.supplyOneAppRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SupplyOneAppRepository>(singletonCImpl, 10));
      this.supplyOneDataStoreControllerProvider = DoubleCheck.provider(new SwitchingProvider<SupplyOneDataStoreController>(singletonCImpl, 8));
      this.providesApiEndpointProvider = DoubleCheck.provider(new SwitchingProvider<ApiEndpoint>(singletonCImpl, 12));
      this.hostNameProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 11));
      this.providesSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionManager>(singletonCImpl, 16));
      this.providesHeadersProvider = DoubleCheck.provider(new SwitchingProvider<OneAppHeader>(singletonCImpl, 15));
      this.interceptorListenerImplProvider = DoubleCheck.provider(new SwitchingProvider<InterceptorListenerImpl>(singletonCImpl, 18));
      this.interceptorListenerProvider = DoubleCheck.provider(new SwitchingProvider<InterceptorListener>(singletonCImpl, 17));
      this.providesInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthHeaderInterceptor>(singletonCImpl, 14));
      this.providesDebugNetworkInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<DebugNetworkInterceptor>(singletonCImpl, 19));
      this.providesInstabugOkHttpInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<InstabugOkhttpInterceptor>(singletonCImpl, 20));
      this.providesBadNetworkInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<BadNetworkInterceptor>(singletonCImpl, 21));
      this.providesOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 13));
      this.providesMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 22));
      this.providesRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 25));
      this.providesOneAppServiceProvider = DoubleCheck.provider(new SwitchingProvider<OneAppNetworkService>(singletonCImpl, 24));
      this.providesNetworkManagerProvider = DoubleCheck.provider(new SwitchingProvider<SupplyNetworkManager>(singletonCImpl, 23));
      this.limeApmProvider = DoubleCheck.provider(new SwitchingProvider<LimeApm>(singletonCImpl, 26));
    }

    @Override
    public LimeApmSessionUploader limeApmSessionUploader() {
      // Not cached: every call creates a new uploader with a new ApmService and a new
      // SessionPersistenceManager, while the host name and OkHttpClient inside them are the shared
      // singletons.
      return LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory.providesLimeApmSessionUploader$_libraries_foundation_apm(limeApmModule, apmService(), sessionPersistenceManager$_libraries_foundation_apm());
    }

    @Override
    public SessionPersistenceManager sessionPersistenceManager() {
      return sessionPersistenceManager$_libraries_foundation_apm();
    }

    @Override
    public void injectMainApplication(MainApplication mainApplication) {
      // The helper returns the same instance it filled, and that value is dropped here.
      injectMainApplication2(mainApplication);
    }

    @Override
    public Context context() {
      // Read from ApplicationContextModule on each call rather than held in a provider; it is the
      // Context the Builder was given.
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    @Override
    public DebugNetworkInterceptor debugNetworkInterceptor() {
      return providesDebugNetworkInterceptorProvider.get();
    }

    @Override
    public DataStore<Preferences> dataStore() {
      // Returns the same instance that SupplyExperimentManager (case 1) and OneAppStorageManager
      // (case 9) receive, because all three go through one DoubleCheck.
      return dataStoreProvider.get();
    }

    @Override
    public InterceptorListenerImpl interceptorListenerImpl() {
      return interceptorListenerImplProvider.get();
    }

    @Override
    public SessionManager sessionManager() {
      return providesSessionManagerProvider.get();
    }

    @Override
    public OneAppStorageManager oneAppStorageManager() {
      return oneAppStorageManagerProvider.get();
    }

    @Override
    public SupplyNetworkManager supplyNetworkManager() {
      return providesNetworkManagerProvider.get();
    }

    @Override
    public SupplyExperimentManager supplyExperimentManager() {
      return supplyExperimentManagerProvider.get();
    }

    @Override
    public SupplyExperimentDataStoreController supplyExperimentDataStoreController() {
      return supplyExperimentDataStoreControllerProvider.get();
    }

    @Override
    public SupplyOneDataStoreController supplyOneDataStoreController() {
      return supplyOneDataStoreControllerProvider.get();
    }

    @Override
    public LimeApm limeApm() {
      // Built in case 26 from the same LimeApmImpl (case 0) that injectMainApplication2 sets on
      // MainApplication.
      return limeApmProvider.get();
    }

    @Override
    public Moshi moshi() {
      // The network module's Moshi from case 22, the one Retrofit also receives, not the APM
      // module's one that namedMoshi() builds.
      return providesMoshiProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No module contributes to this multibound set, so Hilt applies its default for a fragment's
      // getContext().
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call makes a new retained builder; caching happens only inside each
      // ActivityRetainedCImpl that a builder produces.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets MainApplication's fields in this order, which is also the order in which most of the
     * graph is first built. Building the experiment controller (case 5) creates case 1 with the
     * Preferences DataStore and case 3 with the OneApp DataStore. The SupplyOneDataStoreController
     * requested afterwards reuses both DataStores through cases 9 and 10.
     */
    private MainApplication injectMainApplication2(MainApplication instance) {
      MainApplication_MembersInjector.injectLimeApmImpl(instance, limeAmpImplProvider.get());
      MainApplication_MembersInjector.injectSupplyExperimentManager(instance, supplyExperimentDataStoreControllerProvider.get());
      MainApplication_MembersInjector.injectLimeApmNetworkInterceptor(instance, providesLimeApmNetworkInterceptorProvider.get());
      MainApplication_MembersInjector.injectNetworkFlipperPlugin(instance, providesNetworkFlipperPluginProvider.get());
      MainApplication_MembersInjector.injectSupplyOneDataStoreController(instance, supplyOneDataStoreControllerProvider.get());
      return instance;
    }

    /**
     * Dispatches on id to the module factory of one binding. The T it was created with must match
     * that case's type, because get() only casts. Dependencies come through the other cached
     * providers, so each is shared rather than rebuilt.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.dortaro.apm.impl.LimeApmImpl
          // Needs only the application module. The LimeApmImpl it makes is also the input of case
          // 26, so both share one object.
          return (T) ApplicationModule_LimeAmpImplFactory.limeAmpImpl(singletonCImpl.applicationModule);

          case 1: // com.dortaro.supply.app.datastore.SupplyExperimentManager
          // Reads dataStoreProvider, as case 9 does, so the experiment manager and the storage
          // manager work on one DataStore<Preferences>.
          return (T) ApplicationModule_SupplyExperimentManagerFactory.supplyExperimentManager(singletonCImpl.applicationModule, singletonCImpl.dataStoreProvider.get());

          case 2: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>
          // Cases 2 and 4 take the Context straight from the context module, because the Context
          // is not held in a provider in this class.
          return (T) ApplicationModule_DataStoreFactory.dataStore(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.dortaro.supply.app.protodatastore.SupplyExperimentRepository
          return (T) ApplicationModule_SupplyExperimentRepositoryFactory.supplyExperimentRepository(singletonCImpl.applicationModule, singletonCImpl.supplyOneAppDataStoreProvider.get());

          case 4: // androidx.datastore.core.DataStore<com.dortaro.supply.proto.model.OneApp>
          return (T) ApplicationModule_SupplyOneAppDataStoreFactory.supplyOneAppDataStore(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
          // A first get() here builds its arguments in order: the Context, case 1 (and through it
          // case 2), then case 3 (and through it case 4).
          return (T) ApplicationModule_SupplyExperimentDataStoreControllerFactory.supplyExperimentDataStoreController(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.supplyExperimentManagerProvider.get(), singletonCImpl.supplyExperimentRepositoryProvider.get());

          case 6: // com.dortaro.apm.impl.LimeApmNetworkInterceptor
          return (T) NetworkModule_ProvidesLimeApmNetworkInterceptorFactory.providesLimeApmNetworkInterceptor(singletonCImpl.networkModule);

          case 7: // com.facebook.flipper.plugins.network.NetworkFlipperPlugin
          return (T) NetworkModule_ProvidesNetworkFlipperPluginFactory.providesNetworkFlipperPlugin(singletonCImpl.networkModule);

          case 8: // com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
          // Most network bindings depend on this controller: ApiEndpoint (12), OneAppHeader (15),
          // SessionManager (16) and SupplyNetworkManager (23) all take it. Its first get() builds
          // cases 9 and 10, which reuse DataStores 2 and 4 if they already exist.
          return (T) ApplicationModule_SupplyOneDataStoreControllerFactory.supplyOneDataStoreController(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.oneAppStorageManagerProvider.get(), singletonCImpl.supplyOneAppRepositoryProvider.get());

          case 9: // com.dortaro.supply.app.datastore.OneAppStorageManager
          return (T) ApplicationModule_OneAppStorageManagerFactory.oneAppStorageManager(singletonCImpl.applicationModule, singletonCImpl.dataStoreProvider.get());

          case 10: // com.dortaro.supply.app.protodatastore.SupplyOneAppRepository
          return (T) ApplicationModule_SupplyOneAppRepositoryFactory.supplyOneAppRepository(singletonCImpl.applicationModule, singletonCImpl.supplyOneAppDataStoreProvider.get());

          case 11: // @javax.inject.Named("HOST_NAME") java.lang.String
          // The host name is taken from the cached ApiEndpoint at the first get(). DoubleCheck
          // then keeps that String and never derives it again.
          return (T) ApplicationModule_HostNameFactory.hostName(singletonCImpl.applicationModule, singletonCImpl.providesApiEndpointProvider.get());

          case 12: // com.dortaro.supply.app.network.ApiEndpoint
          return (T) NetworkModule_ProvidesApiEndpointFactory.providesApiEndpoint(singletonCImpl.networkModule, singletonCImpl.supplyOneDataStoreControllerProvider.get());

          case 13: // okhttp3.OkHttpClient
          // Arguments in order: auth header (14), network plugin (7), debug (19), logging
          // interceptor (20), APM (6) and bad-network (21). How the client uses them is up to the
          // network module.
          return (T) NetworkModule_ProvidesOkHttpClientFactory.providesOkHttpClient(singletonCImpl.networkModule, singletonCImpl.providesInterceptorProvider.get(), singletonCImpl.providesNetworkFlipperPluginProvider.get(), singletonCImpl.providesDebugNetworkInterceptorProvider.get(), singletonCImpl.providesInstabugOkHttpInterceptorProvider.get(), singletonCImpl.providesLimeApmNetworkInterceptorProvider.get(), singletonCImpl.providesBadNetworkInterceptorProvider.get());

          case 14: // com.dortaro.supply.app.network.interceptors.AuthHeaderInterceptor
          // Building the auth interceptor pulls OneAppHeader (15), which pulls SessionManager
          // (16), and the listener chain 17 and then 18.
          return (T) NetworkModule_ProvidesInterceptorFactory.providesInterceptor(singletonCImpl.networkModule, singletonCImpl.providesHeadersProvider.get(), singletonCImpl.interceptorListenerProvider.get());

          case 15: // com.dortaro.supply.app.network.interceptors.OneAppHeader
          return (T) NetworkModule_ProvidesHeadersFactory.providesHeaders(singletonCImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.supplyOneDataStoreControllerProvider.get(), singletonCImpl.providesSessionManagerProvider.get());

          case 16: // com.dortaro.supply.app.network.interceptors.SessionManager
          return (T) NetworkModule_ProvidesSessionManagerFactory.providesSessionManager(singletonCImpl.networkModule, singletonCImpl.supplyOneDataStoreControllerProvider.get());

          case 17: // com.dortaro.supply.app.network.interceptors.InterceptorListener
          // Made from the cached InterceptorListenerImpl, so this binding and
          // interceptorListenerImpl() both trace back to one impl instance.
          return (T) ApplicationModule_InterceptorListenerFactory.interceptorListener(singletonCImpl.applicationModule, singletonCImpl.interceptorListenerImplProvider.get());

          case 18: // com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
          return (T) ApplicationModule_InterceptorListenerImplFactory.interceptorListenerImpl(singletonCImpl.applicationModule);

          case 19: // com.dortaro.supply.debug.network.DebugNetworkInterceptor
          return (T) NetworkModule_ProvidesDebugNetworkInterceptorFactory.providesDebugNetworkInterceptor(singletonCImpl.networkModule);

          case 20: // com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
          return (T) NetworkModule_ProvidesInstabugOkHttpInterceptorFactory.providesInstabugOkHttpInterceptor(singletonCImpl.networkModule);

          case 21: // com.dravetix.badnetwork.interceptor.BadNetworkInterceptor
          return (T) NetworkModule_ProvidesBadNetworkInterceptorFactory.providesBadNetworkInterceptor(singletonCImpl.networkModule);

          case 22: // com.squareup.moshi.Moshi
          return (T) NetworkModule_ProvidesMoshiFactory.providesMoshi(singletonCImpl.networkModule);

          case 23: // com.dortaro.supply.app.network.SupplyNetworkManager
          // Needs OneAppNetworkService (24), which needs Retrofit (25), which needs ApiEndpoint,
          // OkHttpClient and Moshi. A first supplyNetworkManager() call can therefore build nearly
          // the whole network graph.
          return (T) NetworkModule_ProvidesNetworkManagerFactory.providesNetworkManager(singletonCImpl.networkModule, singletonCImpl.supplyOneDataStoreControllerProvider.get(), singletonCImpl.providesOneAppServiceProvider.get());

          case 24: // com.dortaro.supply.app.network.OneAppNetworkService
          return (T) NetworkModule_ProvidesOneAppServiceFactory.providesOneAppService(singletonCImpl.networkModule, singletonCImpl.providesRetrofitProvider.get());

          case 25: // retrofit2.Retrofit
          // Takes the network Moshi (22), the same instance that moshi() returns, together with
          // the cached endpoint and client.
          return (T) NetworkModule_ProvidesRetrofitFactory.providesRetrofit(singletonCImpl.networkModule, singletonCImpl.providesApiEndpointProvider.get(), singletonCImpl.providesOkHttpClientProvider.get(), singletonCImpl.providesMoshiProvider.get());

          case 26: // com.dortaro.apm.LimeApm
          // Reuses case 0 through limeAmpImplProvider, so limeApm() and MainApplication's injected
          // field come from one LimeApmImpl.
          return (T) ApplicationModule_LimeApmFactory.limeApm(singletonCImpl.applicationModule, singletonCImpl.limeAmpImplProvider.get());

          // initialize() passes each id from 0 to 26 exactly once, one per case, so this throw is
          // reached only for an id outside that range.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

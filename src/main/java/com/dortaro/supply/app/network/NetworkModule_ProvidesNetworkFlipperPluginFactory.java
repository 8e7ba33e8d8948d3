/*
 * Supplies the Flipper network plugin from NetworkModule without dependencies. Each get() calls
 * the module method again, and the plugin is the second input to the OkHttpClient factory.
 */
package com.dortaro.supply.app.network;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesNetworkFlipperPluginFactory implements Factory<NetworkFlipperPlugin> {
  private final NetworkModule module;

  public NetworkModule_ProvidesNetworkFlipperPluginFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkFlipperPlugin get() {
    return providesNetworkFlipperPlugin(module);
  }

  public static NetworkModule_ProvidesNetworkFlipperPluginFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesNetworkFlipperPluginFactory(module);
  }

  public static NetworkFlipperPlugin providesNetworkFlipperPlugin(NetworkModule instance) {
    // A null plugin from the module ends here in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkFlipperPlugin());
  }
}

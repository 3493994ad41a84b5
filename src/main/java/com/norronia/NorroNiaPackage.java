/*
 * Tells React Native how to build the NorroNia module by name and how to describe it. getModule
 * creates a NorroNiaModule only for an exact match on NativeNorroNiaSpec.NAME.
 */
package com.norronia;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class NorroNiaPackage extends TurboReactPackage {
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    if (name.equals(NativeNorroNiaSpec.NAME)) {
      return new NorroNiaModule(reactContext);
    } else {
      // Any other name gets null, so the module system can look elsewhere.
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // Each call builds a new map holding a single entry keyed by the module name.
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      // Taken from the build constant, which is true here, so the module is described as a
      // TurboModule.
      boolean isTurboModule = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
      moduleInfos.put(
          NativeNorroNiaSpec.NAME,
          new ReactModuleInfo(
              NativeNorroNiaSpec.NAME,
              NativeNorroNiaSpec.NAME,
              false, // canOverrideExistingModule
              false, // needsEagerInit
              true, // hasConstants
              false, // isCxxModule
              isTurboModule // isTurboModule
          ));
      return moduleInfos;
    };
  }
}

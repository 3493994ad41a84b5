/*
 * Declares the native module contract registered under the name "NorroNia", which a subclass
 * implements. Numbers cross the bridge as doubles, matching JavaScript numbers. createScanner
 * returns a number that findNextMatchSync and destroyScanner take back as their scanner id.
 */
package com.norronia;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeNorroNiaSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NorroNia";

  public NativeNorroNiaSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Blocking synchronous methods hand their result straight back to the JavaScript caller rather
   * than through a callback or promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract double createScanner(ReadableArray patterns, double options);

  /**
   * Without the synchronous flag this call returns nothing to JavaScript.
   */
  @ReactMethod()
  public abstract void destroyScanner(double id);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @Nullable
  public abstract WritableMap findNextMatchSync(double scannerId, String text, double startPosition);
}

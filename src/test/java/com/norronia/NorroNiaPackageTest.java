/*
 * Tests the package as React Native uses it: the module by its exact name, and its module info.
 */
package com.norronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android application that BridgeReactContext wraps, so the package can
 * build its module on a plain JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class NorroNiaPackageTest {
  @Test
  public void handsOutTheModuleByExactNameAndDescribesItAsTurboModule() {
    ReactApplicationContext context = new BridgeReactContext(RuntimeEnvironment.getApplication());
    NorroNiaPackage norroNiaPackage = new NorroNiaPackage();

    // The module handed out must report the same name it was asked for.
    assertEquals("NorroNia", norroNiaPackage.getModule("NorroNia", context).getName());
    assertNull(norroNiaPackage.getModule("Other", context));
    // Names are compared exactly: "norronia" differs from "NorroNia" only in case and must still
    // give null.
    assertNull(norroNiaPackage.getModule("norronia", context));

    Map<String, ReactModuleInfo> infos =
        norroNiaPackage.getReactModuleInfoProvider().getReactModuleInfos();
    // A size of one means the provider describes this module alone, keyed by the same name that
    // getModule accepts.
    assertEquals(1, infos.size());
    ReactModuleInfo info = infos.get("NorroNia");
    assertEquals("NorroNia", info.name());
    assertTrue(info.isTurboModule());
    assertFalse(info.isCxxModule());
  }
}

/*
 * The host example: does React Native's part on Robolectric and runs one scan. React Native's JNI
 * cannot load off a device, so Arguments.createMap() / createArray() are stood in by Mockito,
 * answering JavaOnlyMap / JavaOnlyArray; everything else is the real React Native classes.
 * Run: mvn -q test -Dtest=NorroNiaExample -Dpatterns=... -Dtext=... [-Doptions=0] [-Dstart=0]
 */
package com.norronia;

import static org.mockito.Mockito.mockStatic;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NorroNiaExample {
  @Test
  public void run() {
    try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class)) {
      arguments.when(Arguments::createMap).thenAnswer(call -> new JavaOnlyMap());
      arguments.when(Arguments::createArray).thenAnswer(call -> new JavaOnlyArray());

      ReactApplicationContext context = new BridgeReactContext(RuntimeEnvironment.getApplication());
      NorroNiaPackage norroNiaPackage = new NorroNiaPackage();
      ReactModuleInfo info =
          norroNiaPackage.getReactModuleInfoProvider().getReactModuleInfos().get("NorroNia");
      System.out.println("module info: " + info.name() + " (" + info.className() + "), TurboModule "
          + info.isTurboModule() + ", C++ module " + info.isCxxModule());
      NativeNorroNiaSpec module = (NativeNorroNiaSpec) norroNiaPackage.getModule("NorroNia", context);

      Object[] patterns = System.getProperty("patterns", "").split("\n", -1);
      double id = module.createScanner(JavaOnlyArray.of(patterns),
          Double.parseDouble(System.getProperty("options", "0")));
      System.out.println("scanner id: " + id);
      System.out.println("match: " + module.findNextMatchSync(id, System.getProperty("text", ""),
          Double.parseDouble(System.getProperty("start", "0"))));
      module.destroyScanner(id);
    }
  }
}

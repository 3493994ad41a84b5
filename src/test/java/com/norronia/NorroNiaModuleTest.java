/*
 * Tests the scanner through the module that the package hands out, as React Native calls it.
 * Arguments' native maps cannot load off a device, so Mockito answers JavaOnlyMap / JavaOnlyArray.
 */
package com.norronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.mockito.Mockito.mockStatic;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.joni.exception.SyntaxException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NorroNiaModuleTest {
  private MockedStatic<Arguments> arguments;
  private NativeNorroNiaSpec module;

  @Before
  public void setUp() {
    arguments = mockStatic(Arguments.class);
    arguments.when(Arguments::createMap).thenAnswer(call -> new JavaOnlyMap());
    arguments.when(Arguments::createArray).thenAnswer(call -> new JavaOnlyArray());
    module = (NativeNorroNiaSpec) new NorroNiaPackage()
        .getModule("NorroNia", new BridgeReactContext(RuntimeEnvironment.getApplication()));
  }

  @After
  public void tearDown() {
    arguments.close();
  }

  private double scanner(double options, Object... patterns) {
    return module.createScanner(JavaOnlyArray.of(patterns), options);
  }

  // Asserts the pattern index and each capture's {start, end, length}, group 0 first.
  private static void assertMatch(ReadableMap match, int index, int... captures) {
    assertEquals(index, match.getInt("index"));
    ReadableArray captureIndices = match.getArray("captureIndices");
    assertEquals(captures.length / 3, captureIndices.size());
    for (int group = 0; group < captureIndices.size(); group++) {
      ReadableMap capture = captureIndices.getMap(group);
      assertEquals(captures[3 * group], capture.getInt("start"));
      assertEquals(captures[3 * group + 1], capture.getInt("end"));
      assertEquals(captures[3 * group + 2], capture.getInt("length"));
    }
  }

  @Test
  public void scanning() {
    // "a" and "ab" both start at 1, before "c": the earlier start wins, then the lower index.
    assertMatch(module.findNextMatchSync(scanner(0, "c", "a", "ab"), "xabc", 0), 1, 1, 2, 1);

    // Positions in UTF-16 units after an emoji and é; group 3 takes no part.
    assertMatch(module.findNextMatchSync(scanner(0, "(é)(\\d+)(x)?"), "a😀é12", 0), 0,
        3, 6, 3, 3, 4, 1, 4, 6, 2, -1, -1, 0);

    // The start skips the "b" at 1; \G anchors only at the start, never at the "a" after it.
    double anchored = scanner(0, "\\Ga", "b");
    assertMatch(module.findNextMatchSync(anchored, "ab xab", 2), 1, 5, 6, 1);
    assertMatch(module.findNextMatchSync(anchored, "ab xab", 4), 0, 4, 5, 1);

    // Option bit 1 ignores case; without it nothing matches.
    assertNull(module.findNextMatchSync(scanner(0, "ABC"), "xabc", 0));
    assertMatch(module.findNextMatchSync(scanner(1, "ABC"), "xabc", 0), 0, 1, 4, 3);
  }

  @Test
  public void errors() {
    double id = scanner(0, "a");
    module.destroyScanner(id);
    assertThrows(IllegalArgumentException.class, () -> module.findNextMatchSync(id, "a", 0));
    assertThrows(SyntaxException.class, () -> scanner(0, "(a"));
  }
}

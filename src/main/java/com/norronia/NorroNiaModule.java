/*
 * The NorroNia scanner: compiles lists of Oniguruma patterns with joni and finds the earliest match
 * of any of them in a JavaScript string. Text and patterns go to joni as UTF-16LE, so every byte
 * position halves to the UTF-16 code unit that JavaScript counts.
 */
package com.norronia;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.jcodings.specific.UTF16LEEncoding;
import org.joni.Matcher;
import org.joni.Option;
import org.joni.Regex;
import org.joni.Region;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

public class NorroNiaModule extends NativeNorroNiaSpec {
  // Created and searched on the JavaScript thread, destroyed on the native-modules thread.
  private final Map<Integer, Regex[]> scanners = new ConcurrentHashMap<>();
  private final AtomicInteger nextId = new AtomicInteger();

  public NorroNiaModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public double createScanner(ReadableArray patterns, double options) {
    Regex[] regexes = new Regex[patterns.size()];
    for (int i = 0; i < regexes.length; i++) {
      byte[] pattern = patterns.getString(i).getBytes(StandardCharsets.UTF_16LE);
      regexes[i] = new Regex(pattern, 0, pattern.length, (int) options, UTF16LEEncoding.INSTANCE);
    }
    int id = nextId.incrementAndGet();
    scanners.put(id, regexes);
    return id;
  }

  @Override
  public void destroyScanner(double id) {
    scanners.remove((int) id);
  }

  @Override
  @Nullable
  public WritableMap findNextMatchSync(double scannerId, String text, double startPosition) {
    Regex[] regexes = scanners.get((int) scannerId);
    if (regexes == null) {
      throw new IllegalArgumentException("No scanner with id " + (int) scannerId);
    }
    byte[] bytes = text.getBytes(StandardCharsets.UTF_16LE);
    int start = 2 * (int) startPosition;
    Region best = null;
    int bestIndex = -1;
    for (int i = 0; i < regexes.length; i++) {
      Matcher matcher = regexes[i].matcher(bytes);
      // On a tie the lower index, found first, keeps its place.
      if (matcher.search(start, bytes.length, Option.NONE) >= 0
          && (best == null || matcher.getBegin() < best.getBeg(0))) {
        best = matcher.getEagerRegion();
        bestIndex = i;
      }
    }
    if (best == null) {
      return null;
    }
    WritableArray captureIndices = Arguments.createArray();
    for (int group = 0; group < best.getNumRegs(); group++) {
      // The shift halves byte positions and keeps -1 for a group that took no part.
      int begin = best.getBeg(group) >> 1;
      int end = best.getEnd(group) >> 1;
      WritableMap capture = Arguments.createMap();
      capture.putInt("start", begin);
      capture.putInt("end", end);
      capture.putInt("length", end - begin);
      captureIndices.pushMap(capture);
    }
    WritableMap match = Arguments.createMap();
    match.putInt("index", bestIndex);
    match.putArray("captureIndices", captureIndices);
    return match;
  }
}

/*
 * Helpers for a ZXing one-dimensional reader. They match captured bar widths against palette
 * patterns and adjust four bucket counts until their proportions fall inside a fixed window. The
 * four-slot count, weight and delta arrays share a size, so an index chosen from deltas can be
 * used directly on counts. Concrete subclasses supply decodeRow.
 */
package app.detector2;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class ColorBlockDetector extends OneDReader {
    public final int[] channelCounts;
    public final int[] channelBuckets;
    public final float[] channelWeights;
    public final float[] channelDeltas;
    public final int[] channelSums;
    public final int[] channelTotals;
    
    public ColorBlockDetector() {
      channelCounts = new int[4];
      channelBuckets = new int[8];
      channelWeights = new float[4];
      channelDeltas = new float[4];
      // Half the length of channelBuckets, so this array and channelTotals each hold 4 entries.
      channelSums = new int[channelBuckets.length / 2];
      channelTotals = new int[channelBuckets.length / 2];
    }

  /**
   * Returns the first palette entry whose variance is under 0.2, not necessarily the closest one.
   * If any bar is off by more than 0.45 of its expected width, ZXing reports infinite variance and
   * that entry is skipped. An empty palette, or no match at all, throws NotFoundException.
   */
  public static int findClosestColor(int[] capture, int[][] palette) throws NotFoundException {
    for (var paletteIdx = 0; paletteIdx < palette.length; ++paletteIdx) {
      var distance = OneDReader.patternMatchVariance(capture, palette[paletteIdx], 0.45f);
      if (distance < 0.2f) {
        return paletteIdx;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }
  
  /**
   * The comparison is strict, so ties keep the lowest index. bucketDeltas must be at least as long
   * as bucketCounts. For example, deltas {0.1, 0.4, 0.4, 0.2} increment count 1.
   */
  public static void incrementMaxChannel(int[] bucketCounts, float[] bucketDeltas) {
    var targetIdx = 0;
    var maxVal = bucketDeltas[0];
    for (var idx = 1; idx < bucketCounts.length; ++idx) {
        var candidate = bucketDeltas[idx];
        if (candidate > maxVal) {
            maxVal = candidate;
            targetIdx = idx;
        }
    }
    ++bucketCounts[targetIdx];
  };

  /**
   * Same scan as incrementMaxChannel with the comparison reversed, so the earliest smallest delta
   * loses one count.
   */
  public static void decrementMinChannel(int[] bucketCounts, float[] bucketDeltas) {
    var targetIdx = 0;
    var minVal = bucketDeltas[0];
    for (var idx = 1; idx < bucketCounts.length; ++idx) {
        var candidate = bucketDeltas[idx];
        if (candidate < minVal) {
            minVal = candidate;
            targetIdx = idx;
        }
    }
    --bucketCounts[targetIdx];
  };  

  /**
   * Only the first four counts enter the ratio, but every entry enters the max/min check. All-zero
   * counts give 0/0 = NaN, which fails the range test and returns false.
   */
  public static boolean isBalancedRatio(int[] bucketCounts) {
    var halfLeftSum = bucketCounts[0] + bucketCounts[1];
    var balanceScore = (float) halfLeftSum / (halfLeftSum + bucketCounts[2] + bucketCounts[3]);
    if (!(balanceScore >= 0.7916667f && balanceScore <= 0.89285713f)) {
        return false;
    }
	var maxIdx = Integer.MIN_VALUE;
    var minIdx = Integer.MAX_VALUE;
    for (var idx = 0; idx < bucketCounts.length; ++idx) {
        var candidate = bucketCounts[idx];
        if (candidate > maxIdx) {
            maxIdx = candidate;
        }
        if (candidate < minIdx) {
            minIdx = candidate;
        }
    }
    // The largest count must be under ten times the smallest. Any zero count makes the right side
    // 0, so the result is false.
    return (maxIdx < 10 * minIdx);
  };  
}

/*
 * Holds a key together with a bit matrix and two result points. Equality and hashing use only the
 * key, so groups with the same key collapse into one entry in hash-based sets whatever their
 * matrix or points.
 */
package app.detector2;

import com.google.zxing.ResultPoint;

public final class FinderGroup {
	public final int centerKey;
	public final int[] binaryMatrix;
	public final ResultPoint[] finderPatterns;

	public FinderGroup(final int centerKey, final int[] binaryMatrix, 
		final int imageWidth, final int imageHeight, final int patternSplit) {
		this.centerKey = centerKey;
		this.binaryMatrix = binaryMatrix;
		// Both points use patternSplit as y; the image width and the image height serve as their x
		// values.
		this.finderPatterns = new ResultPoint[] {
			new ResultPoint(imageWidth, patternSplit),
			new ResultPoint(imageHeight, patternSplit)};
	}

	@Override
	public final boolean equals(final Object obj) {
		if (!(obj instanceof FinderGroup)) {
			return false;
		}
		final FinderGroup other = (FinderGroup) obj;
		return centerKey == other.centerKey;
	}

	@Override
	public final int hashCode() {
		return centerKey;
	}
}

/*
 * Static one-line helpers that forward to Android media-parsing, video-codec and ad-selection
 * classes, so callers reach those APIs only through these methods. Each helper either passes its
 * arguments straight to a reader method, calls a constructor, or casts its argument. The three
 * methods that take no arguments do nothing.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.media.MediaCodecInfo;
import android.media.MediaParser;

public final /* synthetic */ class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    /**
     * Reads into bArr starting at offset i, for at most i2 bytes, and returns whatever count the
     * reader reports.
     */
    public static /* synthetic */ int m(MediaParser.InputReader inputReader, byte[] bArr, int i, int i2) throws java.io.IOException {
        return inputReader.read(bArr, i, i2);
    }

    public static /* synthetic */ long m(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    public static /* synthetic */ ReportImpressionRequest m(long j, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(j, adSelectionConfig);
    }

    public static /* synthetic */ MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    /**
     * A null argument passes through, while any other non-reader object throws ClassCastException.
     */
    public static /* synthetic */ MediaParser.InputReader m(Object obj) {
        return (MediaParser.InputReader) obj;
    }
}

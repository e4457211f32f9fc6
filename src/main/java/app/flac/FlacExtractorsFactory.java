/*
 * Extractor factory for FLAC only: each createExtractors call returns a new one-element array
 * holding a fresh FlacExtractor.
 */
package app.flac;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

public final class FlacExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] {
                new FlacExtractor()
        };
    }
}

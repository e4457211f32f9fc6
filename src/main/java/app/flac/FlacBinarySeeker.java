/*
 * Seeks in FLAC streams by binary search over sample numbers. The constructor spans the search
 * from sample 0 to totalSamples and from byte firstFramePosition to inputLength, and a
 * FlacSeekTimestampConverter and the nested FlacTimestampSeeker drive each probe. Each probe peeks
 * forward from the read position, finds two consecutive frame headers and reports whether the
 * target sample lies between them, before them or after them. One sampleNumberHolder is reused
 * across probes and is read after each header check that succeeds.
 */
package app.flac;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import app.callbacks.FlacSeekTimestampConverter;

import java.io.IOException;

public final class FlacBinarySeeker extends BinarySearchSeeker {
    public FlacBinarySeeker(final FlacStreamMetadata streamMetadata, final int frameStartMarker,
            final long firstFramePosition, final long inputLength) {
        // The minimum search range is never below 6 bytes, even when minFrameSize is smaller; the
        // same floor is used when stepping from one frame to the next.
        super(new FlacSeekTimestampConverter(streamMetadata),
                new FlacTimestampSeeker(streamMetadata, frameStartMarker),
                streamMetadata.getDurationUs(),
                0,
                streamMetadata.totalSamples,
                firstFramePosition,
                inputLength,
                streamMetadata.getApproxBytesPerFrame(),
                Math.max(6, streamMetadata.minFrameSize));
    }

    public static final class FlacTimestampSeeker implements TimestampSeeker {
        public final FlacStreamMetadata metadata;
        public final int frameStartMarker;
        public final FlacFrameReader.SampleNumberHolder sampleNumberHolder;

        public FlacTimestampSeeker(final FlacStreamMetadata metadata, final int frameStartMarker) {
            this.metadata = metadata;
            this.frameStartMarker = frameStartMarker;
            this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public TimestampSearchResult searchForTimestamp(final ExtractorInput input, final long targetSampleNumber)
                throws IOException {
            // searchPosition is the real read position, so an overestimate can send the search
            // back to where this probe began.
            final long searchPosition = input.getPosition();
            final long currentSample = this.readSampleNumber(input);
            final long currentPosition = input.getPeekPosition();
            // Skipping at least the minimum frame size (6 bytes or more) stops the second scan
            // from matching the same header again.
            input.advancePeekPosition(Math.max(6, this.metadata.minFrameSize));

            final long nextSample = this.readSampleNumber(input);
            final long nextPosition = input.getPeekPosition();
            // Example with headers at samples 4096 and 8192: a target of 5000 lies between them,
            // so the first frame is returned; a target of 9000 is an underestimate and the search
            // continues from the second header; a target of 1000 is an overestimate and the search
            // goes back to searchPosition.
            if (currentSample <= targetSampleNumber && nextSample > targetSampleNumber) {
                return TimestampSearchResult.targetFoundResult(currentPosition);
            } else if (nextSample <= targetSampleNumber) {
                return TimestampSearchResult.underestimatedResult(nextSample, nextPosition);
            } else {
                return TimestampSearchResult.overestimatedResult(currentSample, searchPosition);
            }
        }

        public long readSampleNumber(final ExtractorInput input) throws IOException {
            // Advances one byte at a time until a valid frame header is found, and never tests a
            // position inside the last 6 bytes; with a length of 1000 the scan stops at 994.
            while (input.getPeekPosition() < input.getLength() - 6L
                    && !FlacFrameReader.checkFrameHeaderFromPeek(input, this.metadata, this.frameStartMarker, this.sampleNumberHolder)) {
                input.advancePeekPosition(1);
            }

            // If no header turns up before that tail, the peek moves to the end of the input and
            // totalSamples is returned, so a probe past the last frame reads as the end of the
            // stream.
            if (input.getPeekPosition() >= input.getLength() - 6L) {
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return this.metadata.totalSamples;
            } else {
                return this.sampleNumberHolder.sampleNumber;
            }
        }
    }
}

/*
 * Serves cues from two index-aligned lists: eventTimesUs, which is binary-searched and so kept
 * ascending, and cueLists, whose entry i holds the cues shown from event i until event i + 1. Both
 * lists are stored as given, without copying.
 */
package text.subtitle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A {@link Subtitle} that contains a list of {@link Cue} lists, one per event time. */
public final class CueListSubtitle implements Subtitle {

  public final List<List<Cue>> cueLists;
  public final List<Long> eventTimesUs;

  public CueListSubtitle(ArrayList<List<Cue>> cueLists, ArrayList<Long> eventTimesUs) {
    this.cueLists = cueLists;
    this.eventTimesUs = eventTimesUs;
  }

  @Override
  public int getEventTimeCount() {
    return eventTimesUs.size();
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < eventTimesUs.size());
    return eventTimesUs.get(index);
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // Finds the last event at or before timeUs: for times [0, 1000, 2000], 1000 and 1500 both give
    // 1, while -5 gives -1, so no cues.
    int cueListIndex =
        Util.binarySearchFloor(eventTimesUs, timeUs, /* inclusive= */ true, /* stayInBounds= */ false);
    if (cueListIndex == -1) {
      return Collections.emptyList();
    }
    return cueLists.get(cueListIndex);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Finds the first event strictly after timeUs: 1000 gives 2, while 2000 gives 3, which is past
    // the end, hence INDEX_UNSET.
    int nextEventTimeIndex =
        Util.binarySearchCeil(
            eventTimesUs, timeUs, /* inclusive= */ false, /* stayInBounds= */ false);
    return nextEventTimeIndex < eventTimesUs.size() ? nextEventTimeIndex : C.INDEX_UNSET;
  }
}

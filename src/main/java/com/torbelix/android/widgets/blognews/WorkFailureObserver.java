package com.torbelix.android.widgets.blognews;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

// Observes the blog news work and checks whether it failed.
public final class WorkFailureObserver implements Observer<WorkInfo> {
  @Override public void onChanged(WorkInfo info) {
    // A null WorkInfo yields a null state, which never equals FAILED.
    WorkInfo.State state = info==null? null : info.getState();
    if(state == WorkInfo.State.FAILED) {
    }
  }
}

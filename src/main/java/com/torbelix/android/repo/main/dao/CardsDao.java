/*
 * Implements the speed-dial and dynamic-card writes on top of abstract queries that a subclass
 * supplies. Each public write runs as a task on AppExecutor.syncThread(). Methods that report a
 * result return a SingleFireLiveData at once and post the value when the task finishes. Each speed
 * dial keeps a sort value. Insert appends a dial with sort equal to the current count. Move and
 * remove rebuild every dial as an entity, renumber sort from list positions, save the whole list
 * through updateInternal and post a freshly read list.
 */
package com.torbelix.android.repo.main.dao;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.main.entities.DynamicCardEntity;
import com.torbelix.android.repo.main.entities.SpeedDialEntity;
import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.DynamicCard;
import com.torbelix.android.repo.main.models.SpeedDial;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class CardsDao implements ICardsDao {

    @Override
    public abstract SpeedDial getSpeedDial(long id);

    @Override
    public abstract LiveData<List<SpeedDial>> loadSpeedDials(int limit);

    protected abstract List<SpeedDial> getSpeedDials();

    @Override
    public SingleFireLiveData<SpeedDial> insertSpeedDial(Bookmark bookmark) {

        SingleFireLiveData<SpeedDial> liveData = new SingleFireLiveData<>();

        AppExecutor.syncThread()
            .execute(() -> {
                SpeedDial speedDial;
                // count() runs before the insert, so with three dials stored the new one gets sort
                // 3, after the others. Its id is 0, and the id that insertInternal returns is used
                // to read back the stored dial.
                long id = insertInternal(
                    new SpeedDialEntity(0L, (byte) 1, new Date(), bookmark.getId(), count()));
                speedDial = getSpeedDial(id);
                liveData
                    .postValue(speedDial);
            });

        return liveData;
    }

    @Override
    public SingleFireLiveData<List<SpeedDial>> moveSpeedDial(int fromPosition, int toPosition) {
        SingleFireLiveData<List<SpeedDial>> liveData = new SingleFireLiveData<>();

        AppExecutor.syncThread()
            .execute(() -> {
                List<SpeedDialEntity> speedDialEntities = new ArrayList<>();

                // Each dial is copied with state 1 and a new creation date, keeping its id,
                // bookmark and sort, so updateInternal receives every dial and not just the moved
                // ones.
                for (SpeedDial speedDial : getSpeedDials()) {
                    speedDialEntities
                        .add(new SpeedDialEntity(
                            speedDial.getId(),
                            (byte) 1,
                            new Date(),
                            speedDial.getBookmarkId(),
                            speedDial.getSort()
                        ));
                }

                // Only positions between from and to change. Moving from 1 to 3 in a five-item
                // list removes index 1 and reinserts it at 3. The loop then sets sort 1, 2 and 3
                // on indices 1 to 3, while indices 0 and 4 keep theirs. A position outside the
                // list makes remove or add throw inside the task, and nothing is posted.
                int min = Math.min(fromPosition, toPosition);
                int absOfPosition = Math.abs(fromPosition - toPosition);
                speedDialEntities.add(toPosition, speedDialEntities.remove(fromPosition));

                for (int i = min; i <= min + absOfPosition; i++) {
                    speedDialEntities.get(i).setSort(i);
                }

                updateInternal(speedDialEntities);
                // The list is read again after the update so observers get what was stored, not
                // the local entities.
                liveData
                    .postValue(getSpeedDials());
            });

        return liveData;
    }

    @Override
    public SingleFireLiveData<List<SpeedDial>> removeSpeedDial(SpeedDial speedDial) {
        SingleFireLiveData<List<SpeedDial>> liveData = new SingleFireLiveData<>();

        AppExecutor.syncThread()
            .execute(() -> {
                // The row is deleted first, so the list read below lacks it and every later dial
                // sits one index lower.
                deleteInternal(speedDial.getId());
                int sort = speedDial.getSort();
                List<SpeedDialEntity> speedDialEntities = new ArrayList<>();

                for (SpeedDial speedDialItem : getSpeedDials()) {
                    speedDialEntities
                        .add(new SpeedDialEntity(
                            speedDialItem.getId(),
                            (byte) 1,
                            new Date(),
                            speedDialItem.getBookmarkId(),
                            speedDialItem.getSort()
                        ));
                }

                // From the removed dial's old sort onward, each entity gets its index as sort.
                // Removing sort 2 from sorts 0 to 4 leaves four dials and renumbers indices 2 and
                // 3 from sort 3 and 4 to 2 and 3. If that sort is past the end, nothing is
                // renumbered.
                while (sort < speedDialEntities.size()) {
                    speedDialEntities
                        .get(sort)
                        .setSort(sort);
                    sort++;
                }

                updateInternal(speedDialEntities);
                liveData.postValue(getSpeedDials());
            });

        return liveData;
    }

    @Override
    public abstract LiveData<List<DynamicCard>> loadUnreadDynamicCards();

    @Override
    public abstract Date getLastCardTimestamp();

    protected abstract void insertInternal(List<DynamicCardEntity> dynamicCardEntities);

    @Override
    public void insertDynamicCards(List<DynamicCard> dynamicCards) {
        // Nothing tells the caller when this finishes. Each card is copied field by field into an
        // entity stamped with state 1 and the current time, and all entities go to insertInternal
        // in a single call.
        AppExecutor.syncThread()
            .execute(() -> {
                List<DynamicCardEntity> dynamicCardEntities = new ArrayList<>(dynamicCards.size());

                for (DynamicCard dynamicCard : dynamicCards) {
                    dynamicCardEntities
                        .add(new DynamicCardEntity(
                            dynamicCard.getId(),
                            (byte) 1,
                            new Date(),
                            dynamicCard.getPriorityPeriod(),
                            dynamicCard.getTitle(),
                            dynamicCard.getContent(),
                            dynamicCard.getAction(),
                            dynamicCard.getActionUrl(),
                            dynamicCard.getIconUrlSmall(),
                            dynamicCard.getIconUrlLarge(),
                            dynamicCard.getHeaderImageUrl(),
                            dynamicCard.getHeaderFocusX(),
                            dynamicCard.getHeaderFocusY(),
                            dynamicCard.getMainBg(),
                            dynamicCard.getActionBg(),
                            dynamicCard.getTitleFg(),
                            dynamicCard.getContentFg(),
                            dynamicCard.getActionFg(),
                            dynamicCard.getCloseFg(),
                            dynamicCard.getBackgroundGradientSource(),
                            dynamicCard.getDelay(),
                            dynamicCard.getExpiresAt(),
                            dynamicCard.getUpdatedAt(),
                            dynamicCard.isNotification()
                        ));
                }

                insertInternal(dynamicCardEntities);
            });
    }

    protected abstract long insertInternal(SpeedDialEntity speedDialEntity);

    protected abstract int count();

    protected abstract void deleteInternal(long speedDialId);

    protected abstract void updateInternal(List<SpeedDialEntity> speedDialEntities);

    protected abstract void setReadInternal(long id, boolean read);

    @Override
    public abstract LiveData<SpeedDial> loadSpeedDial(long id);

    @Override
    public void setRead(long id, boolean read) {
        // Passes id and flag to setReadInternal on the sync executor, and nothing reports
        // completion.
        AppExecutor.syncThread()
            .execute(() -> setReadInternal(id, read));
    }
}

/*
 * Routes speed-dial and dynamic-card calls through one static bridge instance to whichever
 * ICardsDao it currently holds. It starts with the stub from createStub. The static block asks
 * AppVM to swap in MainRepository's real DAO once the repositories are ready. Until then the stub
 * answers synchronous reads with null, and turns LiveData reads and writes into deferred actions
 * stored in its cache, each a lambda that needs a DAO to run against.
 */
package com.torbelix.android.repo.main;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.main.dao.ICardsDao;
import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.DynamicCard;
import com.torbelix.android.repo.main.models.SpeedDial;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.Date;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CardsBridge extends ABridge<ICardsDao> {

    // Declared above the static block so the field is already assigned when the block's lambda is
    // registered, because Java runs static initializers in textual order.
    private static final CardsBridge instance = new CardsBridge();

    static {
        // This runs when the class is first initialized, that is, on the first call of any static
        // method here. MainRepository.cardsDao dereferences the repository instance, so it must
        // only run after init.
        AppVM.onReposReady(() -> instance.swapDao(MainRepository.cardsDao()));
    }

    private CardsBridge() {}

    @Override
    protected ICardsDao createStub() {
        return new CardsDaoStub();
    }


    // Each static method forwards to instance.dao as it is at call time, so a call made before the
    // swap lands on the stub and a later one on the real DAO.
    public static LiveData<SpeedDial> loadSpeedDial(long id) {
        return instance.dao.loadSpeedDial(id);
    }
    public static SpeedDial getSpeedDial(long id) {
        return instance.dao.getSpeedDial(id);
    }
    public static LiveData<List<SpeedDial>> loadSpeedDials(int status) {
        return instance.dao.loadSpeedDials(status);
    }
    public static SingleFireLiveData<SpeedDial> insertSpeedDial(Bookmark bookmark) {
        return instance.dao.insertSpeedDial(bookmark);
    }
    public static SingleFireLiveData<List<SpeedDial>> moveSpeedDial(int from, int to) {
        return instance.dao.moveSpeedDial(from, to);
    }
    public static SingleFireLiveData<List<SpeedDial>> removeSpeedDial(SpeedDial speedDial) {
        return instance.dao.removeSpeedDial(speedDial);
    }

    public static Date getLastCardTimestamp() {
        return instance.dao.getLastCardTimestamp();
    }
    public static LiveData<List<DynamicCard>> loadUnreadDynamicCards() {
        return instance.dao.loadUnreadDynamicCards();
    }
    public static void insertDynamicCards(List<DynamicCard> cards) {
        instance.dao.insertDynamicCards(cards);
    }
    public static void setRead(long cardId, boolean isRead) {
        instance.dao.setRead(cardId, isRead);
    }


    private static class CardsDaoStub extends DaoStub<ICardsDao> implements ICardsDao {

        @Override
        public LiveData<SpeedDial> loadSpeedDial(long id) {
            // The LiveData comes from MediatingFutureCallback, built from a lambda that runs the
            // same query against a DAO and tied to the stub's cache through forCache.
            return new MediatingFutureCallback<SpeedDial, ICardsDao>(dao -> dao.loadSpeedDial(id))
                    .forCache(cache);
        }
        @Override
        public SpeedDial getSpeedDial(long id) {
            // A synchronous read has nothing to wait on, so before the swap it yields null and
            // callers must handle that.
            return null;
        }
        @Override
        public LiveData<List<SpeedDial>> loadSpeedDials(int status) {
            return new MediatingFutureCallback<List<SpeedDial>, ICardsDao>(dao -> dao.loadSpeedDials(status))
                    .forCache(cache);
        }
        @Override
        public SingleFireLiveData<SpeedDial> insertSpeedDial(Bookmark bookmark) {
            // The caller gets this SingleFireLiveData at once. When the queued action runs with a
            // DAO, the real insert's LiveData becomes its source and each emitted value is posted
            // onward.
            SingleFireLiveData<SpeedDial> live = new SingleFireLiveData<>();
            cache.add(new CachedFuture<>(dao -> live.addSource(dao.insertSpeedDial(bookmark), live::postValue)));
            return live;
        }
        @Override
        public SingleFireLiveData<List<SpeedDial>> moveSpeedDial(int from, int to) {
            SingleFireLiveData<List<SpeedDial>> live = new SingleFireLiveData<>();
            cache.add(new CachedFuture<>(dao -> live.addSource(dao.moveSpeedDial(from, to), live::postValue)));
            return live;
        }
        @Override
        public SingleFireLiveData<List<SpeedDial>> removeSpeedDial(SpeedDial speedDial) {
            SingleFireLiveData<List<SpeedDial>> live = new SingleFireLiveData<>();
            cache.add(new CachedFuture<>(dao -> live.addSource(dao.removeSpeedDial(speedDial), live::postValue)));
            return live;
        }

        @Override
        public Date getLastCardTimestamp() {
            return null;
        }
        @Override
        public LiveData<List<DynamicCard>> loadUnreadDynamicCards() {
            return new MediatingFutureCallback<List<DynamicCard>, ICardsDao>(ICardsDao::loadUnreadDynamicCards)
                    .forCache(cache);
        }
        @Override
        public void insertDynamicCards(List<DynamicCard> cards) {
            // Queued like the other writes, whereas setRead below is not queued, so read flags
            // changed before the swap are not recorded.
            cache.add(new CachedFuture<>(dao -> dao.insertDynamicCards(cards)));
        }
        @Override
        public void setRead(long cardId, boolean isRead) {}
    }
}

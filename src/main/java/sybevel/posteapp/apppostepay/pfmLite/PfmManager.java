package sybevel.posteapp.apppostepay.pfmLite;

import android.content.Context;

import com.meniga.sdk.models.accounts.MenigaAccount;
import com.meniga.sdk.models.categories.MenigaCategory;
import com.meniga.sdk.models.categories.enums.CategoryType;
import com.meniga.sdk.models.transactions.MenigaTransaction;
import com.meniga.sdk.models.transactions.MenigaTransactionPage;
import com.meniga.sdk.models.transactions.TransactionsFilter;
import com.meniga.sdk.models.userevents.MenigaUserEvent;
import com.meniga.sdk.models.userevents.UserEventSetting;
import com.meniga.sdk.providers.tasks.Continuation;
import com.meniga.sdk.providers.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import sybevel.posteapp.postelibrary.utils.Logger;

/**
 * Holds the spending-analysis (PFM) state of the session: whether the service is enabled for the
 * user, the category tree, the accounts and the notification events loaded through the Meniga SDK,
 * and the actions waiting for the loading to end.
 * States: 0 the service is off, 3 it is on, 70 it is loading.
 */
public class PfmManager {

    public static final int STATE_DISABLED = 0;
    public static final int STATE_READY = 3;
    public static final int STATE_LOADING = 70;
    /** The month series cover the current month and the eleven before it. */
    private static final int SERIES_MONTHS = 12;
    /** Notifications carry the bank id of a transaction of the last days. */
    private static final int NOTIFICATION_DAYS = 90;
    private static final String TAG = "PfmManager";

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public interface PfmActionCallback {
        void onAction();
    }

    public interface SettingsCallback {
        void onResult(boolean result, int transactionId);
    }

    public interface OnTransactionDetailListener {
        void onTransactionDetail(boolean ok, MenigaTransaction transaction, ArrayList<MenigaTransaction> similarTransactions);
    }

    private static PfmManager instance;

    private boolean pfmEnabled;
    private boolean initialized;
    private boolean loading;
    private boolean synced;
    private boolean dataChanged;
    private boolean notificationsEnabled;
    private DateTime lastUpdate = DateTime.now();
    private List<MenigaCategory> menigaCategoryList;
    private List<MenigaAccount> menigaAccountList;
    private List<MenigaUserEvent> userEventList;
    private final List<PfmActionCallback> pendingActions = new ArrayList<>();

    public static synchronized PfmManager getInstance() {
        if (instance == null) instance = new PfmManager();
        return instance;
    }

    public void setPfmEnabled(boolean enabled) {
        pfmEnabled = enabled;
    }

    public int getPfmStatus() {
        return pfmEnabled ? 1 : 0;
    }

    public int getState() {
        if (!pfmEnabled) return STATE_DISABLED;
        return loading ? STATE_LOADING : STATE_READY;
    }

    public int getSyncState() {
        return getState();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * True once after new data was loaded: the screens that read it reload.
     */
    public boolean isDataChanged() {
        boolean changed = dataChanged;
        dataChanged = false;
        return changed;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public DateTime getLastUpdate() {
        return lastUpdate;
    }

    public DateTime getSeriesStartDate() {
        return PfmUtils.startOfDay(DateTime.now().minusMonths(SERIES_MONTHS - 1));
    }

    public List<MenigaCategory> getMenigaCategoryList() {
        return menigaCategoryList;
    }

    public List<MenigaAccount> getMenigaAccountList() {
        return menigaAccountList;
    }

    public List<MenigaUserEvent> getUserEventList() {
        return userEventList;
    }

    /**
     * Ids of the root categories of the given type, of every type when it is null.
     */
    public List<Long> getRootCategoryIds(CategoryType type) {
        List<Long> ids = new ArrayList<>();
        if (menigaCategoryList == null) return ids;
        for (MenigaCategory category : menigaCategoryList) {
            if (type == null || type == category.getCategoryType()) ids.add(category.getId());
        }
        return ids;
    }

    /**
     * The notification events of a kind: 0 the deposits, 1 the expenses, told apart by their
     * threshold setting.
     */
    public List<MenigaUserEvent> getUserEvents(int type) {
        if (userEventList == null) return null;
        String prefix = type == 0 ? "Deposit" : "Expenses";
        List<MenigaUserEvent> events = new ArrayList<>();
        for (MenigaUserEvent event : userEventList) {
            for (UserEventSetting setting : event.getSettings()) {
                if (setting.getIdentifier() != null && setting.getIdentifier().startsWith(prefix)) {
                    events.add(event);
                    break;
                }
            }
        }
        return events;
    }

    public List<MenigaUserEvent> getUserEventsByType(int type) {
        return getUserEvents(type);
    }

    /**
     * Loads categories and accounts. While it runs the state is 70; the actions queued by
     * runWhenReady run when it ends.
     */
    public void initialize(Context context, final BooleanCallback callback) {
        loading = true;
        loadCategories(context, new BooleanCallback() {
            @Override
            public void onResult(boolean ok) {
                if (!ok) {
                    finishLoading(false, callback);
                    return;
                }
                MenigaAccount.fetch().getTask().continueWith(new Continuation<List<MenigaAccount>, Object>() {
                    @Override
                    public Object then(Task<List<MenigaAccount>> task) {
                        boolean ok = task.isCompleted() && !task.isFaulted();
                        if (ok) menigaAccountList = task.getResult();
                        finishLoading(ok, callback);
                        return null;
                    }
                });
            }
        });
    }

    private void finishLoading(boolean ok, BooleanCallback callback) {
        loading = false;
        initialized = ok;
        if (ok) {
            lastUpdate = DateTime.now();
            dataChanged = true;
        }
        List<PfmActionCallback> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        if (ok) for (PfmActionCallback action : actions) action.onAction();
        if (callback != null) callback.onResult(ok);
    }

    public void loadCategories(Context context, final BooleanCallback callback) {
        MenigaCategory.fetchTree().getTask().continueWith(new Continuation<List<MenigaCategory>, Object>() {
            @Override
            public Object then(Task<List<MenigaCategory>> task) {
                boolean ok = task.isCompleted() && !task.isFaulted();
                if (ok) menigaCategoryList = task.getResult();
                else Logger.warn(TAG, "categories not loaded");
                callback.onResult(ok);
                return null;
            }
        });
    }

    public void loadUserEvents(Context context, BooleanCallback callback) {
        loadUserEvents(callback);
    }

    /**
     * Loads the notification events; notifications count as enabled when one of them is
     * subscribed on the Push channel.
     */
    public void loadUserEvents(final BooleanCallback callback) {
        MenigaUserEvent.fetch().getTask().continueWith(new Continuation<List<MenigaUserEvent>, Object>() {
            @Override
            public Object then(Task<List<MenigaUserEvent>> task) {
                boolean ok = task.isCompleted() && !task.isFaulted();
                if (ok) {
                    userEventList = task.getResult();
                    notificationsEnabled = false;
                    for (MenigaUserEvent event : userEventList) {
                        for (com.meniga.sdk.models.userevents.UserEventSubscription subscription : event.getSubscriptions()) {
                            if ("Push".equals(subscription.getChannelName()) && subscription.getSubscribed()) notificationsEnabled = true;
                        }
                    }
                }
                callback.onResult(ok);
                return null;
            }
        });
    }

    /**
     * Runs the action now, or when the loading in progress ends.
     */
    public void runWhenReady(PfmActionCallback action) {
        if (loading) pendingActions.add(action);
        else action.onAction();
    }

    /**
     * Turns the spending notifications on: the data is loaded if needed, then every notification
     * event is subscribed on the Push channel.
     */
    public void activate(final Context context, final BooleanCallback callback) {
        sync(context, new BooleanCallback() {
            @Override
            public void onResult(boolean ok) {
                if (!ok || userEventList == null || userEventList.isEmpty()) {
                    callback.onResult(false);
                    return;
                }
                MenigaUserEvent.subscribe(userEventList, true, "Push", "").getTask().continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) {
                        boolean done = task.isCompleted() && !task.isFaulted();
                        if (done) notificationsEnabled = true;
                        callback.onResult(done);
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Loads categories, accounts and notification events.
     */
    public void sync(final Context context, final BooleanCallback callback) {
        final BooleanCallback loadEvents = new BooleanCallback() {
            @Override
            public void onResult(boolean ok) {
                if (!ok) {
                    callback.onResult(false);
                    return;
                }
                loadUserEvents(new BooleanCallback() {
                    @Override
                    public void onResult(boolean loaded) {
                        synced = loaded;
                        callback.onResult(loaded);
                    }
                });
            }
        };
        if (initialized) loadEvents.onResult(true);
        else initialize(context, loadEvents);
    }

    /**
     * Finds the PFM id of the transaction that a notification names by its bank id. Answers
     * (true, id) when found, (false, -2) when it is not among the recent transactions and
     * (false, -1) when the transactions can't be read.
     */
    public void findTransactionId(String baseUrl, final long bankTransactionId, final SettingsCallback callback) {
        Logger.debug(TAG, "findTransactionId on " + baseUrl);
        TransactionsFilter filter = new TransactionsFilter.Builder()
                .periodFrom(PfmUtils.startOfDay(DateTime.now().minusDays(NOTIFICATION_DAYS)))
                .periodTo(DateTime.now())
                .build();
        MenigaTransaction.fetch(filter).getTask().continueWith(new Continuation<MenigaTransactionPage, Object>() {
            @Override
            public Object then(Task<MenigaTransactionPage> task) {
                if (!task.isCompleted() || task.isFaulted() || task.getResult() == null) {
                    callback.onResult(false, -1);
                    return null;
                }
                MenigaTransactionPage page = task.getResult();
                for (int i = 0; i < page.size(); i++) {
                    if (String.valueOf(bankTransactionId).equals(page.get(i).getBankId())) {
                        callback.onResult(true, (int) page.get(i).getId());
                        return null;
                    }
                }
                callback.onResult(false, -2);
                return null;
            }
        });
    }

    /**
     * Gives the transaction with the id and the other transactions with its same original text
     * in the series period.
     */
    public void getTransactionDetail(final long transactionId, final OnTransactionDetailListener listener) {
        TransactionsFilter filter = new TransactionsFilter.Builder()
                .periodFrom(getSeriesStartDate())
                .periodTo(DateTime.now())
                .build();
        MenigaTransaction.fetch(filter).getTask().continueWith(new Continuation<MenigaTransactionPage, Object>() {
            @Override
            public Object then(Task<MenigaTransactionPage> task) {
                if (!task.isCompleted() || task.isFaulted() || task.getResult() == null) {
                    listener.onTransactionDetail(false, null, null);
                    return null;
                }
                MenigaTransactionPage page = task.getResult();
                MenigaTransaction found = null;
                for (int i = 0; i < page.size(); i++) {
                    if (page.get(i).getId() == transactionId) found = page.get(i);
                }
                ArrayList<MenigaTransaction> similar = new ArrayList<>();
                for (int i = 0; found != null && i < page.size(); i++) {
                    MenigaTransaction t = page.get(i);
                    if (t != found && t.getOriginalText() != null && t.getOriginalText().equals(found.getOriginalText())) similar.add(t);
                }
                listener.onTransactionDetail(true, found, similar);
                return null;
            }
        });
    }

    /**
     * Forgets the user's data, at logout.
     */
    public void clearData() {
        instance = new PfmManager();
    }
}

/*
 * Holds the process-wide analytics coordinator. It is a lazily created singleton that keeps the
 * application context, the test store, the engine and the collaborators that other classes install
 * through its setters. Events named in dispatchEvent become tasks on one private executor, and
 * each task hands its value to the observable for that event. Page views are matched to a stored
 * test by page id and become conversion events sent through the engine. setApplication must run
 * before the first getInstance, because the constructor reads the context and fetches the engine
 * only when an application was set.
 */
package com.calnenix.mobile.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Internal coordinator of Analytics.
 *
 */
public class AnalyticsManager {

    // application context used when the instance is constructed
    private static Context appContext = null;

    /**
     * Set together with appContext in setApplication; the constructor treats a non-null value as
     * the sign that the context can be used.
     */
    private static Application application;

    private AnalyticsManager() {
        // This runs inside the first getInstance call, so getContext() returns whatever
        // setApplication stored before that, and clearAll runs before any other code can reach the
        // store.
        testStore = new OptimizeSession(AnalyticsManager.getContext());
        testStore.clearAll();

        if(application != null){
            engine = Engine.getInstance();
            // When the stored TESTING flag is false or absent, setTestingMode(true) queues config
            // loading and init on the engine; when the flag is true, neither task is started here.
            if(isTestingEnabled() == false){
                setTestingMode(true);
            }
        }
    }

    // finalization substitute
    protected void shutdown() {

        // shutdown lets tasks already queued finish, but later dispatchEvent submissions throw
        // RejectedExecutionException.
        executor.shutdown();
    }

    private AnalyticsSettings sessionListener = null;
    private OptimizeSession testStore = null;
    private DataManager dataManager = null;
    private SettingsStore profileStore = null;
    private Engine engine = null;
    /**
     * The source object of the last successful trackPageView, compared by identity to skip
     * repeats.
     */
    private Object lastSource = null;

    private Map<OptimizeSendTask, Object> settingsMap = new HashMap<>();
    private ReportScheduler callbacks = null;

    //use a single thread to run all tasks so they can be executed
    //asynchronously in order and remain thread safe
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final FactorObservable factorObservable = new FactorObservable();

    // optimize events
    private final InsertedObservable insertedObservable = new InsertedObservable();

    private final DeletedObservable deletedObservable = new DeletedObservable();

    private final SentObservable sentObservable = new SentObservable();

    private final ProjectObservable projectObservable = new ProjectObservable();

    private ConfigStore2 config;

    class FactorObservable extends Observable {
        //Notify all observers of the refresh
        public void publish(Object data) {
            // Observable.notifyObservers does nothing unless the changed flag is set, so the flag
            // is set right before notifying.
            setChanged();
            notifyObservers(data);
            clearChanged();
        }


    }

    class InsertedObservable extends Observable {
        //Notify all observers of the refresh
        public void publish(Conversion data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }


    }

    class DeletedObservable extends Observable {
        //Notify all observers of the refresh
        public void publish(Conversion data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }


    }

    class SentObservable extends Observable {
        //Notify all observers of the refresh
        public void publish(Conversion data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }

    }

    class ProjectObservable extends Observable {
        //Notify all observers of the refresh
        public void publish(Project data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }

    // publishes the named event to its observers on the executor thread
    protected void dispatchEvent(String eventname, Object value) {

        // An empty name returns at once, and a name that matches none of the branches below is
        // ignored.
        if(eventname.isEmpty()) return;

        // Every branch wraps the value in a task for the single executor, so observers run on that
        // thread in submit order, not on the caller's thread.
        if (eventname.equals("WTFactorIsReady")) {
            class FactorReadyTask implements Runnable {
                Object data;

                public FactorReadyTask(Object value) {
                    this.data = value;
                }

                @Override
                public void run() {
                    factorObservable.publish(data);
                }
            }
            executor.submit(new FactorReadyTask(value));
        }

        // conversion events
        else if (eventname.equals("WTConversionWasInserted")) {
            class ConversionInsertedTask implements Runnable {
                Object data;

                public ConversionInsertedTask(Object value) {
                    this.data = value;
                }

                @Override
                public void run() {
                    // The cast happens when the task runs, so a value that is not a Conversion
                    // fails on the executor thread rather than in dispatchEvent.
                    insertedObservable.publish((Conversion) data);
                }
            }
            executor.submit(new ConversionInsertedTask(value));
        }
        else if (eventname.equals("WTConversionWasDeleted")) {
            class ConversionDeletedTask implements Runnable {
                Object data;

                public ConversionDeletedTask(Object value) {
                    this.data = value;
                }

                @Override
                public void run() {
                    deletedObservable.publish((Conversion) data);
                }
            }
            executor.submit(new ConversionDeletedTask(value));
        }
        else if (eventname.equals("WTConversionWasSent")) {
            class ConversionSentTask implements Runnable {
                Object data;

                public ConversionSentTask(Object value) {
                    this.data = value;
                }

                @Override
                public void run() {
                    sentObservable.publish((Conversion) data);
                }
            }
            executor.submit(new ConversionSentTask(value));
        }
        else if (eventname.equals("WTProjectWasInserted")) {
            class ProjectInsertedTask implements Runnable {
                Object data;

                public ProjectInsertedTask(Object value) {
                    this.data = value;
                }

                @Override
                public void run() {
                    projectObservable.publish((Project) data);
                }
            }
            executor.submit(new ProjectInsertedTask(value));
        }
    }

    protected void setProfileStore(SettingsStore profileStore){
        this.profileStore = profileStore;
    }

    protected void setSessionListener(AnalyticsSettings listener){
        sessionListener = listener;
    }
    public AnalyticsSettings getSessionListener(){
        return sessionListener;
    }

    public OptimizeSession getTestStore(){
        return testStore;
    }

    protected void setDataManager(DataManager manager){
        dataManager = manager;
    }
    protected DataManager getDataManager(){
        return dataManager;
    }

    public Engine getEngine(){
        return engine;
    }

    // test mode enabled or disabled
    void setTestingMode(boolean enabled) {
        LoadConfigTask loadConfigTask = new LoadConfigTask();
        InitTask initTask = new InitTask();
        // With enabled true, both tasks are queued on the engine and run later; with false, they
        // run now on the calling thread, config first and then init, and shouldFlush mirrors the
        // flag.
        initTask.shouldFlush = enabled;

        if (enabled) {
            engine.submit(loadConfigTask);
            engine.submit(initTask);
        } else {
            loadConfigTask.loadConfig();
            initTask.initialize();
        }
    }

    protected static AnalyticsManager getInstance(){
        return InstanceHolder.instance;
    }

    //use static inner class for lazy initialization of the instance
    //this will not be loaded into the memory until the getInstance() method is called
    private static class InstanceHolder {
        /**
         * The JVM initializes this holder class once, on first access, so exactly one instance is
         * built and its constructor runs on the thread that first calls getInstance.
         */
        private static final AnalyticsManager instance = new AnalyticsManager();
    }

    /**
     * Queues an image download task for the given URL on the engine; the result is handed to the callback.
     */
    protected void sendRequest(URL url, ImageDownloadTask.BitmapCallback callback) {
        ImageDownloadTask task = new ImageDownloadTask();
        task.url = url;
        task.callback = callback;

        // engine is set only when setApplication ran before the first getInstance, so this call
        // depends on that order.
        engine.submit(task);
    }

    protected static Context getContext(){
        return appContext;
    }

    static void setApplication(Application app){
        application = app;
        // The stored context is the application context, so it outlives any single Activity.
        appContext = app.getApplicationContext();
    }

    private boolean isTestingEnabled() {

        boolean testingEnabled = false;
        SharedPreferences prefs;

        // The preferences file is named after the app package, and a missing TESTING key reads as
        // false.
        prefs = AnalyticsManager.getContext().getSharedPreferences(AnalyticsManager.getContext().getPackageName(), Context.MODE_PRIVATE);
        if(prefs != null){
            testingEnabled = prefs.getBoolean("TESTING", false);
        }

        return testingEnabled;
    }

    private class PageArgs
    {
        String pageId;
        String pageName;
    }
    /**
     * Maps a page view to the id and name to report once its page has loaded; viewListener tracks
     * only the entries found here.
     */
    private Map<PageView, PageArgs> pendingViews = new HashMap<PageView, PageArgs>();

    private PageView.PageViewListener viewListener = new PageView.PageViewListener() {
        @Override
        public void onPageLoaded(WebView wv, String callback, PageView pageView) {
            PageArgs pageArgs = pendingViews.get(pageView);
            // The web view is passed as the source, so another load reported from the same view
            // right after a tracked one is skipped by trackPageView.
            if(pageArgs != null) trackPageView(wv, pageArgs.pageId, pageArgs.pageName);
        }
    };

    // call to log log page load
    public ParamMap trackPageView(Object src, String pageId, String pageName) {

        // Identity check: a call with the same source object as the last successful page view
        // returns null without any lookup. For example, two calls with the same view and page id
        // "p1" send one event, and the second returns null.
        boolean last = lastSource == src;

        if (last) {
            return null;
        }

        OptimizeTest test = testStore.findItem(pageId);

        ParamMap paramMap = null;

        // A page with no stored test, or whose test has no project, returns null, sends nothing
        // and leaves lastSource unchanged.
        if (test != null && test.project != null) {
            // remove cookie
            testStore.removeCookie(pageId);
            // lastSource is updated only here, after a match, so failed lookups never block a
            // later call from the same source.
            lastSource = src;

            Conversion conversion = new Conversion();
            conversion.test = test;
            conversion.project = test.project;
            conversion.pageId = pageId;
            conversion.type = Conversion.ConversionType.WTConversionTypePageView;
            conversion.pageName = pageName;
            conversion.value = null;

            // The returned map is the same one handed to SendEventTask, so the caller sees the
            // parameters that are queued for sending.
            paramMap = TrackingEventFactory.create(conversion);

            SendEventTask task = new SendEventTask(paramMap, engine, false);
            engine.submit(task);
        }

        return paramMap;
    }

    protected void setCallbacks(ReportScheduler reportScheduler){
        callbacks = reportScheduler;
    }

    protected void setConfig(ConfigStore2 store){
        config = store;
    }
    protected ConfigStore2 getConfig(){
        return config;
    }


}

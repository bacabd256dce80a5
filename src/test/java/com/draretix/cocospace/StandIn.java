package com.draretix.cocospace;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.UserArea;

/** Test support: the in-process backend stand-in, a logged-in user, waiting for answers. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts the stand-in once per JVM and points the app at it (the app was just created). */
    public static StandInServer start() {
        StandInServer server = StandInServer.get();
        if (application != org.robolectric.RuntimeEnvironment.getApplication()) {
            application = org.robolectric.RuntimeEnvironment.getApplication();
            // a new test: the accounts of earlier tests give up their phones, which this one may use afresh
            server.users.values().forEach(u -> u.addProperty("telphone", "0" + u.get("uid").getAsString()));
            // answers to an earlier test's requests run now, before this test stores its login
            long end = System.currentTimeMillis() + 2_000;
            do {
                sleep(50);
            } while (!server.idle() && System.currentTimeMillis() < end);
            for (int tries = 0; tries < 5; tries++) {
                try {
                    ShadowLooper.idleMainLooper();
                    break;
                } catch (RuntimeException staleScreen) {
                    // they may act on the earlier test's screens
                }
            }
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            org.robolectric.shadows.ShadowToast.reset();
            forgetEarlierScreens();
        }
        // an IM connection left open by an earlier test would go on acting on this one
        com.dranonor.im.limaoimlib.DranoNorIm.getInstance().getLiMConnectionManager().stopConn(org.robolectric.RuntimeEnvironment.getApplication());
        clicksOn();
        try {
            // the last tap that ButtonUtils remembers across tests
            java.lang.reflect.Field lastButton = com.draretix.cocospace.utils.ButtonUtils.class.getDeclaredField("lastButtonId");
            lastButton.setAccessible(true);
            lastButton.setInt(null, -1);
            // preference singletons of an earlier test's Application would carry its values over
            new com.draretix.cocospace.utils.SharedPreferencesUtil(org.robolectric.RuntimeEnvironment.getApplication());
            java.lang.reflect.Field spUtils = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            spUtils.setAccessible(true);
            ((java.util.Map<?, ?>) spUtils.get(null)).clear();
            // EventBus hands io-thread events to the main looper with one message and waits for it;
            // an earlier test that ended before its looper ran that message (Robolectric drops it)
            // would leave every later such event (send acks, new messages) undelivered
            Object poster = field(org.greenrobot.eventbus.EventBus.class, "mainThreadPoster").get(org.greenrobot.eventbus.EventBus.getDefault());
            synchronized (poster) {
                Object queue = field(poster.getClass(), "queue").get(poster);
                java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
                poll.setAccessible(true);
                while (poll.invoke(queue) != null) {
                }
                field(poster.getClass(), "handlerActive").setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        NetAddress.BASE_URL = server.baseUrl() + "api/";
        NetAddress.BASE_WEB_URL = server.baseUrl() + "h5/";
        NetAddress.BASE_STICKER_URL = server.baseUrl() + "sticker";
        NetAddress.BASE_IM_IP = "127.0.0.1";
        NetAddress.BASE_IM_PORT = server.im.port();
        return server;
    }

    private static Object application;

    /**
     * One process runs every test, and nothing ends an earlier test's screens or Application: the
     * IM library's listeners and EventBus's subscribers that they added would go on acting, and
     * growing, in the tests after it.
     */
    private static void forgetEarlierScreens() {
        try {
            Object events = com.dranonor.im.limaoimlib.DranoNorIm.getInstance().getLiMEventManager();
            for (java.lang.reflect.Field f : events.getClass().getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(events, null);
                }
            }
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) field(org.greenrobot.eventbus.EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
                if (subscriber != application) {
                    bus.unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * ButterKnife re-enables clicks from a main-looper post; a test (or a tap) whose looper never ran
     * it would leave every later click ignored.
     */
    public static void clicksOn() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tab indexes of TabActivity. */
    public static final int TAB_EXPO = 0, TAB_MSG = 2, TAB_CIRCLE = 3, TAB_CONTACTS = 4, TAB_WORK = 5, TAB_MINE = 6;

    /** Opens the main screen on this tab, as the "index" extra does. */
    public static android.content.Intent tab(int index) {
        return new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), TabActivity.class).putExtra("index", index);
    }

    /** Logs the app in as the account of this phone (created when new), as the login screens store it. */
    public static JsonObject loginAs(String phone) {
        UserArea users = start().user;
        JsonObject user = users.findByPhone(phone);
        if (user == null) {
            user = users.createUser(phone);
        }
        Gson gson = new Gson();
        Token.saveToken(gson.fromJson(users.loginReply(user, false), LoginBean.class));
        Token.saveUserInfo1(gson.fromJson(user, PersonbriefBean.class));
        return user;
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from io threads) with no request of the app
     * out, 10 s at most: a test acts only once the app's own answers are in, so a late one can't undo its step.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // quiet before the looper runs: no answer is on its way; quiet after: the answers started nothing new
            boolean quiet = quiet();
            ShadowLooper.idleMainLooper();
            if (quiet && quiet() && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() >= end) {
                okhttp3.Dispatcher okGo = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
                throw new AssertionError("timed out waiting for " + (condition.getAsBoolean() ? "the app's requests" : "the condition")
                        + " (io tasks " + ioTasks.get() + ", OkGo calls " + (okGo.runningCallsCount() + okGo.queuedCallsCount())
                        + ", stand-in idle " + StandInServer.get().idle() + ")");
            }
            sleep(20);
        }
    }

    /** The app's io tasks (its requests run as such) scheduled now and neither ended nor dropped. */
    private static final java.util.concurrent.atomic.AtomicInteger ioTasks = new java.util.concurrent.atomic.AtomicInteger();

    static {
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> new io.reactivex.Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = scheduler.createWorker();
                java.util.List<Runnable> ends = new java.util.concurrent.CopyOnWriteArrayList<>();
                return new Worker() {
                    @Override
                    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, java.util.concurrent.TimeUnit unit) {
                        if (delay > 0) {
                            return worker.schedule(run, delay, unit);
                        }
                        java.util.concurrent.atomic.AtomicBoolean open = new java.util.concurrent.atomic.AtomicBoolean(true);
                        Runnable end = () -> {
                            if (open.getAndSet(false)) {
                                ioTasks.decrementAndGet();
                            }
                        };
                        ioTasks.incrementAndGet();
                        ends.add(end);
                        io.reactivex.disposables.Disposable task = worker.schedule(() -> {
                            try {
                                run.run();
                            } finally {
                                end.run();
                            }
                        }, 0, unit);
                        if (worker.isDisposed()) {
                            end.run();
                        }
                        return io.reactivex.disposables.Disposables.fromAction(() -> {
                            task.dispose();
                            end.run();
                        });
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                        ends.forEach(Runnable::run);
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
    }

    /**
     * Before Robolectric sets up a test, waits until the earlier test's requests are answered (10 s at most),
     * so that their answers, posted to the main looper, go with its reset and don't lay the earlier screens out
     * while the new test's application is not there yet.
     */
    public static final class EarlierAnswers implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            long end = System.currentTimeMillis() + 10_000;
            while (ioTasks.get() > 0 && System.currentTimeMillis() < end) {
                sleep(20);
            }
        }
    }

    /** Whether the app has no request out and the stand-in none in hand. */
    private static boolean quiet() {
        okhttp3.Dispatcher okGo = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        return ioTasks.get() == 0 && okGo.runningCallsCount() + okGo.queuedCallsCount() == 0 && StandInServer.get().idle();
    }

    /** Waits until the app has no request out and the stand-in none in hand, and runs what their answers posted. */
    public static void settle() {
        waitFor(() -> true);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

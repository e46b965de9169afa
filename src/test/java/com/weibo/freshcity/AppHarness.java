package com.weibo.freshcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/server): starts the server, points the app's
 * hosts at it through the freshcity.server setting, and reads what a screen shows.
 */
public final class AppHarness {
    static {
        // The build sets freshcity.server to a free port before any test runs (so the app's hosts, built when
        // ApiUrls loads, point there whichever test loads it first); the server is started on that port.
        String setting = System.getProperty("freshcity.server");
        int port = setting == null ? 0 : Integer.parseInt(setting.replaceAll(".*:(\\d+)/?$", "$1"));
        try {
            stub.server.Main.start(port);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("freshcity.server", "http://127.0.0.1:" + stub.server.Main.port() + "/");
    }

    private AppHarness() {
    }

    /** Loads this class, which starts the server; call it before the app builds its first URL. */
    public static void init() {
    }

    /** The user allows what the app asks for at its start (storage, location, phone state). */
    public static void grantStartPermissions() {
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper (where responses are delivered) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Lets the background work the test started end within it: the app's tasks (BackgroundTask), its requests
     * (RequestManager's pool) and the friend indexer, their results run on the main looper. Work that outlived its
     * test ran in the next one, its database reads beside that test's; two readers at once can leave DatabaseManager's
     * lock held (one closes the database under the other). Gives up after 30 s (work blocked for good).
     */
    public static void finishBackgroundWork() {
        long end = System.currentTimeMillis() + 30000;
        do {
            waitFor(() -> !backgroundBusy(), 30000);
            Shadows.shadowOf(Looper.getMainLooper()).idle(); // results posted as the last worker ended
        } while (backgroundBusy() && System.currentTimeMillis() < end);
    }

    private static boolean backgroundBusy() {
        Thread[] threads = new Thread[Thread.activeCount() + 16]; // the app's main thread (this one) starts the indexer, in its group
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].isAlive() && threads[i].getClass().getName().endsWith("FriendManager$FriendIndexer")) {
                return true;
            }
        }
        return busy(com.weibo.common.task.BackgroundTask.class, "EXECUTOR", null)
                || busy(com.weibo.common.net.http.RequestManager.class, "executor", com.weibo.common.net.http.RequestManager.getInstance());
    }

    private static boolean busy(Class<?> type, String field, Object owner) {
        try {
            java.lang.reflect.Field pool = type.getDeclaredField(field);
            pool.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) pool.get(owner);
            return executor != null && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DatabaseManager's lock is a static that outlives Robolectric's app: each test starts with one that no earlier test holds. */
    public static void freshDatabaseLock() {
        try {
            java.lang.reflect.Field lock = com.weibo.freshcity.module.database.DatabaseManager.class.getDeclaredField("lock");
            lock.setAccessible(true);
            lock.set(null, new java.util.concurrent.locks.ReentrantReadWriteLock());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Advances the main looper's clock, running what the app posted for later. */
    public static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Lets the app run, its clock advancing, until the given activity starts another one (or the time is up), then
     * starts that one as the system would.
     */
    public static Activity next(Activity from, long millis) {
        for (long waited = 0; waited <= millis; waited += 250) {
            if (Shadows.shadowOf(from).peekNextStartedActivity() != null) {
                break;
            }
            waitFor(() -> false, 20);
            advance(250);
        }
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root views of every window on screen: activities, dialogs and dialog fragments. */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(instance)) {
                roots.add((View) global.getMethod("getRootView", String.class).invoke(instance, name));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** The texts shown in the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of the activity's window and of the dialogs it shows. */
    public static List<String> screenTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            if (root == activity.getWindow().getDecorView() || owner(root.getContext()) == activity) {
                collect(root, out);
            }
        }
        return out;
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The texts of every window on screen. */
    public static List<String> screenTexts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    /**
     * Taps tab i of the activity's TabHost. Robolectric's TabHost shadow keeps the tab indicators out of the
     * TabWidget, so the app's own click listeners on them never get set; this selects the tab as their tap does.
     */
    public static void tapTab(Activity activity, int index) {
        ((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        waitFor(() -> false, 100);
    }

    /** Taps the shown view whose text is the given one, as a finger would: its clickable parent, or its list row. */
    public static boolean clickText(String text) {
        for (View root : windows()) {
            View view = find(root, text);
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                if (v.isClickable()) {
                    return v.performClick();
                }
            }
        }
        return false;
    }

    /** Logs in as the seed's first user (phone 13800000001); see login(Activity, String). */
    public static void login(Activity from) {
        login(from, "13800000001");
    }

    /**
     * Logs in as a user does: the app's login dialog (opened here unless already shown), the phone number, "send SMS
     * code", the code the SMS brings (read from the stand-in server, as the phone would show it), "log in"; waits until
     * the app is logged in and the dialog has gone. A user already logged in is logged out first.
     */
    public static void login(Activity from, String phone) {
        com.weibo.freshcity.module.user.LoginManager.getInstance().logout();
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) from).getSupportFragmentManager();
        if (fm.findFragmentByTag("LoginFragment") == null) {
            com.weibo.freshcity.ui.fragment.LoginFragment.showLogin((com.weibo.freshcity.ui.activity.BaseActivity) from);
        }
        if (!waitFor(() -> fm.findFragmentByTag("LoginFragment") != null && fm.findFragmentByTag("LoginFragment").getView() != null, 5000)) {
            throw new IllegalStateException("no login dialog");
        }
        View dialog = fm.findFragmentByTag("LoginFragment").getView();
        com.weibo.freshcity.ui.view.LoginInputItem phoneItem = dialog.findViewById(R.id.login_phone);
        phoneItem.getEditText().setText(phone);
        String old = stub.server.Main.smsCode(phone);
        phoneItem.getRightView().performClick();
        if (!waitFor(() -> stub.server.Main.smsCode(phone) != null && !stub.server.Main.smsCode(phone).equals(old), 10000)) {
            throw new IllegalStateException("no SMS code: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + screenTexts());
        }
        ((com.weibo.freshcity.ui.view.LoginInputItem) dialog.findViewById(R.id.login_code)).getEditText().setText(stub.server.Main.smsCode(phone));
        dialog.findViewById(R.id.login_button).performClick();
        if (!waitFor(() -> com.weibo.freshcity.module.user.LoginManager.getInstance().isLoggedIn(), 10000)) {
            throw new IllegalStateException("login failed: " + screenTexts());
        }
        advance(1000);
        waitFor(() -> fm.findFragmentByTag("LoginFragment") == null, 3000);
    }

    /** Taps the shown view with the given text under one root (e.g. an activity's decor view), as clickText does. */
    public static boolean clickText(View root, String text) {
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.isClickable()) {
                return v.performClick();
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A fresh start in a city: no screen of an earlier test still listens, start permissions granted, the city selected. */
    public static void startInCity(int siteId) {
        forgetEarlierScreens();
        grantStartPermissions();
        selectSite(siteId);
    }

    /** Whether the activity's window shows all the texts within 10 s. */
    public static boolean shows(Activity activity, String... texts) {
        return waitFor(() -> texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(texts)), 10000);
    }

    /** Selects the city (1 北京, 2 上海 ...) from the server's sites, as the city picker does. */
    public static void selectSite(int id) {
        com.weibo.freshcity.module.manager.SiteManager sites = com.weibo.freshcity.module.manager.SiteManager.getInstance();
        sites.fetchSites(false);
        if (!waitFor(() -> sites.findSiteById(id) != null, 10000)) {
            throw new AssertionError("the server sent no site " + id);
        }
        sites.selectSite(sites.findSiteById(id));
    }

    /**
     * Robolectric keeps static state between the tests of one JVM: the screens of earlier tests stay registered for the
     * app's local broadcasts (login, logout, praise ...) and would react to this test's. Call it before a test's first
     * screen; only screens register these receivers.
     */
    public static void forgetEarlierScreens() {
        try {
            java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // A tap whose "clickable again" message an earlier test never ran (it ended first) must not block this test's taps.
            java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor does a location fix an earlier test gave the device carry over (it would offer a city switch).
        com.weibo.freshcity.module.manager.LocationManager.getInstance().destroy();
        // Screens of earlier tests were never paused, so they are still subscribed to the event buses: each would answer
        // this test's events (e.g. every earlier Handpick tab reports its banner ads as seen on each ad list).
        try {
            java.lang.reflect.Field bus = com.weibo.freshcity.module.manager.EventBusHelper.class.getDeclaredField("bus");
            bus.setAccessible(true);
            forgetScreenSubscribers(bus.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        forgetScreenSubscribers(org.greenrobot.eventbus.EventBus.getDefault());
        forgetScreenSubscribers(de.greenrobot.event.EventBus.getDefault());
    }

    private static void forgetScreenSubscribers(Object bus) {
        try {
            java.lang.reflect.Field field = bus.getClass().getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) field.get(bus)).keySet())) {
                if (subscriber.getClass().getName().startsWith("com.weibo.freshcity.ui.")) {
                    bus.getClass().getMethod("unregister", Object.class).invoke(bus, subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

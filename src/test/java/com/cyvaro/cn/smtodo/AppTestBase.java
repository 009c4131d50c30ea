package com.cyvaro.cn.smtodo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cyvaro.cn.smtodo.db.DBOperateDao;
import com.jalbedor.lib.utils.HelpUtils;
import com.jalbedor.login.ui.utils.SharedPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Each test starts with an empty database, empty preferences and HelpUtils' static state cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static fields outlive a single test, so every singleton and flag the app keeps is reset here
     * before each test.
     */
    @Before
    public void resetStatics() throws Exception {
        // The old DAO's helper is closed before the instance is dropped, so its database
        // connection is not left open.
        Object dao = field(DBOperateDao.class, "sInstance").get(null);
        if (dao != null) {
            ((SQLiteOpenHelper) field(DBOperateDao.class, "mHelper").get(dao)).close();
        }
        setStatic(DBOperateDao.class, "sInstance", null);
        setStatic(HelpUtils.class, "activity", null);
        HelpUtils.isShow = false;
        HelpUtils.isGoToVIP = false;
        // true commits at once, so the cleared preferences are what the next read sees.
        SPStaticUtils.clear(true);
        // blankj's list of started activities, which ActivityUtils.getTopActivity reads
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        ((List<?>) field(lifecycle, "mActivityList").get(field(lifecycle, "INSTANCE").get(null))).clear();
    }

    /**
     * getDeclaredField finds only fields declared by cls itself, not inherited ones; setAccessible
     * lets private fields be read and set.
     */
    private static Field field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The target is null, so name must be a static field.
     */
    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }

    /** Ads on, in the given server order, e.g. "[{\"sdktype\":3}]". */
    protected static void adsOn(String newsFeedData) {
        SPStaticUtils.put("is_open_ad", true);
        SPUtils.getInstance().put("NewsFeedData", newsFeedData);
    }

    /** Runs the main looper until the condition holds; ads load on their own threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep, about 3 s, before giving up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within those rounds.
        assertEquals(true, condition.getAsBoolean());
    }

    /** Waits until the container holds one ad and is shown. */
    protected static void adLoaded(FrameLayout container) throws InterruptedException {
        waitFor(() -> container.getChildCount() == 1 && shown(container));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void member(String expire) {
        SharedPUtils.setIsVip(RuntimeEnvironment.getApplication(), true);
        SharedPUtils.setVipExpire(RuntimeEnvironment.getApplication(), expire);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that {@code from} started last, checked to be of class {@code cls}. */
    protected static Intent started(Activity from, Class<?> cls) {
        // Each call takes the next started intent off the queue; if none is left it is null and
        // this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result of {@code finished}, started by {@code caller} with {@code request}, back to it. */
    protected static void returnResult(Activity caller, Intent request, Activity finished) {
        // Call only after finished has set its result; idle then runs the caller's result
        // handling.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}

package com.zenvavel.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.google.gson.Gson;
import com.lzy.okhttputils.request.BaseRequest;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;
import com.zenvavel.shop.entity.LoginEntity;
import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.utils.TimeCountDown;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the job tests: a fresh shop server stand-in for each test, the app pointed at it through
 * shop.server, and small helpers to drive screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /** The screens the test opened. */
    private static final List<Activity> screens = new ArrayList<>();

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.server", server.url());
    }

    /**
     * Lets nothing the test started reach the next test's setup: stops the 60 s countdowns of the
     * screens it opened and waits until the app is idle, then stops the server.
     */
    @After
    public void stopServer() throws Exception {
        try {
            for (Activity screen : screens) {
                stopCountdowns(screen);
            }
            screens.clear();
            waitUntilIdle();
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until no request, picture load or message is left. */
    protected static void waitUntilIdle() throws ReflectiveOperationException {
        Dispatcher requests = ((OkHttpClient) read(BaseRequest.class, null, "CLIENT")).dispatcher();
        Object glide = read(Glide.class, null, "glide");
        Map<?, ?> pictures = glide == null ? Map.of()
                : (Map<?, ?>) read(Engine.class, read(Glide.class, glide, "engine"), "jobs");
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && pictures.isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Cancels the java.util.Timer countdowns that a screen holds, itself or in a TimeCountDown. */
    protected static void stopCountdowns(Object holder) throws IllegalAccessException {
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (field.getType() == Timer.class || field.getType() == TimeCountDown.class) {
                field.setAccessible(true);
                Object countdown = field.get(holder);
                if (countdown instanceof Timer) {
                    ((Timer) countdown).cancel();
                } else if (countdown != null) {
                    stopCountdowns(countdown);
                }
            }
        }
    }

    private static Object read(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds (answers of the server arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Waits until a toast shows and returns its text. */
    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(screen);
        return screen;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The list row at position, laid out and bound. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the list come to rest at its tenth row twice, as a user does before the next page arrives. */
    protected static void restAtTheEndTwice(RecyclerView list) {
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < 2; i++) {
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                    ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    /** What the screen's refresh layout does once a pull passes its threshold (its spinner animation does not run here). */
    protected static void pullToRefresh(Activity screen) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                screen.findViewById(R.id.refreshLayout), "mListener").onRefresh();
    }

    /** From now on the server answers requests to that path (e.g. /WebService/x) with 200 and this body. */
    protected HttpContext answer(String path, String body) {
        HttpServer http = ReflectionHelpers.getField(server, "http");
        return http.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** Logs the demo member in, as the login screen stores it, and returns the token. */
    protected String logIn() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/user/personal/login?phone=" + ShopServer.DEMO_PHONE
                + "&password=" + ShopServer.DEMO_PASSWORD + "&verifyCode=0").build()).execute().body().string();
        UserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(body, LoginEntity.class));
        return UserInfoUtil.getToken(RuntimeEnvironment.getApplication());
    }
}

/*
 * Runs each subclass under Robolectric and, after every test, empties the static lists and maps
 * and nulls the singletons and cached models that the application and game set, so the next test
 * starts from empty. Fields that can't be reached directly are found by declared name through
 * reflection and set to null or cleared. startGame builds and resumes the game activity, and
 * broadcasts filters the broadcasts the application sent by the app-specific action.
 */
package com.ky.com.usdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calberen.game.GameActivity;
import com.cyvalio.sdk.SdkManager;
import com.ky.com.usdk.model.AgentAdapter;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.UsdkApplicationManager;
import com.ky.com.usdk.pluy.PluyActivityManager;
import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.pluy.PluyManager;
import com.ky.com.usdk.tool.GetActionUtil;
import com.pelrevan.adsdk.ADSDKManager;
import com.tapsdk.tapad.TapAdSdk;
import com.taptap.sdk.TapLoginHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric starts the manifest's application before each test; the process-wide state the
 * application and the game build up is cleared after it, as a new process would start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UsdkTestBase {

    @After
    public void newProcess() throws Exception {
        PluyInterface.pluyList.clear();
        PluyInterface.pluyMap.clear();
        PluyActivityManager.pluyList.clear();
        UsdkApplicationManager.listeners.clear();
        ADSDKManager.setManager(null);
        DeviceModel.deviceModel = null;
        MemInfo.info = null;
        TapLoginHelper.logout();
        TapAdSdk.config = null;
        // getDeclaredField only finds fields declared on that exact class; a renamed field throws
        // NoSuchFieldException and fails the test.
        clear(AgentAdapter.class, "adapter");
        clear(UsdkManager.class, "manager");
        clear(SdkManager.class, "instance");
        clear(PluyManager.class, "defaultPlug");
        ((List<?>) field(PluyManager.class, "pluyList").get(null)).clear();
    }

    private static void clear(Class<?> clazz, String name) throws Exception {
        // The null receiver works only for static fields; an instance field would make set throw.
        field(clazz, name).set(null, null);
    }

    private static Field field(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The game stand-in started as Android starts it: it calls UsdkManager.init. */
    protected static Activity startGame() {
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The broadcasts sent so far on the app-specific action made from one of SendBroadcastTool's. */
    protected static List<Intent> broadcasts(String action) {
        // Turns the shared action name into this application's own action, which is what the sent
        // intents carry.
        String wanted = GetActionUtil.getBroadcastAction(RuntimeEnvironment.getApplication(), action);
        List<Intent> sent = new ArrayList<>();
        // Covers every broadcast the application sent in this test, in order; the result is empty
        // when none matched.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (wanted.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }
}

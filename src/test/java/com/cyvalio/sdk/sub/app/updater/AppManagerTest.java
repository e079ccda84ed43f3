/*
 * Tests the in-app update flow against a loopback HttpServer that serves a 20000-byte body at
 * /app.apk; any other path has no handler, so its download fails. The handler records the query
 * and holds the response until the gate latch is released or 5 seconds pass, which keeps a
 * download in progress while a test offers the update again. offer sends an update pointing at
 * that server and returns the latest dialog; ok clicks the positive button and idles the main
 * looper; await polls until a given toast appears.
 */
package com.cyvalio.sdk.sub.app.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalio.sdk.login.entity.AppUpdateInfo;
import com.ky.com.usdk.UsdkTestBase;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppManagerTest extends UsdkTestBase {
    /**
     * Its length is compared with the progress bar's max and progress, and its bytes with the
     * saved file.
     */
    private final byte[] apk = new byte[20000];
    /**
     * Written on the server's handler thread and read on the test thread, so it is volatile.
     */
    private volatile String query;
    /**
     * A count of one: the first countDown releases every waiting request, and any later request
     * passes straight through.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which offer reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", ex -> {
            query = ex.getRequestURI().getQuery();
            try {
                // An interrupt is ignored and the response is still sent; the 5-second limit also
                // lets a response out if a test never opens the gate.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Opening the gate first lets a handler that is still waiting finish before stop(0) closes
        // the server without delay.
        gate.countDown();
        server.stop(0);
    }

    private AlertDialog offer(Activity game, String path, int type, String platform) {
        AppUpdateInfo info = new AppUpdateInfo();
        // Built from the numeric loopback address and the bound port; the path chooses between the
        // served file and a path with no handler.
        info.updateUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
        info.updateType = type;
        info.updateDesc = "<b>1.1</b> 修复";
        info.updatePlatform = platform;
        AppManager.getInstance().update(game, info);
        // Returns whatever dialog was shown last, so when update shows nothing the result is an
        // earlier dialog or null, which taptapOrNothing relies on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String content(AlertDialog d) {
        // Reads the first child of the dialog's custom view, which is the message in the offer
        // dialog and the status line in the progress dialog.
        return ((TextView) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).getText().toString();
    }

    private static void await(String toast) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 seconds, stopping as soon as the latest toast
        // matches; the assert then reports the last toast seen.
        for (int i = 0; i < 500 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The offer, OK, a second start while downloading, then the file with progress and "下载完成". */
    @Test
    public void update() throws Exception {
        Activity game = startGame();
        AlertDialog d = offer(game, "/app.apk", 1, null);
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        // The HTML description is shown as text, with its tags removed: "<b>1.1</b> 修复" becomes
        // "1.1 修复".
        assertEquals("1.1 修复", content(d));
        assertEquals("立即更新", d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("取消", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        ok(d);
        // Captured before the second offer, which would otherwise become the latest dialog.
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        // The gate is still closed, so the first download is still running and the second OK only
        // produces the repeated-download toast.
        ok(offer(game, "/app.apk", 1, null));
        assertEquals("已经在下载中,请勿重复下载。", ShadowToast.getTextOfLatestToast());
        gate.countDown();
        await("下载完成");
        assertEquals("下载完成", content(progress));
        ProgressBar bar = (ProgressBar) ((ViewGroup) shadowOf(progress).getView()).getChildAt(1);
        assertEquals(apk.length, bar.getMax());
        assertEquals(apk.length, bar.getProgress());
        // The file lands under the cache directory in mqaw_updater, named after the URL's last
        // path segment.
        assertArrayEquals(apk, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), "mqaw_updater/app.apk").toPath()));
        // The request must carry exactly one query parameter, token, whose value is only digits.
        assertTrue(query, query.matches("token=\\d+"));
    }

    /** A forced update offers no cancel; a failed download says so and offers the update again. */
    @Test
    public void forcedUpdateFails() throws Exception {
        // The tests treat updateType 2 as a forced update, whose negative button is hidden.
        AlertDialog d = offer(startGame(), "/gone.apk", 2, "");
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        ok(d);
        // The progress dialog is taken by index, since the failure shows another offer dialog
        // after it.
        AlertDialog progress = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals(View.GONE, progress.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        await("下载失败");
        assertEquals("下载失败，清重试", content(progress));
        assertFalse(progress.isShowing());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("立即更新", again.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }

    /** No info or URL: no dialog; TapTap (tap_appid in the manifest) takes the update: no download. */
    @Test
    public void taptapOrNothing() throws Exception {
        Activity game = startGame();
        AppManager.getInstance().update(game, null);
        AppManager.getInstance().update(game, new AppUpdateInfo());
        // Neither a null info nor one without a URL shows any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        AlertDialog d = offer(game, "/app.apk", 1, "taptap");
        ok(d);
        // The same offer dialog stays latest, so OK opened no progress dialog.
        assertSame(d, ShadowDialog.getLatestDialog());
    }
}

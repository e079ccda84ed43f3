/*
 * Tests the phone-unbind screen by attaching the fragment with commitNow to a FragmentActivity
 * whose intent carries from=game, then typing into the EditText inside each QGEditText. A submit
 * that goes through writes a log line under the "quickgame" tag, and the tests use that log as
 * proof of a submit. A blank code shows a toast instead. Moving focus shows the focused field's
 * title and enables its line while hiding and disabling the other's.
 */
package com.cyvalio.sdk.v2.usercenter;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalio.sdk.v2.view.QGEditText;
import com.ky.com.usdk.UsdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PhoneUnbindFragmentTest extends UsdkTestBase {
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh fragment.
     */
    private final PhoneUnbindFragment f = new PhoneUnbindFragment();

    private void open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("from", "game")).setup().get();
        // commitNow attaches the fragment synchronously, so its views and fields exist when open
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    private static EditText field(QGEditText q) {
        // The real input is the QGEditText's first child; text set there fires the fragment's
        // listeners.
        return (EditText) q.getChildAt(0);
    }

    /** The screen opens titled, and a filled form submits with the host's "from". */
    @Test
    public void unbind() {
        open();
        ViewGroup bar = f.titleBar;
        assertEquals("解绑手机", ((TextView) bar.getChildAt(0)).getText().toString());
        // The title bar's second child is hidden on this screen.
        assertEquals(View.GONE, bar.getChildAt(1).getVisibility());
        field(f.phoneNumEdit).setText("13800138000");
        field(f.codeEdit).setText("123456");
        // performClick returns true only when a click listener ran.
        assertTrue(f.submitButton.performClick());
        // The log line is two spaces followed by "from:" and the intent's extra.
        assertEquals("  from:game", ShadowLog.getLogsForTag("quickgame").get(0).msg);
    }

    /** Code button at exactly 11 digits, submit with both fields, titles and lines, a blank code. */
    @Test
    public void fieldRules() {
        open();
        EditText phone = field(f.phoneNumEdit), code = field(f.codeEdit);
        phone.requestFocus();
        // Ten digits leave both buttons disabled; the append below enables the code button.
        phone.setText("1380013800");
        assertFalse(f.identifyButton.isEnabled());
        assertFalse(f.submitButton.isEnabled());
        assertEquals(View.VISIBLE, f.phoneNumTitle.getVisibility());
        assertTrue(f.phoneNumLine.isEnabled());
        phone.append("09");
        assertTrue(f.identifyButton.isEnabled());
        code.requestFocus();
        assertEquals(View.GONE, f.phoneNumTitle.getVisibility());
        assertFalse(f.phoneNumLine.isEnabled());
        // A code of only spaces is enough to enable submit, but the click below rejects it with a
        // toast and writes no log.
        code.setText("  ");
        assertEquals(View.VISIBLE, f.codeTitle.getVisibility());
        assertTrue(f.codeLine.isEnabled());
        assertTrue(f.submitButton.isEnabled());
        phone.requestFocus();
        assertEquals(View.VISIBLE, f.phoneNumTitle.getVisibility());
        assertEquals(View.GONE, f.codeTitle.getVisibility());
        f.submitButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("quickgame").isEmpty());
        // Clearing the phone disables both buttons again even though the code field still holds
        // text.
        phone.setText("");
        assertFalse(f.identifyButton.isEnabled());
        assertFalse(f.submitButton.isEnabled());
    }
}

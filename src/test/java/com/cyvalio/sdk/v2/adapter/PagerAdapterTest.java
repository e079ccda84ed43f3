/*
 * Runs FragmentAdapter and FragmentStateAdapter through the same checks. pages builds a fresh
 * FragmentActivity per adapter, adds three fragment and title pairs with a null fragment in the
 * middle, attaches the adapter to a ViewPager and idles the looper so the pager's fragment
 * transaction commits. setIgnoresEmpty chains setters, which return the adapter, and then reads
 * the fragments and titles lists directly.
 */
package com.cyvalio.sdk.v2.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.ky.com.usdk.UsdkTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagerAdapterTest extends UsdkTestBase {
    /** Both adapters page through the fragments added with their titles; a null fragment is skipped. */
    @Test
    public void pages() {
        // The loop index picks the adapter, so identical assertions cover both classes.
        for (int i = 0; i < 2; i++) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FragmentManager fm = host.getSupportFragmentManager();
            Fragment x = new Fragment(), y = new Fragment();
            // The null fragment's title is dropped with it, so getPageTitle(1) is "二" and titles
            // stay aligned with fragments.
            PagerAdapter adapter = i == 0
                    ? new FragmentAdapter<Fragment>(fm).addFragment(x, "一").addFragment(null, "无").addFragment(y, "二")
                    : new FragmentStateAdapter<Fragment>(fm).addFragment(x, "一").addFragment(null, "无").addFragment(y, "二");
            ViewPager pager = new ViewPager(host);
            // The adapters add their fragments into the pager's container, so the id must be set
            // before setAdapter; y.getId() then reads 7.
            pager.setId(7);
            host.setContentView(pager);
            pager.setAdapter(adapter);
            // Runs the pending commit; both pages are then resumed, since the pager keeps one page
            // on each side of the current page.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, adapter.getCount());
            assertEquals("二", adapter.getPageTitle(1));
            assertTrue(x.isResumed() && y.isResumed());
            assertEquals(7, y.getId());
        }
    }

    /** set* replace the lists but ignore null or empty input. */
    @Test
    public void setIgnoresEmpty() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        List<Fragment> one = Arrays.asList(new Fragment()), two = Arrays.asList(new Fragment(), new Fragment());
        List<String> t = Arrays.asList("t");
        // Only the first setTitles takes effect; the null and empty calls that follow leave both
        // lists unchanged.
        FragmentAdapter<Fragment> p = new FragmentAdapter<>(fm, one).setTitles(t).setFragments(null)
                .setFragments(new ArrayList<>()).setTitles(null).setTitles(new ArrayList<>());
        // List equality compares contents, so this holds whether or not the adapter copied the
        // list.
        assertEquals(one, p.fragments);
        assertEquals(t, p.titles);
        assertEquals(two, p.setFragments(two).fragments);
        FragmentStateAdapter<Fragment> s = new FragmentStateAdapter<>(fm, one).setTitles(t).setFragments(null)
                .setFragments(new ArrayList<>()).setTitles(null).setTitles(new ArrayList<>());
        assertEquals(one, s.fragments);
        assertEquals(t, s.titles);
        assertEquals(two, s.setFragments(two).fragments);
    }
}

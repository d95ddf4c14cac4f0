/*
 * Holds fragments in a list and serves them to a pager, one page per fragment. Page order is the
 * order in which addFragment was called.
 */
package com.ixmerex.browsearn.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager manager) {
        super(manager);
    }

    public final void addFragment(Fragment fragment) {
        // A null fragment throws here, so it never reaches the list and getItem never returns
        // null.
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        fragments.add(fragment);
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Page shown at the given position
    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }
}

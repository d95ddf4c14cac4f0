package com.ixmerex.browsearn.intro;

import b.l.a.d_2;
import b.l.a.m;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment pager adapter backed by an ordered list. Pages appear in the order they were added.
 */
public final class FragmentListAdapter extends m {
    private final ArrayList<d_2> fragments = new ArrayList<>();

    public FragmentListAdapter(b.l.a.i manager) {
        super(manager);
    }

    /**
     * Throws on null, so the list never holds null entries.
     */
    public final void addFragment(d_2 fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        fragments.add(fragment);
    }

    // Number of pages
    @Override
    public int a() {
        return fragments.size();
    }

    // Page shown at the given position
    @Override
    public d_2 b(int i) {
        // Throws IndexOutOfBounds for a position outside 0 to size minus 1.
        Object obj = fragments.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "mFragmentList[position]");
        return (d_2) obj;
    }
}

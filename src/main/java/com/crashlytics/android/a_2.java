package com.crashlytics.android;

import com.crashlytics.android.e.l;

import d.a.a.a.i;
import d.a.a.a.j;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class a_2 extends i<Void> implements j {
  public final Collection<? extends i> h;

  public a_2() {
    this(new com.crashlytics.android.c.b_2(), new com.crashlytics.android.d.a_2(), new l());
  }

  a_2(com.crashlytics.android.c.b_2 core, com.crashlytics.android.d.a_2 answers, l kit)
  {
    // The three kits are fixed at construction and exposed read-only, so g() callers cannot add or
    // remove them.
    this.h = Collections.unmodifiableCollection(Arrays.asList(new i[] { core, answers, kit }));
  }

  @Override
  public Collection<? extends i> g() {
    return this.h;
  }

  @Override
  protected Void i() {
    // This kit does no work of its own; its bundled kits supply the behavior.
    return null;
  }

  @Override
  public String n()
  {
    return "com.crashlytics.sdk.android:crashlytics";
  }

  @Override
  public String p()
  {
    return "2.10.0.33";
  }
}

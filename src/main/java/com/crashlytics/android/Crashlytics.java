/*
 * Groups the core crash-reporting kit, Answers and Beta under one Fabric kit, which reports a
 * fixed identifier and version and does no background work of its own. The public constructor
 * builds default instances of the three kits. The package-private constructor takes them as
 * arguments, and getKits hands out the read-only collection built there.
 */
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class Crashlytics extends Kit<Void> implements KitGroup {
  public final Collection<? extends Kit> kits;

  public Crashlytics() {
    this(new CrashlyticsCore(), new Answers(), new Beta());
  }

  Crashlytics(CrashlyticsCore core, Answers answers, Beta beta)
  {
    // The three kits are fixed at construction and exposed read-only, so getKits() callers cannot
    // add or remove them.
    this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[] { core, answers, beta }));
  }

  @Override
  public Collection<? extends Kit> getKits() {
    return this.kits;
  }

  @Override
  protected Void doInBackground() {
    return null;
  }

  @Override
  public String getIdentifier()
  {
    return "com.crashlytics.sdk.android:crashlytics";
  }

  @Override
  public String getVersion()
  {
    return "2.10.0.33";
  }
}

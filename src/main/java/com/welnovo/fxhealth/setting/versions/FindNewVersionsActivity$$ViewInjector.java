/*
 * Binds FindNewVersionsActivity's version text view and update button by resource id. inject finds
 * each required view in the source and casts it into the matching field, and reset sets both
 * fields back to null.
 */
package com.welnovo.fxhealth.setting.versions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class FindNewVersionsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.setting.versions.FindNewVersionsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_versions, "field 'mVersionCode'");
    target.mVersionCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.find_new_versions_button, "field 'mFindNewVersions'");
    target.mFindNewVersions = (Button) view;
  }

  public static void reset(com.welnovo.fxhealth.setting.versions.FindNewVersionsActivity target) {
    target.mVersionCode = null;
    target.mFindNewVersions = null;
  }
}

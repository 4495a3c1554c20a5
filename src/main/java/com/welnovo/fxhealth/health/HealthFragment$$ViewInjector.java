/*
 * Binds the four required RelativeLayout views of a HealthFragment from a layout source, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts it into the
 * matching field. reset nulls the same four fields, so the fragment drops its view references.
 */
package com.welnovo.fxhealth.health;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class HealthFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.health.HealthFragment target, Object source) {
    View view;
    // The quoted field description is what the finder reports if the id is absent, because a
    // required view must exist.
    view = finder.findRequiredView(source, R.id.health_community_rl, "field 'mHealthCommunity'");
    target.mHealthCommunity = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.health_high_medical_rl, "field 'mHealthHighMedical'");
    target.mHealthHighMedical = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.health_record_rl, "field 'mHealthRecord'");
    target.mHealthRecord = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.health_vip_service_rl, "field 'mHealthVipService'");
    target.mHealthVipService = (RelativeLayout) view;
  }

  public static void reset(com.welnovo.fxhealth.health.HealthFragment target) {
    target.mHealthCommunity = null;
    target.mHealthHighMedical = null;
    target.mHealthRecord = null;
    target.mHealthVipService = null;
  }
}

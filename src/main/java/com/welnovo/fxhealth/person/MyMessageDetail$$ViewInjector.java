/*
 * Binds MyMessageDetail's three TextView fields. inject finds each required view by id in source
 * through finder, casts it and assigns it to the target, with the quoted field name used in the
 * failure message. reset nulls all three.
 */
package com.welnovo.fxhealth.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class MyMessageDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnovo.fxhealth.person.MyMessageDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(com.welnovo.fxhealth.person.MyMessageDetail target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}

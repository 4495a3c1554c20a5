/*
 * Binds the manager_my_record ExpandableListView to mMyRecord, failing through the finder if the
 * view is absent. reset clears that field again.
 */
package com.welnovo.fxhealth.manager;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ManagerMyRecordActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ManagerMyRecordActivity target, Object source)
  {
    View recordView = finder.findRequiredView(source, R.id.manager_my_record, "field 'mMyRecord'");
    target.mMyRecord = ((ExpandableListView)recordView);
  }

  public static void reset(ManagerMyRecordActivity target)
  {
    target.mMyRecord = null;
  }
}

/*
 * Binds the four RelativeLayout rows of ManagerFragment's layout to its fields and clears them
 * again. inject finds each id through the finder, which fails if the id is absent, and casts the
 * view. reset nulls the same fields.
 */
package com.welnovo.fxhealth.manager;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ManagerFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ManagerFragment target, Object source)
  {
    View orderView = finder.findRequiredView(source, R.id.manager_order_rl, "field 'mManagerOrder'");
    target.mManagerOrder = ((RelativeLayout)orderView);
    View serviceView = finder.findRequiredView(source, R.id.manager_warranty_service_rl, "field 'mManagerWarrantyService'");
    target.mManagerWarrantyService = ((RelativeLayout)serviceView);
    // The id ending in rl2 fills mManagerWarrantyBind, not a second service field, so the id and
    // field names differ here.
    View bindView = finder.findRequiredView(source, R.id.manager_warranty_service_rl2, "field 'mManagerWarrantyBind'");
    target.mManagerWarrantyBind = ((RelativeLayout)bindView);
    View warrantyView = finder.findRequiredView(source, R.id.manager_warranty_rl, "field 'mManagerWarranty'");
    target.mManagerWarranty = ((RelativeLayout)warrantyView);
  }

  public static void reset(ManagerFragment target)
  {
    target.mManagerOrder = null;
    target.mManagerWarrantyService = null;
    target.mManagerWarrantyBind = null;
    target.mManagerWarranty = null;
  }
}

/*
 * Binds the four views of InformationActivity's layout to its fields and clears them again. inject
 * looks up each id through the finder, which fails when that view is absent, and casts the view to
 * the field's widget type. reset nulls the same four fields, so the activity stops holding those
 * views.
 */
package com.welnovo.fxhealth.index.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class InformationActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, InformationActivity target, Object source)
  {
    View unionImageView = finder.findRequiredView(source, R.id.information_union_image, "field 'mInformationUnionImage'");
    target.mInformationUnionImage = ((ImageView)unionImageView);
    View businessView = finder.findRequiredView(source, R.id.information_business, "field 'mInformationBusiness'");
    target.mInformationBusiness = ((TextView)businessView);
    View unionView = finder.findRequiredView(source, R.id.information_union, "field 'mInformationUnion'");
    target.mInformationUnion = ((TextView)unionView);
    View businessImageView = finder.findRequiredView(source, R.id.information_business_image, "field 'mInformationBusinessImage'");
    target.mInformationBusinessImage = ((ImageView)businessImageView);
  }

  /**
   * Must name the same fields as inject, so any field added there needs a matching null here.
   */
  public static void reset(InformationActivity target)
  {
    target.mInformationUnionImage = null;
    target.mInformationBusiness = null;
    target.mInformationUnion = null;
    target.mInformationBusinessImage = null;
  }
}

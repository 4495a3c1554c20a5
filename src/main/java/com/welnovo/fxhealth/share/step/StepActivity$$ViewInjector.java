/*
 * Binds the view fields of StepActivity to the views in its layout and clears them again. inject
 * looks up each view by its resource id and casts it to the type of the matching field, so the
 * screen's handlers can use fields such as btn_start or tv_timer directly. reset sets every field
 * that inject binds back to null, so the screen no longer holds its views. inject has to run
 * before any code in StepActivity touches these fields.
 */
package com.welnovo.fxhealth.share.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

/**
 * Holds two static methods and no state, so each call works only on the target it is given.
 */
public class StepActivity$$ViewInjector {
  /**
   * Each lookup goes through the finder on source, and the string names the field in the error
   * raised when the id is absent, so a layout without one of these ids fails here rather than
   * later with a null field. Each cast must match the view's real class in the layout. Changing a
   * text view to an image view, for example, makes the cast throw. The order of lookups has no
   * effect.
   */
  public static void inject(ButterKnife.Finder finder, final StepActivity target, Object source) {
    View view;
    // Each pair of lines binds one field, and each id is used only once.
    view = finder.findRequiredView(source, R.id.step_time, "field 'step_time'");
    target.step_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_5, "field 'iv_star_5'");
    target.iv_star_5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_star_2'");
    target.iv_star_2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.step_hot, "field 'step_hot'");
    target.step_hot = (TextView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'btn_send'");
    target.btn_send = (TextView) view;
    view = finder.findRequiredView(source, R.id.suspended, "field 'btn_suspended'");
    target.btn_suspended = (TextView) view;
    view = finder.findRequiredView(source, R.id.stop, "field 'btn_stop'");
    target.btn_stop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.start_suspended, "field 'start_suspended'");
    target.start_suspended = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_8, "field 'iv_star_8'");
    target.iv_star_8 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_9, "field 'iv_star_9'");
    target.iv_star_9 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_star_1'");
    target.iv_star_1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.velocity, "field 'tv_velocity'");
    target.tv_velocity = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_star_3'");
    target.iv_star_3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.start, "field 'btn_start'");
    target.btn_start = (TextView) view;
    view = finder.findRequiredView(source, R.id.timer, "field 'tv_timer'");
    target.tv_timer = (TextView) view;
    view = finder.findRequiredView(source, R.id.step_distance, "field 'step_distance'");
    target.step_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.step_number, "field 'step_number'");
    target.step_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'tv_date'");
    target.tv_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'tv_distance'");
    target.tv_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.calories, "field 'tv_calories'");
    target.tv_calories = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_6, "field 'iv_star_6'");
    target.iv_star_6 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_10, "field 'iv_star_10'");
    target.iv_star_10 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.show_step, "field 'tv_show_step'");
    target.tv_show_step = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv_star_4'");
    target.iv_star_4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_7, "field 'iv_star_7'");
    target.iv_star_7 = (ImageView) view;
  }

  /**
   * Nulls the same 26 fields that inject sets, so adding a field means changing both methods.
   */
  public static void reset(StepActivity target) {
    target.step_time = null;
    target.iv_star_5 = null;
    target.iv_star_2 = null;
    target.step_hot = null;
    target.btn_send = null;
    target.btn_suspended = null;
    target.btn_stop = null;
    target.start_suspended = null;
    target.setting = null;
    target.iv_star_8 = null;
    target.iv_star_9 = null;
    target.iv_star_1 = null;
    target.tv_velocity = null;
    target.iv_star_3 = null;
    target.btn_start = null;
    target.tv_timer = null;
    target.step_distance = null;
    target.step_number = null;
    target.tv_date = null;
    target.tv_distance = null;
    target.tv_calories = null;
    target.iv_star_6 = null;
    target.iv_star_10 = null;
    target.tv_show_step = null;
    target.iv_star_4 = null;
    target.iv_star_7 = null;
  }
}

/*
 * Binds the listening-test activity's view fields to the views in its layout. `inject` looks up
 * each of the 16 ids through the ButterKnife finder, casts the result and stores it in the
 * matching field. `reset` clears those same fields. `inject` has to run after the layout exists,
 * and the activity must not touch these fields after `reset`.
 */
package com.welnovo.fxhealth.share.listening;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

public class ListeningTestActivity$$ViewInjector
{
    /**
     * The source is whatever the finder searches for views. Each lookup is required, so a missing
     * id fails at once, and the quoted text names the field in the failure message. Every cast
     * must match the field's declared type, or it throws a ClassCastException.
     */
    public static void inject(final ButterKnife.Finder finder, final ListeningTestActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.btn_03, "field 'btn_03'");
        target.btn_03 = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_listen_ag, "field 'mBtnListenAg'");
        target.mBtnListenAg = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_09, "field 'btn_09'");
        target.btn_09 = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_08, "field 'btn_08'");
        target.btn_08 = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_07, "field 'btn_07'");
        target.btn_07 = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_restart, "field 'mBtnRestart'");
        // `btn_restart` is stored as a TextView, unlike the play and answer controls, which are
        // Buttons.
        target.mBtnRestart = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay'");
        target.mBtnPlay = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_02, "field 'btn_02'");
        target.btn_02 = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_01, "field 'btn_01'");
        target.btn_01 = (Button) view;
        view = finder.findRequiredView(source, R.id.listen_error, "field 'listen_error'");
        target.listen_error = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_06, "field 'btn_06'");
        target.btn_06 = (Button) view;
        view = finder.findRequiredView(source, R.id.listen_result, "field 'listen_result'");
        target.listen_result = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_04, "field 'btn_04'");
        target.btn_04 = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_05, "field 'btn_05'");
        target.btn_05 = (Button) view;
        view = finder.findRequiredView(source, R.id.listen_sum, "field 'listen_sum'");
        target.listen_sum = (TextView) view;
        view = finder.findRequiredView(source, R.id.listen_success, "field 'listen_success'");
        target.listen_success = (TextView) view;
    }

    /**
     * Sets to null every field that `inject` assigned. After this call the activity's handlers
     * would hit null views.
     */
    public static void reset(ListeningTestActivity target)
    {
        target.btn_03 = null;
        target.mBtnListenAg = null;
        target.btn_09 = null;
        target.btn_08 = null;
        target.btn_07 = null;
        target.mBtnRestart = null;
        target.mBtnPlay = null;
        target.btn_02 = null;
        target.btn_01 = null;
        target.listen_error = null;
        target.btn_06 = null;
        target.listen_result = null;
        target.btn_04 = null;
        target.btn_05 = null;
        target.listen_sum = null;
        target.listen_success = null;
    }
}

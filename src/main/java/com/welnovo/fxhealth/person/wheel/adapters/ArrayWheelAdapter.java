/*
 * Supplies a wheel view with centred, 16sp black TextViews, one for each string in a fixed array.
 * getEmptyItem builds or reuses a TextView and resets its look, then getItem fills in the text at
 * the index, so blank and filled rows share one style. Registered DataSetObservers are kept in a
 * list.
 */
package com.welnovo.fxhealth.person.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字数组的滚轮适配器
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final String[] items;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Goes through getEmptyItem so that a recycled row is cleared and restyled before its text
        // is set. An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
        TextView tv = (TextView) getEmptyItem(convertView, parent);
        tv.setText(items[index]);
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a new TextView is made. Resetting
        // the text keeps a reused row from showing an old label.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setText("");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        return tv;
    }
}

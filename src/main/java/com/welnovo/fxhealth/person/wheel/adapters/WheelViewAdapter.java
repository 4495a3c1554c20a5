package com.welnovo.fxhealth.person.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout items adapter
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();
    /**
     * Gets a wheel item View.
     * 
     * @param index
     *            the item index or 0
     * @param convertView
     *            reuse existing view
     * @param parent
     *            view
     * @return the View or null
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer
     *            the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * 
     * @param observer
     *            the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get view when there are no any items
     * 
     * @param view
     *            to reuse
     * @param parent
     *            view
     */
    public View getEmptyItem(View view, ViewGroup parent);
}

/*
 * Shows the current user's saved collections in a grid. When the view is created, the user name is
 * read from XmlDB and passed with the argument 0 to CollectionOp.getCollections. The returned list
 * is handed to a MyCollectionAdapter that is bound to the grid.
 */
package com.welnovo.fxhealth.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.MyCollectionAdapter;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.ArrayList;
import java.util.List;

public class HealtToolFrag extends BaseFragmentV4{
    private MyCollectionAdapter adapter;
    GridView gridview;
    /**
     * This empty list is replaced in initView by the list CollectionOp returns.
     */
    private List<Collection> list =new ArrayList<>();


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_healt_tool, container,
                false);
    }

    @Override
    public void initView(View currentView) {
        gridview = (GridView)currentView.findViewById(R.id.grid_check_type);
        adapter = new MyCollectionAdapter(getActivity());
        // The default is null, so with no stored user name, null is passed on to getCollections.
        String userName =XmlDB.getInstance(fatherActivity).getKeyString("userName", null);
        list = new CollectionOp(getActivity()).getCollections(userName,0);
        // The adapter gets its rows before it is attached to the grid, so the first layout already
        // shows them.
        adapter.setList(list);
        gridview.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id ) {
            }

        });
    }

}

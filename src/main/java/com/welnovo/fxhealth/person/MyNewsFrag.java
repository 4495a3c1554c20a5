/*
 * Shows a list of MyNewBean rows. setContentView inflates the layout without attaching it to the
 * container. initView finds the ListView, fills the list with three beans built in a loop and
 * hands the list to a MyNewsAdapter. Nothing is loaded from elsewhere, and initData and
 * initListener do nothing.
 */
package com.welnovo.fxhealth.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.model.MyNewBean;
import com.welnovo.fxhealth.person.wheel.adapters.MyNewsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 我的消息
 */
public class MyNewsFrag extends BaseFragmentV4{

    private ListView listView;

    private MyNewsAdapter adapter;

    private List<MyNewBean> list = new ArrayList<MyNewBean>();

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_news, container, false);
        return view;
    }

    @Override
    public void initView(View currentView) {
        listView = (ListView) currentView.findViewById(R.id.news_listview);
        adapter = new MyNewsAdapter(getActivity());
        for (int i = 0 ; i < 3 ; i ++){
            // Each pass varies only the id, name and content suffixes, e.g. i = 0 gives "id10",
            // "name0" and "content0", and i = 2 gives "id12".
            MyNewBean bean = new MyNewBean("id1"+i, "imag", "name"+i, "2015-01-01", "content"+i);
            list.add(bean);
        }
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}

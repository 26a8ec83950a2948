/*
 * Shows the pickup rules passed as the "data" extra in a list through JSInfoAdapter, with two
 * fixed rows added, on the insurance screen's layout. The back button closes the screen.
 */
package com.quabetor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.adapter.JSInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送规则
 */
public class HHSJSInfoActivity extends BaseActivity {

    ListView listView;
    List<HHSServiceInfoBean> serviceList;
    JSInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceList = (List<HHSServiceInfoBean>) getIntent().getSerializableExtra("data");
        HHSServiceInfoBean regionLimit = new HHSServiceInfoBean();
        regionLimit.setpTitle("区域限制");
        // The list needs at least one item, since inserting at index 1 into an empty list throws.
        // Example: [A, B] becomes [A, 区域限制, B], then [A, 区域限制, 城市, B] after the next insert.
        serviceList.add(1, regionLimit);
        HHSServiceInfoBean city = new HHSServiceInfoBean();
        city.setpTitle("城市");
        List<String> ul = new ArrayList<>();
        ul.add("接送范围");
        // The city row carries a single bullet, 接送范围, as its list.
        city.setpUl(ul);
        serviceList.add(2, city);
        setContentView(R.layout.hhs_activity_bx_info);
        setTitleText("接送规则");
        getLeftButton().setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new JSInfoAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(serviceList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                goBack();
                break;
        }
    }
}

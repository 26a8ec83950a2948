/*
 * Shows the insurance terms passed as the "data" extra in a list through BXInfoAdapter; the back
 * button closes the screen.
 */
package com.quabetor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.adapter.BXInfoAdapter;

import java.util.List;

/**
 * 保险信息
 */
public class HHSBXInfoActivity extends BaseActivity {

    ListView listView;
    List<HHSServiceInfoBean> serviceList;
    BXInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an unchecked cast of the list AppointmentPZActivity sends, and the adapter gets
        // it as it came.
        serviceList = (List<HHSServiceInfoBean>) getIntent().getSerializableExtra("data");
        setContentView(R.layout.hhs_activity_bx_info);
        setTitleText("保险服务");
        getLeftButton().setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new BXInfoAdapter(this);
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

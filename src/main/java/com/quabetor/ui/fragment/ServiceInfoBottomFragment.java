/*
 * Shows one list of service info entries, as a single tab in PZDetailActivity. onAttach takes the
 * list from the arguments under "data", and onViewCreated, which runs after it, puts that list
 * into a ServiceInfoAdapter on the list view.
 */
package com.quabetor.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabetor.wapi.bean.HHSServiceInfoBean;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.ServiceInfoAdapter;
import com.ralvavan.user.fragment.BaseFragment;
import com.ralvavan.user.view.InScrollListView;

import java.util.List;

public class ServiceInfoBottomFragment extends BaseFragment {
    ServiceInfoAdapter adapter;
    InScrollListView listView;

    List<HHSServiceInfoBean> serviceInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hhs_fragment_service_info, container,false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be set before the fragment is attached; PZDetailActivity.initTabs sets
        // them on the tab items it builds.
        serviceInfos = (List<HHSServiceInfoBean>) getArguments().getSerializable("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (InScrollListView) view.findViewById(R.id.lv);
        adapter = new ServiceInfoAdapter(getContext());
        listView.setAdapter(adapter);
        // With no list, the adapter stays empty and the tab shows no rows.
        if (serviceInfos != null) {
            adapter.setData(serviceInfos);
        }
    }
}

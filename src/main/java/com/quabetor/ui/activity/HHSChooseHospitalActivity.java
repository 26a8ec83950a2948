/*
 * Lets the user pick a hospital for a service set and returns it as "hospitalBean" with RESULT_OK.
 * Start-up reads the city and area from DeviceConnectionManager and the set id from the intent. It
 * then loads the city's areas, checks the user's area and loads page 1 of its hospitals; scrolling
 * to the end adds later pages to the same list. Two popups filter by area and by grade, opened and
 * closed through HospitalHandler messages whose arg1 is the 0/1 tag of the header tapped. A
 * hospital found in the search screen (request 999) is passed back the same way.
 */
package com.quabetor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quabetor.task.LoadAreaTask;
import com.quabetor.task.QueryHospitalTask;
import com.quabetor.wapi.HHSLocalData;
import com.quabetor.wapi.bean.HHSHospitalBean;
import com.quabetor.wapi.bean.HHSPageBean;
import com.quabetor.wapi.bean.QueryHospitalBean;
import com.quabetor.wapi.bean.ServiceAreaBean;
import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.adapter.HospitalAdapter;
import com.ralvavan.user.adapter.ServiceAreaAdapter;
import com.ralvavan.user.data.DeviceConnectionManager;
import com.ralvavan.user.view.LinearLayoutManagerCompat;
import com.ralvavan.user.view.LoadMoreRecyclerView;
import com.ralvavan.user.view.LoadingListener;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.utils.ToastUtil;
import com.ralvavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
public class HHSChooseHospitalActivity extends BaseActivity implements LoadingListener {

    LoadMoreRecyclerView recyclerView;
    HospitalAdapter hospitalAdapter;
    ServiceAreaAdapter areaAdapter;
    ServiceAreaAdapter levelAdapter;
    /**
     * Created in the constructor on the main looper, so popup messages are handled on the UI
     * thread.
     */
    Handler handler;
    /**
     * The last page returned; its total page count is the bound onLoadMore checks.
     */
    HHSPageBean page = new HHSPageBean();
    /**
     * Every loaded page accumulates here, and positions from the adapter index into this list.
     */
    List<HHSHospitalBean> hospitals = new ArrayList<>();
    /**
     * One query object is reused for every page, so a field set for page 1 stays for later pages
     * unless it is overwritten.
     */
    QueryHospitalBean query = new QueryHospitalBean();
    List<ServiceAreaBean> areas;
    List<ServiceAreaBean> levels;
    PopupWindow areaPopup;
    PopupWindow levelPopup;

    RelativeLayout areaLayout;
    ImageView areaArrow;
    RelativeLayout levelLayout;
    ImageView levelArrow;

    LinearLayout headLayout;
    Dialog loadingDialog;

    /**
     * areaId is kept as text but must parse as an int when the areas arrive; a null levelCode
     * means no grade filter.
     */
    String cityId = null;
    String areaId = null;
    String setId = null;
    String levelCode = null;
    /**
     * The page last asked for: raised by onLoadMore and reset to 1 by loadFirstPage.
     */
    int pageNo = 1;
    /**
     * Positions of the checked area and grade, kept so the old check can be cleared before a new
     * one is set.
     */
    int selectedAreaIndex = 0;
    int selectedLevelIndex = 0;

    public HHSChooseHospitalActivity() {
        handler = new HospitalHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId = DeviceConnectionManager.getCityId();
        // Turned into text here; QueryHospitalCallback parses it back to find the matching area
        // id.
        areaId = "" + DeviceConnectionManager.getAreaId();
        setId = getIntent().getStringExtra("setId");
        setContentView(R.layout.hhs_activity_choose_hospital);
        initViews();
        loadAreas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popups and the dialog are closed here so none of their windows outlives the
        // activity.
        if (null != areaPopup && areaPopup.isShowing()) areaPopup.dismiss();
        if (null != levelPopup && levelPopup.isShowing()) levelPopup.dismiss();
        if (null != loadingDialog && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Message message;
        switch (v.getId()) {
            case R.id.btn_left:
                goBack();
                break;
            case R.id.btn_right:
                startActivityForResult(new Intent(this, HHSSearchHospitalActivity.class), 999);
                break;
            case R.id.rl_area:
                message = handler.obtainMessage();
                message.what = 1;
                // The tag reads 0 while the list is closed and 1 while it is open, so the same tap
                // opens or closes it.
                message.arg1 = Integer.parseInt("" + areaLayout.getTag());
                message.sendToTarget();
                break;
            case R.id.rl_level:
                message = handler.obtainMessage();
                message.what = 2;
                message.arg1 = Integer.parseInt("" + levelLayout.getTag());
                message.sendToTarget();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // The search screen replies with "data". It is resent under "hospitalBean", the key
            // the booking screen reads, and this screen closes as well.
            HHSHospitalBean bean = (HHSHospitalBean) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("hospitalBean", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void selectArea(int id) {
        // Does nothing before the areas load. The old check is cleared first; if no area has the
        // id, none stays checked and the index keeps its old value. Example: with index 0 checked
        // and id 12 at index 3, index 0 is cleared and index 3 is checked.
        if (null == areas || areas.size() == 0) return;
        areas.get(selectedAreaIndex).setCheck(false);
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getId() == id) {
                selectedAreaIndex = i;
                areas.get(i).setCheck(true);
                break;
            }
        }
    }

    private void selectLevel(int id) {
        // There is no empty guard here: the grades come from HHSLocalData in initViews, before any
        // tap can reach this method.
        levels.get(selectedLevelIndex).setCheck(false);
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).getId() == id) {
                selectedLevelIndex = i;
                levels.get(i).setCheck(true);
                break;
            }
        }
    }

    private void updateAreaArrow(boolean value) {
        // false means closed (tag 0, up arrow); true means open (tag 1, down arrow). The dismiss
        // listener calls this with false, so the tag follows every close, whatever caused it.
        if (!value) {
            areaLayout.setTag(0);
            areaArrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
        } else {
            areaLayout.setTag(1);
            areaArrow.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
        }
    }

    private void updateLevelArrow(boolean value) {
        if (!value) {
            levelLayout.setTag(0);
            levelArrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
        } else {
            levelLayout.setTag(1);
            levelArrow.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
        }
    }

    private void initViews() {
        setTitleText("选择医院");
        getLeftButton().setOnClickListener(this);
        showRightButton("搜索医院").setOnClickListener(this);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        // Both headers start at tag 0, which matches popups not yet shown.
        areaLayout.setTag(0);
        areaLayout.setOnClickListener(this);
        levelLayout = (RelativeLayout) findViewById(R.id.rl_level);
        levelLayout.setTag(0);
        levelLayout.setOnClickListener(this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);
        areaArrow = (ImageView) findViewById(R.id.iv_area_arrow);
        levelArrow = (ImageView) findViewById(R.id.iv_level_arrow);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        //hospitals
        hospitalAdapter = new HospitalAdapter(this);
        LinearLayoutManagerCompat layoutManagerCompat = new LinearLayoutManagerCompat(this);
        recyclerView.setLayoutManager(layoutManagerCompat);
        recyclerView.setAdapter(hospitalAdapter);
        // This activity is the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        recyclerView.setLoadingData(this);
        //区域
        areaAdapter = new ServiceAreaAdapter(this);
        areaPopup = DialogUtil.createListPopupWindow(this, areaAdapter, 365, new AreaSelectListener(this));
        areaPopup.setOnDismissListener(new AreaDismissListener(this));
        //医院等级
        levelAdapter = new ServiceAreaAdapter(this);
        // The grades are local, so this list is ready at once, unlike the areas, which arrive from
        // LoadAreaTask.
        levels = HHSLocalData.getHospitalLevels();
        levelAdapter.setData(levels);
        levelPopup = DialogUtil.createListPopupWindow(this, levelAdapter, 300, new LevelSelectListener(this));
        levelPopup.setOnDismissListener(new LevelDismissListener(this));

        hospitalAdapter.setOnItemClickListener(new HospitalItemListener(this));
    }

    private void loadHospitals(QueryHospitalBean queryHospitalBean) {
        // Created lazily. loadAreas normally creates the dialog first.
        if (null == loadingDialog) loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        QueryHospitalTask queryHospitalRequest = new QueryHospitalTask(queryHospitalBean);
        queryHospitalRequest.setListener(new HospitalLoadCallback(this));
        queryHospitalRequest.executeTask("");
    }

    private void loadAreas() {
        loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        // The area load is keyed by city and its callback goes on to the first hospital page. The
        // dialog shown here stays up until that page returns or the area load fails.
        LoadAreaTask request = new LoadAreaTask(cityId);
        request.setListener(new QueryHospitalCallback(this));
        request.executeTask("");
    }

    @Override
    public void onLoadMore() {
        // Stops at the last page. pageNo is raised before the request and lowered again by the
        // callback on failure, so the same page is asked for next time. Example: with 3 pages and
        // page 2 shown, this asks for page 3; on page 3 nothing happens.
        if (pageNo < page.getTotalPages()) {
            pageNo++;
            query.setCityId(cityId);
            query.setAreaId(areaId);
            query.setSetId(setId);
            query.setPageNo(pageNo);
            // Unlike loadFirstPage this never clears the level, so the grade that loadFirstPage
            // wrote stays in the shared query.
            if (null != levelCode) query.setLevel(levelCode);
            loadHospitals(query);
        }
    }

    /**
     * 1: the area list, 2: the grade list; arg1 0 opens it under the head (closing the other), 1
     * closes it.
     */
    static class HospitalHandler extends Handler {
        final HHSChooseHospitalActivity activity;

        HospitalHandler(HHSChooseHospitalActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 1 picks the area popup and any other value the grade popup. The other popup is
            // closed before opening, so only one list shows.
            PopupWindow popup = msg.what == 1 ? activity.areaPopup : activity.levelPopup;
            PopupWindow other = msg.what == 1 ? activity.levelPopup : activity.areaPopup;
            if (msg.arg1 == 0) {
                if (other.isShowing()) {
                    other.dismiss();
                }
                // Opening sets the header's tag to 1; closing goes through dismiss, whose listener
                // sets it back to 0.
                popup.showAsDropDown(activity.headLayout);
                if (msg.what == 1) {
                    activity.updateAreaArrow(true);
                } else {
                    activity.updateLevelArrow(true);
                }
            } else {
                popup.dismiss();
            }
        }
    }

    /** An area is chosen: its hospitals load from page 1. */
    static class AreaSelectListener implements AdapterView.OnItemClickListener {
        final HHSChooseHospitalActivity activity;

        AreaSelectListener(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The check moves before the adapter refresh so the list redraws with the new mark,
            // and areaId changes before loadFirstPage builds the query.
            activity.selectArea(activity.areas.get(position).getId());
            activity.areaAdapter.notifyDataSetChanged();
            activity.areaId = "" + activity.areas.get(position).getId();
            activity.areaPopup.dismiss();
            activity.loadFirstPage();
        }
    }

    /** A grade is chosen ("全部" is none): the hospitals load from page 1. */
    static class LevelSelectListener implements AdapterView.OnItemClickListener {
        final HHSChooseHospitalActivity activity;

        LevelSelectListener(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int level = activity.levels.get(position).getId();
            activity.selectLevel(level);
            activity.levelAdapter.notifyDataSetChanged();
            // Any grade id other than 0 goes as its text, so 3 becomes "3".
            activity.levelCode = level == 0 ? null : "" + level;
            activity.levelPopup.dismiss();
            activity.loadFirstPage();
        }
    }

    static class AreaDismissListener implements PopupWindow.OnDismissListener {
        final HHSChooseHospitalActivity activity;

        AreaDismissListener(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.updateAreaArrow(false);
        }
    }

    static class LevelDismissListener implements PopupWindow.OnDismissListener {
        final HHSChooseHospitalActivity activity;

        LevelDismissListener(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.updateLevelArrow(false);
        }
    }

    /** A hospital is chosen: it goes back to the booking. */
    static class HospitalItemListener implements HospitalAdapter.OnItemClickListener {
        final HHSChooseHospitalActivity activity;

        HospitalItemListener(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent();
            intent.putExtra("hospitalBean", activity.hospitals.get(position));
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    /** The city's areas are in (LoadAreaTask): the user's area is checked and its hospitals load. */
    static class QueryHospitalCallback implements TaskPostCallBack<List<ServiceAreaBean>> {
        final HHSChooseHospitalActivity activity;

        QueryHospitalCallback(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(List<ServiceAreaBean> areas) {
            // On failure the dialog closes and no hospitals load.
            if (areas == null) {
                activity.loadingDialog.dismiss();
                ToastUtil.show("区域加载失败");
                return;
            }
            activity.areas = areas;
            activity.areaAdapter.setData(areas);
            // The user's stored area is checked before the first page loads, so the list opens
            // already marked.
            activity.selectArea(Integer.parseInt(activity.areaId));
            activity.loadFirstPage();
        }
    }

    /** A page of hospitals is in: page 1 replaces the list, a later page is appended. */
    static class HospitalLoadCallback implements TaskPostCallBack<HHSPageBean> {
        final HHSChooseHospitalActivity activity;

        HospitalLoadCallback(HHSChooseHospitalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(HHSPageBean page) {
            // Closed on every reply, which also ends the dialog left up by the area load.
            activity.loadingDialog.dismiss();
            if (page == null) {
                ToastUtil.show("医院加载失败");
                // A failed later page gives back its page number; page 1 has nothing to go back
                // to.
                if (activity.pageNo > 1) {
                    activity.pageNo--;
                }
                return;
            }
            activity.page = page;
            // Page 1 replaces the list, so a new area or grade never mixes with old hospitals;
            // later pages are appended.
            if (activity.pageNo == 1) {
                activity.hospitals.clear();
            }
            activity.hospitals.addAll(page.getList());
            activity.hospitalAdapter.setData(activity.hospitals);
        }
    }

    /** The hospitals of the area and grade chosen, from page 1. */
    final void loadFirstPage() {
        // Resets to page 1 and writes every filter into the shared query, a null grade included,
        // so an older grade never carries over.
        pageNo = 1;
        query.setCityId(cityId);
        query.setAreaId(areaId);
        query.setSetId(setId);
        query.setPageNo(pageNo);
        query.setLevel(levelCode);
        loadHospitals(query);
    }
}

/*
 * Shows the knowledge base as tabs, one for each category fetched from the server. onCreate lays
 * out the screen and calls loadCategories, which shows a loading dialog and runs a
 * KnowledgeCategoryTask. The task's CategoryLoadCallback dismisses the dialog. On a null result it
 * shows a toast; otherwise buildFragmentItems fills fragmentItems and showTabContent hands that
 * list to a FragmentTabContent placed in fl_knowledge. The back button and the video button each
 * use a small static listener that holds the activity.
 */
package com.ralvavan.user.activity.knowledge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.jdmedia.JdMediaHomeActivity;
import com.ralvavan.user.fragment.item.FragmentItemBean;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.fragment.item.KnowledgeFragmentItem;
import com.ralvavan.user.task.KnowledgeCategoryTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.KnowledgeCategoryBean;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 知识库
 */
public class KnowledegListActivity1 extends BaseActivity {

    ImageButton jdMediaButton= null;

    /**
     * Tab descriptions built by buildFragmentItems and read by showTabContent. The list is only
     * appended to here, so a second successful load would add its categories after the first ones.
     */
    ArrayList<FragmentItemBean> fragmentItems=new ArrayList<>();

    /**
     * Assigned in loadCategories before the task starts, so CategoryLoadCallback can dismiss it
     * without a null check.
     */
    Dialog loadingDialog=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_knowledge);
        loadCategories();
        setTitle("知识库");
        com.blunderer.materialdesignlibrary.f.a_2.a(this, getResources().getColor(R.color.default_titlebar_dark));
        jdMediaButton = (ImageButton) findViewById(R.id.btn_jdmedia);
        setLeftButtonText("返回");
        getLeftButton().setOnClickListener(
                new BackClickListener(this));

        jdMediaButton.setOnClickListener(
                new JdMediaClickListener(this));
    }

    /**
     * Each category becomes one FragmentItemBean holding a fresh KnowledgeFragmentItem, with the
     * category name as the tab title and a Bundle whose "id" is the category id. For example,
     * categories [{id 3, "A"}, {id 7, "B"}] give two tabs titled A and B carrying ids 3 and 7, in
     * list order.
     */
    private void buildFragmentItems(ArrayList<KnowledgeCategoryBean> items){
        for(int i=0;i<items.size();i++){
            KnowledgeFragmentItem fragment = new KnowledgeFragmentItem();

            FragmentItemBean item=new FragmentItemBean();
            Bundle bd=new Bundle();
            bd.putInt("id",items.get(i).getId());
            item.setBundle(bd);
            item.setTitle(items.get(i).getName());
            item.setFragment(fragment);
            fragmentItems.add(item);

        }
    }

    final void showTabContent() {
        FragmentTabContent tabFragment=new FragmentTabContent();
        Bundle bundle=new Bundle();
        // The whole list travels as one Serializable under "list", the key FragmentTabContent is
        // given here.
        bundle.putSerializable("list",fragmentItems);
        tabFragment.setArguments(bundle);
        // replace rather than add, so a later call swaps out whatever tab fragment already sits in
        // fl_knowledge instead of stacking another on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_knowledge,tabFragment).commit();
    }

    private void loadCategories() {
        loadingDialog = DialogUtil.createLoadingDialogWithMessage(this, getString(R.string.basic_loading));
        loadingDialog.show();
        KnowledgeCategoryTask task=new KnowledgeCategoryTask();
        task.setCallback(new CategoryLoadCallback(this));
        task.executeTask(new String[]{""});
    }

    /**
     * The categories arrived: one tab each. Null means the request failed.
     */
    static class CategoryLoadCallback implements TaskPostCallBack<ArrayList<KnowledgeCategoryBean>> {
        final KnowledegListActivity1 activity;

        CategoryLoadCallback(KnowledegListActivity1 activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(ArrayList<KnowledgeCategoryBean> categories) {
            // Dismissed before the null check, so the dialog goes away on failure as well as on
            // success.
            activity.loadingDialog.dismiss();
            if (categories == null) {
                ToastUtil.show("加载失败");
                return;
            }
            activity.buildFragmentItems(categories);
            activity.showTabContent();
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final KnowledegListActivity1 activity;

        BackClickListener(KnowledegListActivity1 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Leaving is handed to goBack, inherited from BaseActivity, rather than calling finish
            // here.
            activity.goBack();
        }
    }

    /** Opens the video home. */
    static class JdMediaClickListener implements View.OnClickListener {
        final KnowledegListActivity1 activity;

        JdMediaClickListener(KnowledegListActivity1 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, JdMediaHomeActivity.class));
        }
    }
}

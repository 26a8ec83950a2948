package com.ralvavan.user.activity.knowledge;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageButton;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.fragment.item.FragmentItemBean;
import com.ralvavan.user.fragment.item.FragmentTabContent;
import com.ralvavan.user.fragment.item.KnowledgeFragmentItem;
import com.ralvavan.user.task.KnowledgeCategoryTask;
import com.ralvavan.user.wapi.bean.KnowledgeCategoryBean;
import com.ralvavan.utils.DialogUtil;

import java.util.ArrayList;

/**
 * 知识库
 */
public class KnowledegListActivity1 extends BaseActivity {

    ImageButton jdMediaButton= null;

    ArrayList<FragmentItemBean> fragmentItems=new ArrayList<>();

    Dialog loadingDialog=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_knowledge);
        // Loading starts before the title bar is set up. The dialog is shown at once, and the tabs
        // appear only when CategoryLoadCallback answers.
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
     * Adds one tab per category, in list order, and each tab's fragment receives the category id
     * under "id". Items are appended to fragmentItems, which is never cleared here, so a second
     * call adds tabs after the first set. An empty list adds nothing.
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

    /**
     * Hands over the whole tab list as a Serializable under "list". buildFragmentItems must have
     * run first, or no category tabs are shown.
     */
    final void showTabContent() {
        FragmentTabContent tabFragment=new FragmentTabContent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("list",fragmentItems);
        tabFragment.g(bundle);
        getSupportFragmentManager().a().b(R.id.fl_knowledge,tabFragment).a();
    }

    private void loadCategories() {
        loadingDialog = DialogUtil.createLoadingDialogWithMessage(this, getString(R.string.basic_loading));
        loadingDialog.show();
        KnowledgeCategoryTask task=new KnowledgeCategoryTask();
        task.setCallback(new CategoryLoadCallback(this));
        task.executeTask(new String[]{""});
    }
}

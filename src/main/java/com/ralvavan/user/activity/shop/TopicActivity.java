/*
 * Shows a topic page: a list of service cards fetched as JSON from a CMS address, with a picture
 * below the list. onCreate reads the "url" extra, initViews builds the list with its footer and
 * adapter, and loadTopicData shows a loading dialog and starts an HttpRequestTask.
 * TopicLoadCallback parses the response into the activity's subtitle, description and serviceCards
 * fields, then sends message 1 or 0 to TopicHandler. The handler dismisses the dialog and either
 * fills the screen or shows a toast. Tapping a card opens GoodsDetailActivity with that card's
 * product id.
 */
package com.ralvavan.user.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvavan.user.R;
import com.ralvavan.user.activity.BaseActivity;
import com.ralvavan.user.activity.shop.adapter.ServiceCardAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.task.HttpRequestTask;
import com.ralvavan.user.task.TaskPostCallBack;
import com.ralvavan.user.wapi.bean.ServiceCardBean;
import com.ralvavan.utils.DialogUtil;
import com.ralvavan.utils.ToastUtil;

import java.util.ArrayList;

public class TopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    LinearLayout footerView;
    ServiceCardAdapter adapter;
    /**
     * Replaced as a whole by TopicLoadCallback rather than filled in place. The adapter only sees
     * the new list once TopicHandler passes it on through setCards.
     */
    ArrayList<ServiceCardBean> serviceCards=new ArrayList<>();

    String url="";
    String subtitle="";
    String description="";

    /**
     * Created as the activity is constructed, so this Handler is bound to that thread's looper.
     * handleMessage therefore runs on the thread that may touch the views.
     */
    Handler handler=new TopicHandler(this);

    Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        url=getIntent().getStringExtra("url");
        initViews();
        loadTopicData();
    }

    private void initViews(){
        com.blunderer.materialdesignlibrary.f.a_2.a(this, getResources().getColor(R.color.default_titlebar_dark));
        // Inflated with no parent. TopicHandler later takes its child at index 0 as a
        // SimpleDraweeView, so the layout must keep that view first.
        footerView=(LinearLayout)getLayoutInflater().inflate(R.layout.layout_simpledraweeview,null);
        setLeftButtonText("返回");
        getLeftButton().setOnClickListener(this);
        listView=(ListView)findViewById(R.id.listView);
        // Added before setAdapter, which older Android versions require for footers. Passing false
        // for isSelectable stops the footer from being clicked as an item.
        listView.addFooterView(footerView,null,false);
        adapter=new ServiceCardAdapter(this);
        listView.setAdapter(adapter);
        // The activity itself handles item clicks, in onItemClick.
        listView.setOnItemClickListener(this);
    }

    private void loadTopicData(){
        loadingDialog= DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        HttpRequestTask task=new HttpRequestTask("http://cms.example:3000/"+url);
        task.setCallback(new TopicLoadCallback(this));
        task.executeTask(new String[]{""});
    }

    @Override
    public void onClick(View v) {
        // Only the left button, registered in initViews, is handled; any other id falls through
        // and does nothing.
        switch (v.getId()){
            case R.id.btn_left:
                closeActivity();
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, which the ListView wraps because of the
        // footer, so the position maps correctly onto the card list.
        ServiceCardBean bean=(ServiceCardBean)parent.getAdapter().getItem(position);
        Intent intent=new Intent(this,GoodsDetailActivity.class);
        intent.putExtra("productId",bean.getProductId());
        startActivity(intent);
    }

    /**
     * Reads the topic off the task: its cards ("list"), its subtitle and its description, the
     * address of the picture under the cards. Null means the request failed.
     */
    static class TopicLoadCallback implements TaskPostCallBack<String> {
        final TopicActivity activity;

        TopicLoadCallback(TopicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFinish(String result) {
            // On success the three fields are written before the message is sent, so TopicHandler
            // reads values that are already complete.
            if (result != null) {
                JsonObject topic = JsonParser.parseString(result).getAsJsonObject();
                activity.subtitle = topic.get("subtitle").getAsString();
                activity.description = topic.get("description").getAsString();
                activity.serviceCards = new Gson().fromJson(topic.get("list"),
                        new TypeToken<ArrayList<ServiceCardBean>>() {}.getType());
            }
            // Message 1 means success and 0 means failure. Routing the result through the handler
            // moves all view work onto the handler's thread.
            activity.handler.sendEmptyMessage(result == null ? 0 : 1);
        }
    }

    /**
     * 1: shows the cards, the subtitle as the title and the description's picture as the footer;
     * 0: a toast. The loading dialog goes either way.
     */
    static class TopicHandler extends Handler {
        final TopicActivity activity;

        TopicHandler(TopicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the branch, so the dialog closes on both outcomes.
            activity.loadingDialog.dismiss();
            if (msg.what == 0) {
                ToastUtil.show("加载失败");
                return;
            }
            // setCards receives whatever list the callback stored; with no successful response it
            // is still the empty initial list.
            activity.adapter.setCards(activity.serviceCards);
            activity.setTitleText(activity.subtitle);
            ((SimpleDraweeView) activity.footerView.getChildAt(0)).setImageURI(Uri.parse(activity.description));
        }
    }
}

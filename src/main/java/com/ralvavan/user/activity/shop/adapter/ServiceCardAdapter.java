package com.ralvavan.user.activity.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.ServiceCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a topic's service cards: picture, title, text and price after discount.
 */
public class ServiceCardAdapter extends BaseAdapter {
	private final Context context;
	private List<ServiceCardBean> cards = new ArrayList<ServiceCardBean>();

	public ServiceCardAdapter(Context context) {
		this.context = context;
	}

	public void setCards(List<ServiceCardBean> cards) {
		this.cards = new ArrayList<ServiceCardBean>(cards);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public ServiceCardBean getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_card, parent, false);
		}
		ServiceCardBean card = cards.get(position);
		((SimpleDraweeView) convertView.findViewById(R.id.sdv_image)).setImageURI(Uri.parse(card.getImage()));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(card.getTitle());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(card.getMsg());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + card.getDiscountPrice());
		return convertView;
	}
}

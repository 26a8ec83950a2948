/*
 * Binds each ServiceCardBean into an item_service_card row: picture through Fresco's
 * SimpleDraweeView, title, message, and the discounted price after "¥". The ask package's
 * ServiceCardAdapter extends this class to show the same rows.
 */
package com.ralvavan.user.activity.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.adapter.RowAdapter;
import com.ralvavan.user.wapi.bean.ServiceCardBean;

import java.util.List;

/**
 * Rows of a topic's service cards: picture, title, text and price after discount.
 */
public class ServiceCardAdapter extends RowAdapter<ServiceCardBean> {

	public ServiceCardAdapter(Context context) {
		super(context, R.layout.item_service_card);
	}

	/**
	 * Forwards the cards to RowAdapter's setData.
	 */
	public void setCards(List<ServiceCardBean> cards) {
		setData(cards);
	}

	/**
	 * The price is concatenated, not formatted, so a double 9.9 shows as "¥9.9", whereas
	 * ProductAdapter would show "¥9.90".
	 */
	@Override
	protected void bind(View row, ServiceCardBean card) {
		((SimpleDraweeView) row.findViewById(R.id.sdv_image)).setImageURI(Uri.parse(card.getImage()));
		((TextView) row.findViewById(R.id.tv_title)).setText(card.getTitle());
		((TextView) row.findViewById(R.id.tv_msg)).setText(card.getMsg());
		((TextView) row.findViewById(R.id.tv_price)).setText("¥" + card.getDiscountPrice());
	}
}

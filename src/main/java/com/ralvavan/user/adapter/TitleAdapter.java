/*
 * Shows banner beans as product-layout rows, each with an icon loaded from the bean's icon address
 * and the bean's title. SubTitleAdapter reuses these rows with the icon hidden.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvavan.user.R;
import com.ralvavan.user.wapi.bean.BannerBean;

/**
 * Rows of a home title list: icon and title.
 */
public class TitleAdapter extends RowAdapter<BannerBean> {

	public TitleAdapter(Context context) {
		// The product layout must contain both the sdv_image and tv_title views that bind fills.
		super(context, R.layout.item_product);
	}

	@Override
	protected void bind(View row, BannerBean item) {
		SimpleDraweeView icon = (SimpleDraweeView) row.findViewById(R.id.sdv_image);
		if (item.getIcon() != null) {
			icon.setImageURI(Uri.parse(item.getIcon()));
		}
		((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
	}
}

/*
 * Fetches the shop's banner addresses as a list of strings; a failure hands on null.
 */
package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The shop's banner image addresses.
 */
public class ShopDataTask extends AsyncRequestTask<ArrayList<String>> {

	public ShopDataTask() {
		super(CMS_SERVER + "shop/banners", new TypeToken<ArrayList<String>>() {}.getType());
	}
}

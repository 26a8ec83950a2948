/*
 * Describes a purchasable service card: a message, a product id, a title, footer text, a type and
 * an image, plus a price and a discount kept as strings, a required quantity and the item count.
 * getDiscountPrice is its only logic; it applies the discount once itemCount reaches quantity.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ServiceCardBean implements Serializable {
	private String msg;
	private int productId;
	private String title;
	private String foot;
    private String type;
    private String discount;

	/**
	 * 价格和限制次数
	 */
	private int itemCount;
	private String quantity;
	private String price;
	private String image;

	public int getItemCount() {
		return itemCount;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getProductId() {
		return this.productId;
	}

	public String getFoot() {
		return this.foot;
	}

	public String getTitle() {
		return this.title;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFoot(String foot) {
		this.foot = foot;
	}

	public String  getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 获取折扣后的价格
	 */
	public String getDiscountPrice(){
		String temp;
		// A null quantity becomes -1, so any item count of zero or more gets the discount.
		// Quantity, price and discount must parse as numbers; non-numeric text throws
		// NumberFormatException.
		if(itemCount >= Integer.parseInt(quantity==null? "-1": quantity)){
			float priceValue = Float.parseFloat(price);
			// Discount is a percentage. Price 100 with discount 85 gives 100 × 0.85, which is
			// rounded half up to 2 places; doubleValue then prints it as 85.0, dropping the
			// trailing zero.
			Float rate = Float.parseFloat(discount)/100;
			BigDecimal priceDecimal = BigDecimal.valueOf(priceValue);
			BigDecimal rateDecimal = new BigDecimal(rate);
					temp = priceDecimal.multiply(rateDecimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
		}else{
			// Below the threshold the raw price string is returned unchanged.
			temp = price;
		}
		return temp;
	}

}

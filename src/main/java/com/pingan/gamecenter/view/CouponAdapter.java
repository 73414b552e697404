/*
 * Spinner adapter over a coupon list that shows each coupon's title in Android's stock spinner
 * layouts, one for the closed spinner and one for the drop-down rows. setCoupons stores the given
 * list by reference and notifies observers so the spinner redraws. Every lookup goes by position
 * into that list.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.gamecenter.data.Coupon;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.util.CollectionUtil;

import java.util.List;

class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<Coupon> coupons;

    public CouponAdapter(Context context_) {
	this.context = context_;
    }

    public Coupon getCoupon(int position) {
	return coupons.get(position);
    }

    public void setCoupons(List<Coupon> couponList_) {
	this.coupons = couponList_;
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	// A null or empty list counts as zero items, so the spinner can hold this adapter before
	// setCoupons ever runs without any item being looked up.
	return !CollectionUtil.isEmpty(coupons) ? coupons.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = LayoutInflater.from(context).inflate(
		    android.R.layout.simple_spinner_dropdown_item, parent, false);
	}
	Coupon coupon = getCoupon(position);
	((TextView) convertView.findViewById(android.R.id.text1)).setText(coupon.getTitle());
	return convertView;
    }

    @Override
    public Object getItem(int position) {
	return getCoupon(position);
    }

    @Override
    public long getItemId(int position) {
	// The position doubles as the id, so an id refers to a coupon only until the list is replaced.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = LayoutInflater.from(context).inflate(
		    android.R.layout.simple_spinner_item, parent, false);
	}
	TextView textView = convertView.findViewById(android.R.id.text1);
	textView.setText(coupons.get(position).getTitle());
	// Only the closed view gets the dark gray text colour; the drop-down rows keep the layout's
	// default colour.
	textView.setTextColor(ViewFactory.COLOR_DARK_GRAY);
	return convertView;
    }

}

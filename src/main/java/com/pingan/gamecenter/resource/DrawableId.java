/*
 * Each constant names a drawable by its own identifier: the constructor copies name() so getName
 * returns it, and getType reports the drawable type, letting the framework find the resource by
 * that name.
 */
package com.pingan.gamecenter.resource;

import com.pingan.jkframe.resource.ResourceId;
import com.pingan.jkframe.resource.ResourceType;

/**
 * Res.drawable对应的资源ID的封装。
 *
 */
public enum DrawableId implements ResourceId {
    item_bg,
    checkbox_off,
    checkbox_on,
    button_orange_bg,
    button_triangle,
    /**
     * Constant names must match the resource names exactly, spelling included, because the name
     * string is used as is; renaming a constant changes which resource is looked up.
     */
    botton_charge_normal,
    app_bg,
    item_bg_bottom,
    tab_selected,
    tab_normal,
    spinner_bg,
    edittext_bg,
    paymode_text_bg,
    pay_mode_alipay_bg,
    pay_mode_sms_bg,
    button_bg,
    button_thirdparty_back,
    button_thirdparty_home,
    button_thirdparty_reload,
    success,
    fail,
    sms_pay_explaint,
    telephone_number_bg,
    sms_pay_submit_left_bg,
    sms_pay_submit_right_bg,
    botton_charge_selected,
    button_back_bg,
    telephone_number_icon,
    button_smspaysend_right_bg,
    button_smspaysend_left_bg,
    recharge_explaint;
    
    private String resName;
    
    /**
     * Example: tab_selected stores and returns "tab_selected".
     */
    private DrawableId() {
	resName = name();
    }
    
    @Override
    public String getName() {
	return resName;
    }
    
    @Override
    public ResourceType getType() {
	return ResourceType.drawable;
    }
}

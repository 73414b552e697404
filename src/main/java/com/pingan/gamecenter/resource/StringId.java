/*
 * Names the SDK's string resources as enum constants. Each constant's name is the resource name
 * and getType reports the string type, so a ResourceId lookup resolves it by name at run time
 * instead of through a generated R class. Renaming a constant changes which resource it looks up,
 * and a constant with no matching string resource is not caught at compile time.
 */
package com.pingan.gamecenter.resource;

import com.pingan.jkframe.resource.ResourceId;
import com.pingan.jkframe.resource.ResourceType;

/**
 * Res.string对应的资源ID的封装，由StringResources按名称查找。
 *
 */
public enum StringId implements ResourceId {
    /**
     * Constant names must match the string resource names exactly, spelling included, as with
     * pay_amonut and err_money_longth.
     */
    agree,
    alipay_order_subject,
    amount,
    back_game,
    cancel,
    confirm_password,
    confirm_password_error,
    count_down,
    err_amount,
    err_money_longth,
    err_page,
    err_sum,
    error_invalid_phone,
    error_net_error,
    error_sdcard_error,
    error_sms_pay_invalid_phone,
    error_sms_pay_right_phone,
    exchange,
    exchange_currency_amount,
    exchange_currency_name,
    exchange_fee,
    exchange_fee_value,
    exchange_sure,
    exchange_wlt_amount,
    exchange_wlt_credits,
    exchange_wlt_username,
    exit_confirm,
    get_sms_validate_code,
    input_password,
    input_password_again,
    input_phone_number,
    input_sms_validate_code,
    input_user_name,
    input_validate_code,
    login,
    money,
    order_cost,
    order_cost_explaint,
    password,
    password_confirm,
    pay,
    pay_account,
    pay_alipay,
    pay_amonut,
    pay_balance,
    pay_balance_info,
    pay_discount_coupon,
    pay_discount_info,
    pay_item_name,
    pay_mode_sms_title,
    pay_order_info,
    pay_payment_mode,
    pay_sure,
    pay_wanlitong_credits_info,
    pay_wlt_credits,
    phone_number,
    rate,
    read_wanlitong_rule,
    recharge_amount,
    recharge_by_alipay,
    recharge_center,
    register,
    register_now_or_no,
    registered_phone,
    registration,
    registration_success,
    reminder,
    result_fail_exchange,
    result_fail_exchange_content,
    result_fail_pay,
    result_fail_pay_content,
    result_success_exchange,
    result_success_exchange_content,
    result_success_pay,
    result_success_pay_content,
    retry,
    send_sms,
    send_sms_dx_introducet,
    send_sms_explaint,
    send_sms_lt_introducet,
    send_sms_ok,
    send_sms_yd_introducet,
    sms_pay_explaint,
    sms_pay_finished,
    sms_pay_send_submit,
    sms_send_error,
    sms_sending,
    sms_validate_code,
    submit_order,
    take_out_telephone_charge,
    take_out_telephone_charge_explaint,
    telephone_number,
    total_fee,
    user_name,
    validate_code,
    validate_code_hint,
    wanlitong_login,
    wanlitong_password,
    wanlitong_registration_rule,
    wanlitong_rule_tips,
    wanlitong_user_name,
    yizhangtong_login,
    yizhangtong_password,
    yizhangtong_user_name;
    
    /**
     * A cached copy of name(), set once in the constructor.
     */
    private String resName;
    
    /**
     * Runs once per constant when the class loads; name() is already available here.
     */
    private StringId() {
	resName = name();
    }
    
    @Override
    public String getName() {
	return resName;
    }
    
    @Override
    public ResourceType getType() {
	return ResourceType.string;
    }
}

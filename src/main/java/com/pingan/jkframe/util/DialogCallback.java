package com.pingan.jkframe.util;

/**
 * @ClassName DialogCallback
 * @Description 弹出框事件
 * 
 */
public interface DialogCallback {

    /** 确认事件接口方法 */
    public void onPositive();

    /** 取消事件接口方法 */
    public void onNegative();
}

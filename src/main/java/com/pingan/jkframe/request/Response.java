/*
 * Abstract and empty; subclasses add their own fields and are Serializable through this class.
 */
package com.pingan.jkframe.request;

import java.io.Serializable;

/**
 * 响应数据的父类。ResponseGson 通过 _TYPE 字段选择具体的子类。
 */
public abstract class Response implements Serializable {

	private static final long serialVersionUID = 1L;
}

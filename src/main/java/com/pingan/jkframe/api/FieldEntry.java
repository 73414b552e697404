/*
 * One named string value gathered from a Request, tagged with the annotation class it came from.
 * ApiClient uses that tag to route the value to the query, path, form or file parts. Equality and
 * hashing compare the toString text, which covers type, name and value. Ordering compares names
 * only.
 */
package com.pingan.jkframe.api;

import java.io.Serializable;

import org.apache.http.NameValuePair;

/**
 * field as parameter or header. implements of NameValuePair.
 * @see NameValuePair
 */
public class FieldEntry implements Serializable, Comparable<FieldEntry>, NameValuePair  {

	private static final long serialVersionUID = 1L;
	
	private final Class<?> fieldType; //RequestParam.class, RequestHeader.class or FileParam.class
	private String name;
	private String value;
	
	public FieldEntry(Class<?> fieldType) {
		this.fieldType = fieldType;
	}
	
	/**
	 * A null name on either side throws NullPointerException. Two entries can compare as 0 yet be
	 * unequal when their types or values differ.
	 */
	public int compareTo(FieldEntry o) {
		return this.name.compareTo(o.name);
	}

	@Override
	public boolean equals(Object obj) {
		// The classes must match exactly, so a subclass instance never equals a plain FieldEntry.
		if (obj == null || !this.getClass().equals(obj.getClass()))
			return false;
		return this.toString().equals(obj.toString());
	}
	
	public Class<?> getFieldType() {
		return fieldType;
	}

	public String getName() {
		return name;
	}
	
	public String getValue() {
		return value;
	}
	
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Feeds equals and hashCode, so changing these labels or the fields they include changes
	 * equality.
	 */
	@Override
	public String toString() {
		return com.google.common.base.MoreObjects.toStringHelper(this)
				.add("filedType", this.fieldType)
				.add("name", this.name)
				.add("value", this.value).toString();
	}
}

/*
 * Immutable row of the area table. sn, name and parentSn are set once by the constructor and are
 * read only through getters.
 */
package com.cyrelin.wisdombookstore.common.db.entity;

/**
 * 地区表area的一行
 */
public class Area {
	private int sn;
	private String name;
	private int parentSn;

	public Area(int sn, String name, int parentSn) {
		this.sn = sn;
		this.name = name;
		this.parentSn = parentSn;
	}

	public int getSn() {
		return sn;
	}

	public String getName() {
		return name;
	}

	public int getParentSn() {
		return parentSn;
	}
}

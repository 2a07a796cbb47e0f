/*
 * Immutable row of the search history table. id, name and time are fixed at construction and
 * exposed by getters.
 */
package com.cyrelin.wisdombookstore.common.db.entity;

/**
 * 搜索历史表search的一行
 */
public class Search {
	private int id;
	private String name;
	private long time;

	public Search(int id, String name, long time) {
		this.id = id;
		this.name = name;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}
}

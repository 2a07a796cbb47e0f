/*
 * Holds an id and a name that cannot change after construction; being Serializable lets a list of
 * them travel in an Intent extra.
 */
package com.cyrelin.wisdombookstore.module.member.address.entity;

import java.io.Serializable;

/**
 * 选中的一级地区，选择地区页以 ArrayList 返回
 */
public class Area implements Serializable {
    private int id;
    private String name;

    public Area(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

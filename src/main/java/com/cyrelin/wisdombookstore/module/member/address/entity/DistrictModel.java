/*
 * Leaf of the region tree: an id and a name, fixed at construction, with no children.
 */
package com.cyrelin.wisdombookstore.module.member.address.entity;

/**
 * 区县
 */
public class DistrictModel {
    private int id;
    private String name;

    public DistrictModel(int id, String name) {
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

/*
 * Top node of the region tree, holding an id, a name and the provinces beneath it. The province
 * list starts empty, and the getter returns that same list, so callers fill it in place.
 */
package com.cyrelin.wisdombookstore.module.member.address.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地区的最上一级（省之上），名称会拼在地址最前面
 */
public class AreaModel {
    private int id;
    private String name;
    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    public AreaModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }
}

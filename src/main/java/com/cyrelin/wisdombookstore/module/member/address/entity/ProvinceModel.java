/*
 * Province node with an id, a name and its cities. The city list starts empty, and the getter
 * returns that same list for callers to fill.
 */
package com.cyrelin.wisdombookstore.module.member.address.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省
 */
public class ProvinceModel {
    private int id;
    private String name;
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}

/*
 * City node with an id, a name and its districts. The district list starts empty, and the getter
 * returns that same list, so adding to it changes the city.
 */
package com.cyrelin.wisdombookstore.module.member.address.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市，没有区县时列表为空
 */
public class CityModel {
    private int id;
    private String name;
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}

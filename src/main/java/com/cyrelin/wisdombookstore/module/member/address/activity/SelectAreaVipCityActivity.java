/*
 * Lets the user pick a province, city and district through three nested lists loaded from local
 * XML, and returns the chosen path to the caller. initData fills the first list with provinces.
 * Each click handler appends the pick to returnAreas, builds the child entries from the matching
 * model and shows the next list. The size of returnAreas tells each handler which level has been
 * reached. A pick with no children, or a district pick, ends the flow: the path goes back under
 * "areas" with result code 2.
 */
package com.cyrelin.wisdombookstore.module.member.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.module.member.address.PinyinComparator;
import com.cyrelin.wisdombookstore.module.member.address.adapter.SelectAreaAdapter;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;
import com.cyrelin.wisdombookstore.module.member.address.entity.AreaModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.CityModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.DistrictModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.ProvinceModel;
import com.cyrelin.wisdombookstore.module.member.address.service.XmlVipCityUtils;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.HttpListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市表，一共3级联动
 */

public class SelectAreaVipCityActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * One list per level; setVistion makes one visible at a time.
     */
    private ListView lv_area, lv_areas, lv_areass;
    private SelectAreaAdapter selectAreaAdapter;
    private AreaModel areaModel;
    private PinyinComparator pinyinComparator;
    private List<ProvinceModel> currentProvinceList;
    private List<CityModel> currentCityList;
    private List<DistrictModel> districtList;
    private int positions;
    /**
     * Entries shown in each list; provinces is filled once in initData, and citys and countys once
     * each, since the size checks admit one pick per level.
     */
    private List<Area> provinces = new ArrayList<Area>();
    private List<Area> citys = new ArrayList<Area>();
    private List<Area> countys = new ArrayList<Area>();
    /**
     * Picked entries in level order; their count guards each handler and decides when the path is
     * complete.
     */
    private List<Area> returnAreas = new ArrayList<Area>();
    /**
     * Set to 1 on each pick and to 0 when the picked entry has no children.
     */
    private int index = 0;
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_area_select_activity_layout);
        initView();
        initData();
    }

    /**
     * Each argument is a View visibility constant for the first, second and third list.
     */
    private void setVistion(int a, int ass, int asss) {
        lv_area.setVisibility(a);
        lv_areas.setVisibility(ass);
        lv_areass.setVisibility(asss);

    }

    @Override
    protected void initView() {
        pinyinComparator = new PinyinComparator();
        lv_area = (ListView) findViewById(R.id.lv_area);
        lv_areas = (ListView) findViewById(R.id.lv_areas);
        lv_areass = (ListView) findViewById(R.id.lv_areass);
        findViewById(R.id.back).setOnClickListener(this);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.VISIBLE, View.GONE);
                index = 1;
                positions = i;
                // Only acts on the first pick (size 0); repeated taps add nothing.
                int a = returnAreas.size();
                switch (a){
                    case 0:
                        Area area = provinces.get(i);
                        returnAreas.add(area);
                        // provinces was built from currentProvinceList in the same order, so
                        // position i selects the matching model.
                        currentCityList = currentProvinceList.get(i).getCityList();
                        for (CityModel cityModel : currentCityList){
                            Area areass = new Area(cityModel.getId(), cityModel.getName());
                            citys.add(areass);
                        }
                        // A province without cities returns a one-entry path right away; finish()
                        // does not leave the method, so the empty city adapter below is still set.
                        if (citys.size() == 0){
                            index = 0;
                            Intent intent = new Intent();
                            intent.putExtra("areas", (Serializable) returnAreas);
                            setResult(2, intent);
                            finish();
                        }
                        SelectAreaAdapter selectAreaAdapter = new SelectAreaAdapter(mContext, citys);
                        lv_areas.setAdapter(selectAreaAdapter);
                        break;
                }
            }
        });

        lv_areas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.GONE, View.VISIBLE);
                index = 1;
                positions = i;
                // Acts only when exactly the province is stored (size 1).
                int a = returnAreas.size();
                switch (a){
                    case 1:
                        Area area = citys.get(i);
                        returnAreas.add(area);
                        // citys mirrors currentCityList in order, so i selects the matching city
                        // model.
                        CityModel cityModel = currentCityList.get(i);
                        List<DistrictModel> catogryList = cityModel.getDistrictList();
                        for (DistrictModel districtModel : catogryList){
                            Area areass = new Area(districtModel.getId(), districtModel.getName());
                            countys.add(areass);
                        }
                        // A city without districts makes the handler below return a two-entry
                        // path, such as [province, city].
                        if (countys.size() == 0){
                            index = 0;
                        }
                        SelectAreaAdapter selectAreaAdapter = new SelectAreaAdapter(mContext, countys);
                        lv_areass.setAdapter(selectAreaAdapter);
                        break;
                }
                if (index == 0 || returnAreas.size() == 3) {
                    Intent intent = new Intent();
                    // The caller receives the list as a Serializable extra named "areas", with
                    // result code 2.
                    intent.putExtra("areas", (Serializable) returnAreas);
                    setResult(2, intent);
                    finish();
                }
            }
        });

        lv_areass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.GONE, View.VISIBLE);
                // No size guard here; after the two earlier picks this makes three entries, for
                // example [province, city, district], and the path is returned.
                Area area = countys.get(i);
                returnAreas.add(area);
                if (index == 0 || returnAreas.size() == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("areas", (Serializable) returnAreas);
                    setResult(2, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        XmlVipCityUtils xmlUtils = new XmlVipCityUtils(this);
        // Here the parsed XML starts at province level, so the ProvinceModel list itself becomes
        // the first level, mapped to (id, name) entries in the same order.
        currentProvinceList = xmlUtils.initAreaDatas();//根据xml 获取本地数据
        for (ProvinceModel areaModel : currentProvinceList) {
            Area area = new Area(areaModel.getId(),areaModel.getName());
            provinces.add(area);
        }
        selectAreaAdapter = new SelectAreaAdapter(this, provinces);
        lv_area.setAdapter(selectAreaAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String string, int i) {

    }
}

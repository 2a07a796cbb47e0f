/*
 * Lets the user pick a location one level at a time through up to four nested lists loaded from
 * local XML, and returns the chosen path to the calling screen. initData fills the first list from
 * the parsed tree. Each list's click handler appends the picked entry to returnAreas, builds the
 * child entries from the matching model, and shows the next list. The size of returnAreas tells
 * each handler which level has been reached. When a pick has no children, or the fourth level is
 * picked, the collected path is returned under "areas" with result code 2 and the screen closes.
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
import com.cyrelin.wisdombookstore.module.member.address.service.XmlUtils;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.HttpListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市表，一共4级联动
 */

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * One list per level, stacked in the same layout; setVistion keeps one visible at a time, and
     * lv_areassss is only ever set to GONE here.
     */
    private ListView lv_area, lv_areas, lv_areass, lv_areasss, lv_areassss;
    private SelectAreaAdapter selectAreaAdapter;
    /**
     * areaModels holds the full parsed tree, while areas mirrors its top level as (id, name)
     * entries in the same order, so a click position i in lv_area also indexes areaModels.
     */
    private List<AreaModel> areaModels = new ArrayList<>();
    private List<Area> areas = new ArrayList<Area>();
    private PinyinComparator pinyinComparator;
    private List<ProvinceModel> currentProvinceList;
    private List<CityModel> currentCityList;
    private List<DistrictModel> districtList;
    private int positions;
    /**
     * Child entries for the lists of the second to fourth levels, only ever appended to; each is
     * filled at most once because its handler's size check lets only one pick per level through.
     */
    private List<Area> provinces = new ArrayList<Area>();
    private List<Area> citys = new ArrayList<Area>();
    private List<Area> countys = new ArrayList<Area>();
    /**
     * The picked entries in level order; its size doubles as the step guard in each handler and as
     * the completion test.
     */
    private List<Area> returnAreas = new ArrayList<Area>();
    /**
     * Set to 1 on every pick and reset to 0 when the picked entry has no children, which makes the
     * handler return the result at once.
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
     * Each argument is a View visibility constant for the list in the same position, first to
     * fifth.
     */
    private void setVistion(int a, int ass, int asss, int ssss, int sssss) {
        lv_area.setVisibility(a);
        lv_areas.setVisibility(ass);
        lv_areass.setVisibility(asss);
        lv_areasss.setVisibility(ssss);
        lv_areassss.setVisibility(sssss);
    }

    @Override
    protected void initView() {
        pinyinComparator = new PinyinComparator();
        lv_area = (ListView) findViewById(R.id.lv_area);
        lv_areas = (ListView) findViewById(R.id.lv_areas);
        lv_areass = (ListView) findViewById(R.id.lv_areass);
        lv_areasss = (ListView) findViewById(R.id.lv_areasss);
        lv_areassss = (ListView) findViewById(R.id.lv_areassss);
        findViewById(R.id.back).setOnClickListener(this);
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                index = 1;
                positions = i;
                // Only acts when nothing has been picked yet (size 0); any other size leaves the
                // path and lists unchanged.
                int a = returnAreas.size();
                switch (a){
                    case 0:
                        Area area = areas.get(i);
                        returnAreas.add(area);
                        // Positions in provinces match currentProvinceList because both are built
                        // from the same loop, which the next handler relies on.
                        currentProvinceList = areaModels.get(i).getProvinceList();
                        for (ProvinceModel provinceModel : currentProvinceList){
                            Area areass = new Area(provinceModel.getId(), provinceModel.getName());
                            provinces.add(areass);
                        }
                        SelectAreaAdapter selectAreaAdapter = new SelectAreaAdapter(mContext, provinces);
                        lv_areas.setAdapter(selectAreaAdapter);
                        break;
                }

            }
        });

        lv_areas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                index = 1;
                positions = i;
                // Acts only when exactly the top-level pick is stored (size 1).
                int a = returnAreas.size();
                switch (a){
                    case 1:
                        Area area = provinces.get(i);
                        returnAreas.add(area);
                        currentCityList = currentProvinceList.get(i).getCityList();
                        for (CityModel cityModel : currentCityList){
                            Area areass = new Area(cityModel.getId(), cityModel.getName());
                            citys.add(areass);
                        }
                        // A province with no cities ends the choice here, so the result holds two
                        // entries, for example [area, province].
                        if (citys.size() == 0){
                            index = 0;
                        }
                        SelectAreaAdapter selectAreaAdapter = new SelectAreaAdapter(mContext, citys);
                        lv_areass.setAdapter(selectAreaAdapter);
                        break;
                }
                if (index == 0) {
                    Intent intent = new Intent();
                    // The list is passed as a Serializable extra; the caller reads it under
                    // "areas" together with result code 2.
                    intent.putExtra("areas", (Serializable) returnAreas);
                    setResult(2, intent);
                    finish();
                }

            }
        });

        lv_areass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                index = 1;
                positions = i;
                int a = returnAreas.size();
                switch (a){
                    case 2:
                        Area area = citys.get(i);
                        returnAreas.add(area);
                        // citys was built from currentCityList in order, so the same position i
                        // selects the matching model.
                        CityModel cityModel = currentCityList.get(i);
                        List<DistrictModel> catogryList = cityModel.getDistrictList();
                        for (DistrictModel districtModel : catogryList){
                            Area areass = new Area(districtModel.getId(), districtModel.getName());
                            countys.add(areass);
                        }
                        if (countys.size() == 0){
                            index = 0;
                        }
                        SelectAreaAdapter selectAreaAdapter = new SelectAreaAdapter(mContext, countys);
                        lv_areasss.setAdapter(selectAreaAdapter);
                        break;
                }
                // Returns when the city has no districts, giving three entries such as [area,
                // province, city].
                if (index == 0 || returnAreas.size() == 4) {
                    Intent intent = new Intent();
                    intent.putExtra("areas", (Serializable) returnAreas);
                    setResult(2, intent);
                    finish();
                }
            }
        });

        lv_areasss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVistion(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                // This level has no size guard; after three earlier picks the list grows to four,
                // for example [area, province, city, district], and the result is returned.
                Area area = countys.get(i);
                returnAreas.add(area);
                if (index == 0 || returnAreas.size() == 4) {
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
        // Parses the bundled XML into the area tree, then turns the top level into list entries
        // and shows them in lv_area.
        XmlUtils xmlUtils = new XmlUtils(this);
        areaModels = xmlUtils.initAreaDatas();//根据xml 获取本地数据
        for (AreaModel areaModel : areaModels) {
            Area area = new Area(areaModel.getId(), areaModel.getName());
            areas.add(area);
        }
        selectAreaAdapter = new SelectAreaAdapter(this, areas);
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

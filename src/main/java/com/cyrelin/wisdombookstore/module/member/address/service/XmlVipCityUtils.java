/*
 * Loads the raw vip_city resource through XmlUtils and returns the province list of the first
 * parsed entry. The Context given at construction is kept only to build that parser.
 */
package com.cyrelin.wisdombookstore.module.member.address.service;

import android.content.Context;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.module.member.address.entity.ProvinceModel;

import java.util.List;

/**
 * 读取会员卡用的城市表 res/raw/vip_city.xml（3级：province → city → district）
 */
public class XmlVipCityUtils {
    private Context context;

    public XmlVipCityUtils(Context context) {
        this.context = context;
    }

    public List<ProvinceModel> initAreaDatas() {
        return new XmlUtils(context).parse(R.raw.vip_city).get(0).getProvinceList();
    }
}

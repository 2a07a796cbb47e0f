/*
 * Builds the region tree from an XML raw resource with a pull parser in one forward pass. parse
 * keeps the most recent area, province and city, and attaches each new element to the latest
 * parent one level up. Placement therefore follows document order rather than end tags.
 * initAreaDatas reads the bundled file; parse accepts any raw resource id.
 */
package com.cyrelin.wisdombookstore.module.member.address.service;

import android.content.Context;
import android.util.Xml;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.module.member.address.entity.AreaModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.CityModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.DistrictModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.ProvinceModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取随应用发布的收货地区表 res/raw/area.xml（4级：area → province → city → district，
 * 每个节点有 id 和 name）。城市和区县的 id 就是地址里保存的 RegionId
 */
public class XmlUtils {
    private Context context;

    public XmlUtils(Context context) {
        this.context = context;
    }

    public List<AreaModel> initAreaDatas() {
        return parse(R.raw.area);
    }

    /**
     * 文件里没有 area 一级时，省挂在一个 id 为 0、名称为空的 area 下
     */
    List<AreaModel> parse(int rawId) {
        List<AreaModel> areas = new ArrayList<AreaModel>();
        AreaModel area = null;
        ProvinceModel province = null;
        CityModel city = null;
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only start tags are handled; end tags, text and unknown tags are skipped, and
            // nesting is inferred from order alone.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                if ("area".equals(tag)) {
                    area = new AreaModel(id(parser), name);
                    areas.add(area);
                } else if ("province".equals(tag)) {
                    if (area == null) {
                        area = new AreaModel(0, "");
                        areas.add(area);
                    }
                    province = new ProvinceModel(id(parser), name);
                    area.getProvinceList().add(province);
                } else if ("city".equals(tag)) {
                    city = new CityModel(id(parser), name);
                    // A city before any province leaves province null and throws
                    // NullPointerException; the same holds for a district before any city.
                    province.getCityList().add(city);
                } else if ("district".equals(tag)) {
                    city.getDistrictList().add(new DistrictModel(id(parser), name));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and read errors become an unchecked exception, so callers need no try block,
            // but a malformed file stops the whole load.
            throw new IllegalStateException("bad region file", e);
        } finally {
            try {
                // The stream is closed on every path; a failure to close is ignored.
                in.close();
            } catch (IOException e) {
            }
        }
        return areas;
    }

    private static int id(XmlPullParser parser) {
        // A missing or non-numeric id throws NumberFormatException, which is not wrapped like the
        // parser errors above.
        return Integer.parseInt(parser.getAttributeValue(null, "id"));
    }
}

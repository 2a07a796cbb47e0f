/*
 * Holds three flat lists of provinces, cities and towns under Data. Nothing nests them; a city's
 * ProvinceSN and a town's CitySN are the only fields a caller can use to group each entry under
 * the level above.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.setting;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class SettingAreaListResponseModel extends JsonpMsg {

    public SettingAreaList Data;

    public static class SettingAreaList {

        public List<SettingAreaProvince> Provinces;

        public List<SettingAreaCity> Citys;

        public List<SettingAreaTown> Towns;

        public class SettingAreaProvince {

            public int ProvinceSN;

            public String ProvinceName;
        }

        public class SettingAreaCity {

            public int CitySN;

            public String CityName;

            public int ProvinceSN;

        }

        public class SettingAreaTown {

            public int TownSN;

            public int CitySN;

            public String TownName;

        }
    }
}

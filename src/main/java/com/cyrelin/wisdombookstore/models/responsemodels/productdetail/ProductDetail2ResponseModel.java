/*
 * Response envelope with Code, Message and a Data payload listing note items, name/value attribute
 * pairs and titled note tabs, each tab carrying its own note items. ProductDetail is static, but
 * every class declared inside it is a non-static inner class. Those instances each need an
 * enclosing ProductDetail, and NoteItem further needs a SettingNoteTabPagedModel. A further
 * attribute class with gemstone, metal, wax and dimension fields is declared alongside these.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import java.util.List;

/**
 * 请求产品成功 的json解析的Model
 */
public class ProductDetail2ResponseModel {
    public String Code;
    public String Message;
    public ProductDetail Data;

    public static class ProductDetail {
        public List<ProductAppNoteItemPagedModel> NoteItems;
        public List<ProductAttributePagedModel> Attributes;
        public List<SettingNoteTabPagedModel> NoteTabs;

        /**
         * NoteItem below declares the same three fields, but the two are distinct types with no
         * shared parent, so one cannot stand in for the other.
         */
        public class ProductAppNoteItemPagedModel {
            public int ItemType;
            public String ItemTitle;
            public String ImageUrl;
        }

        /**
         * Flags such as IsSeries and IsPresent are ints, not booleans. The weights are floats that
         * read 0 when unset, which cannot be told apart from a real zero.
         */
        public class ProductAttributePartModel {
            public int SexyType;
            public int RingSexyType;
            public int RingSealType;
            public int PearlType;
            public int HollowType;
            public int IsSeries;
            public int IsPresent;
            public String JadeCert;
            public String JadeKind;
            public String JadePurity;
            public float JadeWeight;
            public String JadePresent;
            public String StoneColor;
            public String StoneCutter;
            public String StoneNeatly;
            public String StoneSize;
            public float StoneWeight;
            public String StoneCert;
            public String BeadElement;
            public String BeadSize1;
            public String BeadSize2;
            public String BeadQty;
            public String BeadCert;//证书类型
            public float GoldWeight;//金重量
            public float SilverWeight;//银金属重量
            public String WaxSize;//蜡尺寸
            public float WaxWeight;//蜡重量
            public String AttriStuff;//材质
            public String AttriDesign;//设计
            public String AttriThick;//厚
            public String AttriInlay;//镶嵌
            public String AttriCraft;//工艺
            public String AttriStyle;//款式
            public String AttriShape;//戒形
            public String AttriGrave;//刻字
            public String AttriScoop;//挖底
            public String AttriPack1;//包装说明1
            public String AttriPack2;//包装说明2
            public String AttriSize;//尺寸（mm）
            public String AttriSize1;//长/直径/边长 mm
            public String AttriSize2;//宽（mm）
            public String AttriSizeN;//号/约(mm)
            public String AttriLength1; //长（m）
            public String AttriLength2;//长（cm）
            public String AttriOrigin;//产地
            public String AttriSpec;//规格
            public String AttriAge;//年代
            public String AttriColor;//颜色
        }

        public class SettingNoteTabPagedModel {
            public String TabTitle;
            public List<NoteItem> NoteItems;

            public class NoteItem {
                public int ItemType;
                public String ItemTitle;
                public String ImageUrl;
            }
        }

        public class ProductAttributePagedModel {
            /**
             * Both Text and Value are strings, so numeric attributes arrive unconverted.
             */
            public String Text;
            public String Value;
        }
    }
}

/*
 * One node of a three-level category tree. The first and second levels carry only a name and their
 * child list; only the third level has an id and an image path, and its id is a String.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.product;

import java.util.List;

/**
 * 一级分类，含二级分类，二级分类含三级分类
 */
public class ResultEntity {

    private String name;
    private List<SecondEntity> second;

    public String getName() {
        return name;
    }

    public List<SecondEntity> getSecond() {
        return second;
    }

    public static class SecondEntity {
        private String name;
        private List<LastSecondEntity> lastSecond;

        public String getName() {
            return name;
        }

        public List<LastSecondEntity> getLastSecond() {
            return lastSecond;
        }

        public static class LastSecondEntity {
            private String id;
            private String name;
            private String pic_path;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic_path() {
                return pic_path;
            }
        }
    }
}

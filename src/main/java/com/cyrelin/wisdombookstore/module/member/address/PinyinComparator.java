/*
 * Orders areas by name with a Chinese-locale collator, which sorts Chinese names in pinyin order
 * rather than by character code.
 */
package com.cyrelin.wisdombookstore.module.member.address;

import com.cyrelin.wisdombookstore.module.member.address.entity.Area;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按地区名的拼音排序
 */
public class PinyinComparator implements Comparator<Area> {
    private Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(Area a, Area b) {
        return collator.compare(a.getName(), b.getName());
    }
}

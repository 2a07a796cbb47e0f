/*
 * Reads public field values by reflection, either one field by name or all public fields grouped
 * by type. Both methods match the declared type exactly, so boxed Integer fields, fields declared
 * as ArrayList, and fields of other types are skipped. Both print and swallow exceptions rather
 * than throwing.
 */
package com.cyrelin.wisdombookstore.reflection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反射工具类
 */
public class RefUtil {
	/**
	 * 取得指定的属性值
	 * 
	 * @param t
	 *            要进行反射的类实例
	 * @param fieldName
	 *            要取值的公共属性名称
	 * @return List<E> 属性为String或int时其中有该属性的值，否则为空列表
	 */
	public static <E, T> List<E> getFieldValue(T t, String fieldName) {
		Integer i = 0;
		List<E> resultList = new ArrayList<E>();
		try {
			// getField finds public fields only, inherited ones included; a missing name throws,
			// is printed, and leaves the list empty.
			Field field = t.getClass().getField(fieldName);
			// 当前成员变量若是String或int，则将其值添加到结果列表
			if (field.getType() == String.class) {
				String result = (String) field.get(t);
				// The cast to E is unchecked; if the caller's E does not match the field type, the
				// error shows up later when an element is read.
				resultList.add((E) result);
			} else if (field.getType() == int.class) {
				i = field.getInt(t);
				resultList.add((E) i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * 获取一个类的所有属性
	 * 
	 * @param <T>
	 *            要进行反射的类的VO泛型
	 * @param t
	 *            被反射的类实例
	 * @return Map<Integer, Map<String, ? extends Object>>
	 *         Key为0放着String属性，1放着int属性，2放着List属性，3放着float属性，
	 *         没有对应属性的Key不存在
	 */
	public static <T> Map<Integer, Map<String, ? extends Object>> getFieldsValues(
			T t) {
		Map<Integer, Map<String, ? extends Object>> mapResult = new HashMap<Integer, Map<String, ? extends Object>>();
		Map<String, String> map_string = new HashMap<String, String>();
		Map<String, Integer> map_int = new HashMap<String, Integer>();
		Map<String, Float> map_float = new HashMap<String, Float>();
		Map<String, List<? extends Object>> map_list = new HashMap<String, List<? extends Object>>();
		try {
			Field[] fields = t.getClass().getFields();
			for (Field field : fields) {
				if (field.getType() == String.class) {
					String key = field.getName();
					// A null String is stored as a null value under its name.
					String value = (String) field.get(t);
					map_string.put(key, value);
				} else if (field.getType() == int.class) {
					String key = field.getName();
					Integer value = field.getInt(t);
					map_int.put(key, value);
				}else if (field.getType() == List.class) {
					String key = field.getName();
					@SuppressWarnings("unchecked")
					List<? extends Object> value = (List<? extends Object>) field
							.get(t);
					map_list.put(key, value);
				}else if (field.getType() == float.class) {
					String key = field.getName();
					Float value = field.getFloat(t);
					map_float.put(key, value);
				}
			}
		} catch (Exception e) {
			// An exception ends the loop, but the maps filled before it are still returned.
			e.printStackTrace();
		}
		// Empty groups are left out, so a class with only a public String name and a public int
		// age yields keys 0 and 1.
		if (map_string.size() != 0) {
			mapResult.put(0, map_string);
		}
		if (map_int.size() != 0) {
			mapResult.put(1, map_int);
		}
		if (map_list.size() != 0) {
			mapResult.put(2, map_list);
		}
		if (map_float.size() != 0) {
			mapResult.put(3, map_float);
		}

		return mapResult;
	}
}

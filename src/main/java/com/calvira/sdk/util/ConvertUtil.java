/*
 * Turns an object's own fields into a mutable name-to-text map by reflection, leaving out static,
 * synthetic and null-valued fields.
 */
package com.calvira.sdk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Object to map conversion.
 */
public class ConvertUtil {

    /** 对象声明的非 static 字段中值不为 null 的，转成 字段名 -> 字符串值（可修改的 Map） */
    public static Map<String, String> convertObjToMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        // getDeclaredFields covers only the runtime class's own fields, so inherited ones never
        // appear; being a HashMap, the result has no set order.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // Lets private fields be read; a remaining access failure surfaces unchecked as a
            // RuntimeException.
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }
}

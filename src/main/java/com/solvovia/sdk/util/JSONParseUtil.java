package com.solvovia.sdk.util;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Fills entity objects from JSON through their public setters.
 */
public class JSONParseUtil {

	/**
	 * Creates an instance of cls and passes each key of json to the public one-argument setter
	 * "set" + key with its first letter upper-cased (so msg goes to setMsg and MSG to setMSG).
	 * Keys without a setter and JSONObject.NULL values are skipped.
	 */
	public static Object reflectObject(Class cls, JSONObject json) throws Exception {
		Object obj = cls.newInstance();
		Method[] methods = cls.getMethods();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (key.length() == 0) {
				continue;
			}
			Object value = json.get(key);
			if (value == JSONObject.NULL) {
				continue;
			}
			String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			for (Method method : methods) {
				if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
					Class<?> type = method.getParameterTypes()[0];
					if (type == Object.class || type.isInstance(value) && type != String.class) {
						method.invoke(obj, value);
					} else if (type == String.class || isSimpleType(type)) {
						method.invoke(obj, convert(type, value.toString()));
					}
					break;
				}
			}
		}
		return obj;
	}

	private static boolean isSimpleType(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == double.class || type == Double.class || type == boolean.class
				|| type == Boolean.class;
	}

	/**
	 * Turns the JSON text of a value into the setter's type. Nested arrays and objects reach a
	 * String setter as their JSON text, booleans as "true"/"false".
	 */
	private static Object convert(Class<?> type, String text) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text.trim());
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(text.trim());
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(text.trim());
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(text.trim());
		}
		return text;
	}
}

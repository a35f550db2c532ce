/*
 * Builds a flat JSON object string from a string map, and checks whether text holds exactly one
 * JSON object or array.
 */
package com.jalnoren.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON转换类
 */
public class JsonUtils {

    /**
     * HashMap转JSON
     *
     * @param map
     */
    public static String mapToJson(HashMap<String, String> map) {
        String jsonString = "{";
        for (Map.Entry entry : map.entrySet()) {
            jsonString += "\"" + entry.getKey() + "\":";
            jsonString += "\"" + entry.getValue() + "\",";
        }
        // Cuts the comma after the last pair, so {"a":"1", becomes {"a":"1" before the brace is
        // added. An empty map has no comma and gives {}.
        int end = jsonString.lastIndexOf(",");
        if (end >= 0) {
            jsonString = jsonString.substring(0, end);
        }
        jsonString += "}";
        return jsonString;
    }

    /**
     * 判断字符串是否是标准的JSON格式
     *
     * @param string
     */
    public static boolean isValidJson(String string) {
        JSONTokener parser = new JSONTokener(string);
        boolean flag;
        try {
            Object value = parser.nextValue();
            // nextClean returns 0 only when nothing but whitespace remains. So "{} x" is rejected,
            // and so are bare strings and numbers at top level.
            flag = (value instanceof JSONObject || value instanceof JSONArray) && parser.nextClean() == 0;
        } catch (JSONException e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

}

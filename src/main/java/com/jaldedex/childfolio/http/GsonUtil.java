/*
 * Static helpers that convert between JSON text and Java objects through one Gson instance created
 * when the class loads. gson is private and only ever assigned in the static block, so the null
 * checks always pass and each method delegates to Gson. The list and map variants use a TypeToken
 * or walk a JsonElement tree to handle generic element types.
 */
package com.jaldedex.childfolio.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gson;
    static {
        if (gson == null){
            gson = new Gson();
        }
    }

    private GsonUtil(){

    }

    /**
     * 转成 json
     */
    public static String toJson(Object object){
        if (gson !=null ){
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * 转成 bean
     */
    public static <T> T gsonToBean(String json,Class<T> clsss) {
        T t = null;
        if (gson != null) {
             t = gson.fromJson(json,clsss);
        }
       return t;
    }

    /**
     * 转成 List
     */
    public static<T> List<T> gsonToList(String json,Class<T> cls){
        List<T> list = null;
        if (gson !=null){
            // Parsing to a tree first lets each element be mapped with the concrete cls. Null
            // input or a JSON null returns null, while a non-array top-level value makes
            // getAsJsonArray throw IllegalStateException.
            JsonElement element = gson.fromJson(json, JsonElement.class);
            if (element != null && !element.isJsonNull()) {
                list = new ArrayList<T>();
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(gson.fromJson(item, cls));
                }
            }
        }
        return list;

    }

    /**
     * 转成 list 中有 map 的
     */
    public static <T>  List<Map<String,T>> gsonToListMap(String json){
        List<Map<String,T>> list = null;
        if (gson !=null){
            // T is erased here, so map values come back as Gson's defaults, such as numbers as
            // Double and nested objects as maps, not as any caller-chosen type.
            list = gson.fromJson(json,new TypeToken<List<Map<String,T>>>(){}.getType());
        }
        return list;

    }

    /**
     * 转成 map 的
     */
    public static <T>  Map<String,T> gsonToMap(String json){
        Map<String,T> map = null;
        if (gson !=null){
            // The same erasure applies, so values are Gson's default types whatever T the caller
            // names.
            map = gson.fromJson(json,new TypeToken<Map<String,T>>(){}.getType());
        }
        return map;

    }
}

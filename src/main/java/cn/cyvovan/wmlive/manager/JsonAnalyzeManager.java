/*
 * Resolves a city code from a JSON asset. The file is read into a string, parsed into a
 * province-to-city-to-code map, and queried by province and city name. Each lookup re-reads and
 * re-parses the whole asset, since nothing is cached.
 */
package cn.cyvovan.wmlive.manager;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalyzeManager {

    /**
     *  读取assets文件夹下的JSON文件
     */
    public static String getAssets(Context mContext, String assetsFile) {
        AssetManager am =  mContext.getAssets();
        try {
            InputStream inputStream = am.open(assetsFile);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sb = new StringBuffer();
            String line = null;
           // Lines are joined without separators, which for JSON only drops whitespace between
           // tokens. A missing or unreadable asset yields an empty string.
           while ((line = bufferReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     *  初始化省市
     */
    private static Map<String, Map<String, String>> initCity(String jsonString) {
        // The expected shape is a top-level "城市代码" array whose items hold a "省" name and a "市"
        // array of objects with "市名" and "编码". For example,
        // {"城市代码":[{"省":"P","市":[{"市名":"C","编码":"101"}]}]} gives {P={C=101}}. A repeated province
        // or city name keeps the last entry.
        Map<String, Map<String, String>> cityInfo = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("城市代码");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsondata = jsonArray.getJSONObject(i);
                    String arkey = jsondata.getString("省");
                    JSONArray arvalue = jsondata.getJSONArray("市");
                    Map<String, String> cityMap = new HashMap<>();
                    for (int j = 0; j < arvalue.length(); j++) {
                        JSONObject jsondata2 = arvalue.getJSONObject(j);
                        String citykey = jsondata2.getString("市名");
                        String cityvalue = jsondata2.getString("编码");
                        cityMap.put(citykey, cityvalue);
                    }
                    cityInfo.put(arkey, cityMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityInfo;
    }

    /**
     *  获取城市code
     */
    public static String getCityCodeOfWeather(Context mContext, String assetsFile, String arkey, String citykey) {
        Map<String, Map<String, String>> cityInfo = initCity(getAssets(mContext, assetsFile));
        Map<String, String> cityMap = cityInfo.get(arkey);
        // Returns null when either the province or the city is absent.
        return cityMap == null ? null : cityMap.get(citykey);
    }
}

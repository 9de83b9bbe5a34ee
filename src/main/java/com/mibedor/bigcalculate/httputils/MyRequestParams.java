/*
 * Collects request parameters in six maps split by value type (String, Integer, Boolean, Long,
 * Double, File). It later copies them onto a NoHttp Request, or renders the non-file ones as a
 * key=value string. Each putParam overload drops a null key or value with a debug log. A repeated
 * key replaces the earlier value only within the same type's map. putParams2Request and toString
 * both walk the maps in the same fixed type order, but order within each map follows HashMap
 * iteration, not insertion. Nothing is cleared after use, so one instance can be applied to
 * several requests.
 */
package com.mibedor.bigcalculate.httputils;

import com.mibedor.baselibrary.util.Logger;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One map per type lets putParams2Request call the matching Request.add overload without casting
 * from Object.
 */
public class MyRequestParams {
    /**
     * The same key can sit in several maps at once, for example "id" as a String and as an
     * Integer, and then both are sent.
     */
    private HashMap<String, String> stringMap;
    private HashMap<String, Integer> intMap;
    private HashMap<String, Boolean> booleanMap;
    private HashMap<String, Long> longMap;
    private HashMap<String, Double> doubleMap;
    private HashMap<String, File> fileMap;

    public MyRequestParams() {
        this.stringMap = new HashMap<String, String>();
        this.intMap = new HashMap<String, Integer>();
        this.booleanMap = new HashMap<String, Boolean>();
        this.longMap = new HashMap<String, Long>();
        this.doubleMap = new HashMap<String, Double>();
        // All six maps are created here, so the isEmpty checks later never see null.
        this.fileMap = new HashMap<String, File>();
    }

    /**
     * 添加String参数
     *
     * @param key String类型参数的名字
     * @param value String类型参数的值
     */
    public void putParam(String key, String value) {
        // A null value is skipped rather than stored, so callers cannot pass null to remove a
        // parameter added earlier.
        if (key != null && value != null) {
            stringMap.put(key, value);
        } else {
            Logger.d("RequestParams key or value is null");
        }
    }

    /**
     * 添加Integer参数
     *
     * @param key Integer类型参数的名字
     * @param value Integer类型参数的值
     */
    public void putParam(String key, Integer value) {
        if (key != null && value != null) {
            intMap.put(key, value);
        } else {
            Logger.d("RequestParams key or value is null");
        }
    }

    /**
     * 添加Boolean参数
     *
     * @param key Boolean类型参数的名字
     * @param value Boolean类型参数的值
     */
    public void putParam(String key, Boolean value) {
        if (key != null && value != null) {
            booleanMap.put(key, value);
        } else {
            Logger.d("RequestParams key or value is null");
        }
    }

    /**
     * 添加Long参数
     *
     * @param key Long类型参数的名字
     * @param value Long类型参数的值
     */
    public void putParam(String key, Long value) {
        if (key != null && value != null) {
            longMap.put(key, value);
        } else {
            Logger.d("RequestParams key or value is null");
        }
    }

    /**
     * 添加Double参数
     *
     * @param key Double类型参数的名字
     * @param value Double类型参数的值
     */
    public void putParam(String key, Double value) {
        if (key != null && value != null) {
            doubleMap.put(key, value);
        } else {
            Logger.d("RequestParams key or value is null");
        }
    }

    /**
     * 添加文件参数
     *
     * @param key 文件参数的名字
     * @param value 文件参数的值
     */
    public void putParam(String key, File value) {
        if (key != null && value != null) {
            fileMap.put(key, value);
        } else {
            Logger.d("RequestParams key or value is null");
        }
    }

    /**
     * A null request is ignored without any log. Strings, ints, booleans, longs and doubles are
     * added as plain fields, and each File is wrapped in a new FileBinary so it goes through the
     * Binary overload of add.
     */
    public void putParams2Request(Request mRequest) {
        Iterator mIterator;
        if (mRequest != null) {
            //String
            if (!stringMap.isEmpty()) {
                mIterator = stringMap.entrySet().iterator();
                while (mIterator.hasNext()) {
                    // The raw Iterator makes this unchecked cast necessary. The entry types always
                    // match the map being walked, so the cast cannot fail here.
                    Map.Entry<String, String> entry = (Map.Entry) mIterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue().toString();
                    mRequest.add(key, value);
                }
            }
            //Int
            if (!intMap.isEmpty()) {
                mIterator = intMap.entrySet().iterator();
                while (mIterator.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry) mIterator.next();
                    String key = entry.getKey();
                    // Auto-unboxing cannot meet null here because putParam never stores a null
                    // value.
                    int value = entry.getValue();
                    mRequest.add(key, value);
                }
            }
            //boolean
            if (!booleanMap.isEmpty()) {
                mIterator = booleanMap.entrySet().iterator();
                while (mIterator.hasNext()) {
                    Map.Entry<String, Boolean> entry = (Map.Entry) mIterator.next();
                    String key = entry.getKey();
                    boolean value = entry.getValue();
                    mRequest.add(key, value);
                }
            }
            //Long
            if (!longMap.isEmpty()) {
                mIterator = longMap.entrySet().iterator();
                while (mIterator.hasNext()) {
                    Map.Entry<String, Long> entry = (Map.Entry) mIterator.next();
                    String key = entry.getKey();
                    long value = entry.getValue();
                    mRequest.add(key, value);
                }
            }
            //double
            if (!doubleMap.isEmpty()) {
                mIterator = doubleMap.entrySet().iterator();
                while (mIterator.hasNext()) {
                    Map.Entry<String, Double> entry = (Map.Entry) mIterator.next();
                    String key = entry.getKey();
                    double value = entry.getValue();
                    mRequest.add(key, value);
                }
            }
            if (!fileMap.isEmpty()) {
                mIterator = fileMap.entrySet().iterator();
                while (mIterator.hasNext()) {
                    Map.Entry<String, File> entry = (Map.Entry) mIterator.next();
                    String key = entry.getKey();
                    File value = entry.getValue();
                    // A new FileBinary is created per file on each call, so applying the same
                    // params to two requests makes separate binaries for the same File.
                    FileBinary binary = new FileBinary(value);
                    mRequest.add(key, binary);
                }
            }
        }
    }

    /**
     * 以key=value&的形式拼接非文件参数（不做编码）
     */
    @Override
    public String toString() {
        // Files are left out entirely. Every pair ends with "&", so String a=1 plus Integer b=2
        // gives "a=1&b=2&", and an empty instance gives "".
        Iterator mIterator;
        StringBuffer sb = new StringBuffer();
        //String
        if (!stringMap.isEmpty()) {
            mIterator = stringMap.entrySet().iterator();
            while (mIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) mIterator.next();
                String key = entry.getKey();
                // Keys and values are appended unencoded, so a value containing "&" or "=" reads
                // as extra pairs to anyone splitting the result.
                String value = entry.getValue().toString();
                sb.append(key + "=" + value + "&");
            }
        }
        //Int
        if (!intMap.isEmpty()) {
            mIterator = intMap.entrySet().iterator();
            while (mIterator.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry) mIterator.next();
                String key = entry.getKey();
                int value = entry.getValue();
                // Values go through string concatenation, so a Double 1.0 appears as "1.0" and a
                // Boolean as "true".
                sb.append(key + "=" + value + "&");
            }
        }
        //boolean
        if (!booleanMap.isEmpty()) {
            mIterator = booleanMap.entrySet().iterator();
            while (mIterator.hasNext()) {
                Map.Entry<String, Boolean> entry = (Map.Entry) mIterator.next();
                String key = entry.getKey();
                boolean value = entry.getValue();
                sb.append(key + "=" + value + "&");
            }
        }
        //Long
        if (!longMap.isEmpty()) {
            mIterator = longMap.entrySet().iterator();
            while (mIterator.hasNext()) {
                Map.Entry<String, Long> entry = (Map.Entry) mIterator.next();
                String key = entry.getKey();
                long value = entry.getValue();
                sb.append(key + "=" + value + "&");
            }
        }
        //double
        if (!doubleMap.isEmpty()) {
            mIterator = doubleMap.entrySet().iterator();
            while (mIterator.hasNext()) {
                Map.Entry<String, Double> entry = (Map.Entry) mIterator.next();
                String key = entry.getKey();
                double value = entry.getValue();
                sb.append(key + "=" + value + "&");
            }
        }
        // The trailing "&" from the last pair is kept, not trimmed.
        return sb.toString();
    }
}

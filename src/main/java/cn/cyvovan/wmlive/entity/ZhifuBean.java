/*
 * Bundles an int type code, an int result code and a names string, all set by the constructor and
 * replaceable through setters. The class declares type codes 1 and 2 and result codes 1 to 3, but
 * nothing checks that the stored ints are among them.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class ZhifuBean extends Entity {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILS = 2;
    public static final int RESULT_CANCEL = 3;
    public static final int TYPE_ZHIFUBAO = 1;
    public static final int TYPE_WEIXIN = 2;
    int types;
    int results;
    String names;

    public ZhifuBean(int pTypes, int pResults, String pNames) {
        types = pTypes;
        results = pResults;
        names = pNames;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }
}

/*
 * Thin wrapper over a native object. The constructor keeps the handle from the native create call,
 * and setKey and getSign pass that handle back with a key or a parameter map; getSign returns the
 * native string as is.
 */
package com.vellevik.live.publisher;

import java.util.HashMap;

public class SignUtils {
    long instance = -1;

    public SignUtils() {
        instance = _create_parameters_util();
    }

    public void setKey(String key) {
        _set_parameters_key(instance, key);
    }

    public String getSign(HashMap<String, String> params) {
        return _get_parameters_sign(instance, params);
    }

    private native long _create_parameters_util();
    private native void _set_parameters_key(long instance, String key);
    private native String _get_parameters_sign(long instance, HashMap<String, String> params);
}

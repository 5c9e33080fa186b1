package com.vellevik.geetionlib.bean;

import java.io.Serializable;

/**
 * Base of the list and detail entities: a JSON model that can travel in an Intent or Bundle.
 */
public class Entity extends JSONModel implements Serializable {

    /**
     * Fixed, so serialized entities stay readable after fields change.
     */
    private static final long serialVersionUID = 1L;
}

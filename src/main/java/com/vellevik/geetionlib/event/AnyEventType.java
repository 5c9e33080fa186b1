/*
 * Carries an integer event code plus either an Entity payload or a total page count, depending on
 * which constructor is used.
 */
package com.vellevik.geetionlib.event;

import com.vellevik.geetionlib.bean.Entity;

public class AnyEventType<T extends Entity> {

    public int type;
    public T mDetail;
    public int mTotalPage;
    

    public AnyEventType() {
		super();
	}

	public AnyEventType(int type) {
        this.type = type;
    }

    public AnyEventType(int type,T mDetail) {
        this.type = type;
        this.mDetail=mDetail;
    }

    /**
     * Leaves mDetail null, so receivers must not read a payload from paging events.
     */
    public AnyEventType(int type, int totalPage){
    	this.type = type;
    	this.mTotalPage = totalPage;
    }


}

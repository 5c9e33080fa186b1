/*
 * Holds a page number, an integer type and an untyped payload, built through a builder that takes
 * the page first and the type and object through chained setters that return the builder.
 */
package com.vellevik.geetionlib.event;

import java.io.Serializable;

public class EventBusBean implements Serializable{

	private int page;
	private int type;
	private Object object;

	public int getPage() {
		return page;
	}

	public int getType() {
		return type;
	}
	
	public Object getObject() {
		return object;
	}

	public static class EventBusBeanBuilder{
		private int page;
		private int type;
		private Object obj;
		
		public EventBusBeanBuilder(int page){
		this.page=page;
		}
		public EventBusBeanBuilder setType(int type){
		this.type=type;
		return this;
	    }
		public EventBusBeanBuilder setObject(Object obj){
			
		this.obj=obj;
		return this;
		}
		
		public EventBusBean build(){
		return new EventBusBean(this);
		}
		
	}
	
	/**
	 * Copies the builder's values at build time, so later setter calls on the same builder do not
	 * change beans already built.
	 */
	public EventBusBean(EventBusBeanBuilder builder) {
		this.page = builder.page;
		this.type = builder.type;
		this.object = builder.obj;
	}

	public static EventBusBeanBuilder newBuilder(int page){
		return new EventBusBeanBuilder(page);
	}

	
	
}

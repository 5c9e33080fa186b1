/*
 * A second form of a gift item. It has the same eight fields as GiftBean, plus an isChoose flag in
 * place of count and seclected. chooseBean turns a GiftBean into this form.
 */
package cn.cyvovan.wmlive.entity;

/**
 * 具体的礼物项
 */

public class GiftVerBean {

	private  int Id;
	private String  GiftName;
	private String GiftImgUrl;
	private int GiftPrice;
	private  int zbid;
	private boolean Enable;
	private int Sort;
	private int Scenario;
	/**
	 * Read through isChoose() and written through setChoose. These follow the boolean accessor
	 * pattern rather than the field name.
	 */
	private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getGiftImgUrl() {
		return GiftImgUrl;
	}

	public void setGiftImgUrl(String giftImgUrl) {
		GiftImgUrl = giftImgUrl;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getGiftName() {
		return GiftName;
	}

	public void setGiftName(String giftName) {
		GiftName = giftName;
	}

	public int getGiftPrice() {
		return GiftPrice;
	}

	public void setGiftPrice(int giftPrice) {
		GiftPrice = giftPrice;
	}

	public int getZbid() {
		return zbid;
	}

	public void setZbid(int zbid) {
		this.zbid = zbid;
	}

	public boolean isEnable() {
		return Enable;
	}

	public void setEnable(boolean enable) {
		Enable = enable;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getScenario() {
		return Scenario;
	}

	public void setScenario(int scenario) {
		Scenario = scenario;
	}
	/**
	 * Copies the eight shared fields, then sets isChoose to false, so each converted item starts
	 * unchosen whatever its source's seclected flag held. The source's count is dropped, so
	 * converting back through GiftBean.chooseBean gives count 0.
	 */
	public static GiftVerBean chooseBean(GiftBean bean){
		GiftVerBean giftBean=new GiftVerBean();
		giftBean.setId(bean.getId());
		giftBean.setGiftName(bean.getGiftName());
		giftBean.setGiftImgUrl(bean.getGiftImgUrl());
		giftBean.setGiftPrice(bean.getGiftPrice());
		giftBean.setZbid(bean.getZbid());
		giftBean.setEnable(bean.isEnable());
		giftBean.setScenario(bean.getScenario());
		giftBean.setSort(bean.getSort());
		giftBean.setChoose(false);
		return giftBean;
	};
}

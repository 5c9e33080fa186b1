/*
 * Describes one gift item: id, name, image URL, integer price, zbid, enabled flag, sort order and
 * scenario, plus a count and a seclected flag. The static chooseBean builds a new GiftBean from a
 * GiftVerBean and is the counterpart of GiftVerBean.chooseBean.
 */
package cn.cyvovan.wmlive.entity;

/**
 * 具体的礼物项
 *
 */

public class GiftBean {
	private int Id;
	private String GiftName;
	private String GiftImgUrl;
	private int GiftPrice;
	private int zbid;
	private boolean Enable;
	private int Sort;
	private int Scenario;
	/**
	 * Only this class has count and seclected, and chooseBean never sets them. A converted bean
	 * therefore starts with count 0 and seclected false.
	 */
	private int count;
	private boolean seclected;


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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public boolean isSeclected() {
		return seclected;
	}

	public void setSeclected(boolean seclected) {
		this.seclected = seclected;
	}

	/**
	 * Copies the eight shared fields one by one. The source's isChoose flag is never read, so a
	 * chosen GiftVerBean still gives a bean with seclected false.
	 */
	public static GiftBean chooseBean(GiftVerBean bean){
		GiftBean giftBean=new GiftBean();
		giftBean.setId(bean.getId());
		giftBean.setGiftName(bean.getGiftName());
		giftBean.setGiftImgUrl(bean.getGiftImgUrl());
		giftBean.setGiftPrice(bean.getGiftPrice());
		giftBean.setZbid(bean.getZbid());
		giftBean.setEnable(bean.isEnable());
		giftBean.setSort(bean.getSort());
		giftBean.setScenario(bean.getScenario());
		return giftBean;
	};

}

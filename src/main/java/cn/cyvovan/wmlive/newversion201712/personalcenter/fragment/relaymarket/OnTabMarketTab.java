package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import cn.cyvovan.wmlive.R;

/**
 * The bottom tabs of the broadcast market page (MainOnTheMarketFragment), in the order shown:
 * the market itself, where topics to relay are found, and the management of one's own relays.
 * Each tab gets the room id as "key".
 */
public enum OnTabMarketTab {

    MARKET(R.string.s12_market_tab_market, R.drawable.on_tab_market_tab_market, MarketFragment.class),
    MANAGE(R.string.s12_market_tab_manage, R.drawable.on_tab_market_tab_manage, MarketManageFragment.class);

    private final int resName;
    private final int resIcon;
    private final Class<?> cls;

    OnTabMarketTab(int resName, int resIcon, Class<?> cls) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.cls = cls;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getCls() {
        return cls;
    }
}

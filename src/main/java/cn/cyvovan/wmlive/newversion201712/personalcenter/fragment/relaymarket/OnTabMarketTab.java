package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import cn.cyvovan.wmlive.R;

/**
 * The bottom tabs of the broadcast market page (MainOnTheMarketFragment), in the order shown:
 * the market itself, where topics to relay are found, and the management of one's own relays.
 * Each tab gets the room id as "key".
 */
public enum OnTabMarketTab {

    MARKET(0, R.string.s12_market_tab_market, R.drawable.on_tab_market_tab_market, MarketFragment.class),
    MANAGE(1, R.string.s12_market_tab_manage, R.drawable.on_tab_market_tab_manage, MarketManageFragment.class);

    private final int idx;
    private final int resName;
    private final int resIcon;
    private final Class<?> cls;

    OnTabMarketTab(int idx, int resName, int resIcon, Class<?> cls) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.cls = cls;
    }

    public int getIdx() {
        return idx;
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

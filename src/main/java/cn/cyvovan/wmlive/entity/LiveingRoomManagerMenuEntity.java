/*
 * Describes one entry of the room management menu: an icon resource id, a title and an action tag
 * from ManagerMenuType. It also builds the default menu list in code. getManagerMenuList creates a
 * new ArrayList and new entry objects on every call, so callers may edit or reorder the result
 * without affecting later calls. The action tag is the field that tells entries apart, since the
 * title is only display text and the icon id is a mipmap id from the app's generated R class.
 */
package cn.cyvovan.wmlive.entity;

import cn.cyvovan.wmlive.R;

import com.vellevik.geetionlib.bean.Entity;

import java.util.ArrayList;

/**
 * 直播间管理列表实体(Java创建的初始菜单)
 */
public class LiveingRoomManagerMenuEntity extends Entity {
    /**
     * @return menuLogoId 菜单图标ID MipMap ic res
     */
    public int getMenuLogoId() {
        return menuLogoId;
    }

    /**
     * @param menuLogoId 菜单图标ID MipMap ic res
     */
    public void setMenuLogoId(int menuLogoId) {
        this.menuLogoId = menuLogoId;
    }

    /**
     * @return menuTitle 菜单标题
     */
    public String getMenuTitle() {
        return menuTitle;
    }

    /**
     * @param menuTitle 菜单标题
     */
    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    /**
     * @return menuAction 菜单标识
     */
    public ManagerMenuType getMenuAction() {
        return menuAction;
    }

    /**
     * @param menuAction 菜单标识
     */
    public void setMenuAction(ManagerMenuType menuAction) {
        this.menuAction = menuAction;
    }

    /**
     * 菜单枚举
     */
    public static enum ManagerMenuType {
        LiveRoomHome,//直播间主页
        LiveRoomSetting,//设置
        LiveRoomIncome,//直播间收益
        LiveRoomApprove,//直播间认证
        DataCount,//数据统计
        UserManager,//用户管理
        LiveForumBinding,//直播论坛绑定
        BugService,//购买服务选项
        Counseling,//咨询
        ProduceFeedback,//产品反馈
        ShareBoxType//共享盒子
    }

    /**
     * A new entry starts with icon id 0, a null title and a null action until the setters are
     * called.
     */
    private int menuLogoId;
    private String menuTitle;
    private ManagerMenuType menuAction;

    /**
     * 创建默认的管理列表
     *
     * @return 返回默认配置的管理列表
     */
    public static ArrayList<LiveingRoomManagerMenuEntity> getManagerMenuList(LiveingRoomEntity entity) {
        // The list is filled only by the add calls at the end. Building an entry object alone does
        // not put it in the result.
        ArrayList<LiveingRoomManagerMenuEntity> list = new ArrayList<>();
        LiveingRoomManagerMenuEntity liveHomeEntity = new LiveingRoomManagerMenuEntity();
        liveHomeEntity.setMenuLogoId(R.mipmap.ic_rm_liveroomhome);
        liveHomeEntity.setMenuTitle("直播间主页");
        liveHomeEntity.setMenuAction(ManagerMenuType.LiveRoomHome);

        LiveingRoomManagerMenuEntity liveSettingEntity = new LiveingRoomManagerMenuEntity();
        liveSettingEntity.setMenuLogoId(R.mipmap.ic_rm_setting);
        liveSettingEntity.setMenuTitle("直播间设置");
        liveSettingEntity.setMenuAction(ManagerMenuType.LiveRoomSetting);

        LiveingRoomManagerMenuEntity liveIncomeEntity = new LiveingRoomManagerMenuEntity();
        liveIncomeEntity.setMenuLogoId(R.mipmap.ic_rm_income);
        liveIncomeEntity.setMenuTitle("直播间收益");
        liveIncomeEntity.setMenuAction(ManagerMenuType.LiveRoomIncome);

        LiveingRoomManagerMenuEntity datacountEntity = new LiveingRoomManagerMenuEntity();
        datacountEntity.setMenuLogoId(R.mipmap.ic_rm_datacount);
        datacountEntity.setMenuTitle("数据统计");
        datacountEntity.setMenuAction(ManagerMenuType.DataCount);

        LiveingRoomManagerMenuEntity bindminisnsEntity = new LiveingRoomManagerMenuEntity();
        bindminisnsEntity.setMenuLogoId(R.mipmap.ic_rm_bindminisns);
        bindminisnsEntity.setMenuTitle("论坛绑定");
        bindminisnsEntity.setMenuAction(ManagerMenuType.LiveForumBinding);


        LiveingRoomManagerMenuEntity userManagerEntity = new LiveingRoomManagerMenuEntity();
        userManagerEntity.setMenuLogoId(R.mipmap.ic_rm_usermanager);
        userManagerEntity.setMenuTitle("用户管理");
        userManagerEntity.setMenuAction(ManagerMenuType.UserManager);

        //购买服务
        LiveingRoomManagerMenuEntity shareBoxEntity = new LiveingRoomManagerMenuEntity();
        shareBoxEntity.setMenuLogoId(R.mipmap.ic_rm_bugserver2);
        shareBoxEntity.setMenuTitle("购买服务");
        shareBoxEntity.setMenuAction(ManagerMenuType.BugService);

        //共享盒子
        LiveingRoomManagerMenuEntity shareBoxEntity2 = new LiveingRoomManagerMenuEntity();
        shareBoxEntity2.setMenuLogoId(R.mipmap.ic_rm_sharedbox);
        shareBoxEntity2.setMenuTitle("共享盒子");
        shareBoxEntity2.setMenuAction(ManagerMenuType.ShareBoxType);

        //直播间认证
        LiveingRoomManagerMenuEntity liveroomApproveEntity = new LiveingRoomManagerMenuEntity();
        liveroomApproveEntity.setMenuLogoId(R.mipmap.ic_rm_approve);
        liveroomApproveEntity.setMenuTitle("直播间认证");
        liveroomApproveEntity.setMenuAction(ManagerMenuType.LiveRoomApprove);

        // Insertion order fixes each entry's index in the returned list: 0 home, 1 settings, 2
        // income, 3 data statistics, 4 user management and 5 room approval, for a size of six.
        list.add(liveHomeEntity);
        list.add(liveSettingEntity);
        list.add(liveIncomeEntity);
        list.add(datacountEntity);
        list.add(userManagerEntity);

        list.add(liveroomApproveEntity);
        return list;
    }
}

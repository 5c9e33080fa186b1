package cn.cyvovan.wmlive.newversion201712.entity;

import cn.cyvovan.wmlive.entity.ColumnHotEntity;

/**
 * The live room ("Site") of a room or topic introduction. The server sends the same live-room
 * object that ColumnHotEntity maps (Name, Descript, LogoImg, userId, CustomerType, IsAuth,
 * followUsers...), so it is read through that class.
 */
public class SiteEntity extends ColumnHotEntity {
}

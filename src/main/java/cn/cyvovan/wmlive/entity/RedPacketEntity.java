/*
 * Mutable record of one red packet and its claim state: ids for the packet, its order and the
 * claiming user, type codes, money amounts kept as ints scaled by 100, user counts, a state code,
 * a message, and several times kept as text. The getters and setters store and return values with
 * no checks or conversion, so none of the relations between the counters are enforced here.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class RedPacketEntity extends Entity {
    /**
     * Field names mix capital and lower-case starts (Id, OrderId, Articleid, Receivetime, TuserId
     * and ApplyId, against userId and state). Any name-based JSON mapping has to match each
     * spelling exactly.
     */
    private int Id; // 红包id,普通红包是0

    private int OrderId;// 红包订单id

    private int orderType;// 订单类别：普通红包=0， 礼物红包=1， 打赏红包=2 ==送红包1

    private int userId;//领取用户ID

    private String nickName;//领取用户昵称

    private int rtype;// 课程红包分类=1， 红包雨=4 ==送红包1

    /**
     * Worked example of the ×100 scale: 12.50 yuan is stored as 1250. Dividing by 100.0 gives back
     * 12.5, while integer division by 100 gives 12 and loses the 50 fen.
     */
    private int total_amount;//总红包金额（元）*100 =送红包1

    private int target_user_count;//总数量 =送红包1

    /**
     * Same ×100 scale as total_amount. The int range caps any amount at 2147483647, which is
     * 21474836.47 yuan after dividing by 100.
     */
    private int min_user_amount;//最低红包金额（元）*100 =送红包1

    private int current_amount;//送红包数（元）*100

    /**
     * Nothing here keeps current_user_count at or below target_user_count, or current_amount at or
     * below total_amount. Those limits hold only if the data source keeps them.
     */
    private int current_user_count;//当前红包人数

    private int Articleid;//预告活动ID,0

    private int minisnsId;//0

    private int state;//前红包状态：0等待领取，1正在领取，2结束领 ===送红包1

    private int isFocus;//0

    private String content;//红包寄语

    /**
     * All time fields are plain strings. The field comments show an unset time arriving as the
     * text 0001/1/1 0:00:00 rather than null, so a check for "not set" should handle both.
     */
    private String addtime;//送红包时间,new date()，=送红包1

    private String endtime;//0001/1/1 0:00:00

    private String Receivetime;//送红包时间,0001/1/1 0:00:00,=送红包1

    private int isSendSMS;//0

    /**
     * userMoney is an int like the amounts above, and the class gives no scale for it.
     */
    private int userMoney;//用户微币金额

    private int TuserId;//0

    private int ApplyId;//领取用户ID

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRtype() {
        return rtype;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public int getTarget_user_count() {
        return target_user_count;
    }

    public void setTarget_user_count(int target_user_count) {
        this.target_user_count = target_user_count;
    }

    public int getMin_user_amount() {
        return min_user_amount;
    }

    public void setMin_user_amount(int min_user_amount) {
        this.min_user_amount = min_user_amount;
    }

    public int getCurrent_amount() {
        return current_amount;
    }

    public void setCurrent_amount(int current_amount) {
        this.current_amount = current_amount;
    }

    public int getCurrent_user_count() {
        return current_user_count;
    }

    public void setCurrent_user_count(int current_user_count) {
        this.current_user_count = current_user_count;
    }

    public int getArticleid() {
        return Articleid;
    }

    public void setArticleid(int articleid) {
        Articleid = articleid;
    }

    public int getMinisnsId() {
        return minisnsId;
    }

    public void setMinisnsId(int minisnsId) {
        this.minisnsId = minisnsId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getReceivetime() {
        return Receivetime;
    }

    public void setReceivetime(String receivetime) {
        Receivetime = receivetime;
    }

    public int getIsSendSMS() {
        return isSendSMS;
    }

    public void setIsSendSMS(int isSendSMS) {
        this.isSendSMS = isSendSMS;
    }

    public int getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }

    public int getTuserId() {
        return TuserId;
    }

    public void setTuserId(int tuserId) {
        TuserId = tuserId;
    }

    public int getApplyId() {
        return ApplyId;
    }

    public void setApplyId(int applyId) {
        ApplyId = applyId;
    }
}

/*
 * Parses hand-written server answers into the app's entity classes and checks the getters that
 * other screens read. Each test builds a JSON string or map and passes it through the entity's own
 * parser: parseModel, ReturnBean2.fromJson, the PayResult map constructor, or parseModel followed
 * by ChatItemBean.HistoryMsgToChatItemBean. The tests run as plain JUnit tests with no test
 * runner.
 */
package cn.cyvovan.wmlive.entity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EntityParsingTest {

    @Test
    public void loginAnswerFillsCookieBean() {
        // dataObj of the login answer, as LoginByAccountFragment hands it to parseModel
        String dataObj = "{\"key\":\"k1\",\"domain\":\"d\",\"id\":1024,\"encryId\":\"e\",\"nickname\":\"n\","
                + "\"unionid\":\"u\",\"domainUrl\":\"https://s/\",\"serverUrl\":\"https://b/\",\"zbid\":77}";
        CookieBean bean = CookieBean.parseModel(dataObj, CookieBean.class);
        assertEquals("k1", bean.getKey());
        // The JSON number 1024 comes back from getId as the string "1024", while zbid is read as
        // an int.
        assertEquals("1024", bean.getId());
        assertEquals("https://s/", bean.getDomainUrl());
        assertEquals(77, bean.getZbid());
    }

    @Test
    public void returnBean2TypesDataObjAndKeepsMsg() {
        String answer = "{\"isok\":true,\"Msg\":\"ok\",\"code\":\"1\","
                + "\"dataObj\":{\"type\":2,\"imgUrl\":\"http://i/a.png\",\"link\":\"http://l\",\"content\":\"35\"}}";
        // The class argument sets the type of dataObj, so getDataObj holds an AdvImgEntity and
        // only needs a cast. isok and Msg are read from the outer object.
        ReturnBean2 bean = ReturnBean2.fromJson(answer, AdvImgEntity.class);
        assertTrue(bean.isok());
        assertEquals("ok", bean.getMsg());
        AdvImgEntity adv = (AdvImgEntity) bean.getDataObj();
        // The content "35" stays a string even though it looks like a number; type is an int.
        assertEquals(2, adv.getType());
        assertEquals("35", adv.getContent());
    }

    @Test
    public void weiXinPayReadsPackageKey() {
        String dataObj = "{\"isok\":\"1\",\"partnerid\":\"p\",\"prepay_id\":\"wx1\",\"package\":\"Sign=WXPay\","
                + "\"nonce_str\":\"n\",\"timestamp\":\"1500000000\",\"sign\":\"s\"}";
        WeiXinPayEntity entity = WeiXinPayEntity.parseModel(dataObj, WeiXinPayEntity.class);
        // package is a reserved word in Java, so the value of the "package" key is read through
        // getPackageX rather than a getter named after the key.
        assertEquals("Sign=WXPay", entity.getPackageX());
        assertEquals("wx1", entity.getPrepay_id());
    }

    @Test
    public void payResultReadsStatusAndToleratesNoResult() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        // The map's resultStatus and result strings come back unchanged, and the result JSON is
        // not parsed.
        PayResult paid = new PayResult(raw);
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"alipay_trade_app_pay_response\":{}}", paid.getResult());

        // A null map is accepted: the status is then null, so comparing it with "9000" gives false
        // instead of throwing.
        PayResult none = new PayResult(null);
        assertNull(none.getResultStatus());
        assertFalse("9000".equals(none.getResultStatus()));
    }

    /** A chat history row, as getchatMsg answers it, shows its sender's avatar. */
    @Test
    public void historyMessageShowsTheSendersAvatar() {
        String answer = "{\"Id\":31,\"Ids\":\"m31\",\"userId\":3,\"nickName\":\"Ann\",\"tuserId\":4,\"tnickName\":\"Bob\","
                + "\"msgtype\":1,\"content\":\"hi\",\"UserInfo\":{\"nickname\":\"Ann\",\"headimgurl\":\"http://h/ann.png\"}}";
        // The raw row is parsed into a ChatMessageEntity first and then converted. The logo comes
        // from the nested UserInfo.headimgurl, since the top-level fields carry no picture.
        ChatItemBean row = ChatItemBean.HistoryMsgToChatItemBean(ChatMessageEntity.parseModel(answer, ChatMessageEntity.class));
        assertEquals("http://h/ann.png", row.getLogoUrl());
    }
}

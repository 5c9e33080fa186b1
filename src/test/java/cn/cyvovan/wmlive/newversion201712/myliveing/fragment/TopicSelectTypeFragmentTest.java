package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TopicSelectTypeFragmentTest {

    @Test
    public void priceInYuanBecomesFenAndBadPricesAreRefused() {
        assertEquals(1200, TopicSelectTypeFragment.yuanToFen(" 12 "));
        assertEquals(999, TopicSelectTypeFragment.yuanToFen("9.99"));
        assertEquals(50, TopicSelectTypeFragment.yuanToFen("0.5"));
        assertEquals(-1, TopicSelectTypeFragment.yuanToFen("0"));
        assertEquals(-1, TopicSelectTypeFragment.yuanToFen("1.999"));
        assertEquals(-1, TopicSelectTypeFragment.yuanToFen("abc"));
        assertEquals(-1, TopicSelectTypeFragment.yuanToFen(""));
    }
}

/*
 * Checks CheckUtil.checkPayParamsVaild, which returns an empty string for a complete order and
 * otherwise one message naming the field at fault. order() builds an order that passes. Each case
 * starts from a fresh copy and empties just one field, so every message is checked on its own.
 */
package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;

import com.calvira.sdk.http.data.request.BuildOrderRequest;

import org.junit.Test;

/** The order checks XJGame.pay and payH5 make before any payment screen opens. */
public class PayParamsTest {

    /**
     * Sets every required field and leaves extra unset, which the first assertion shows is
     * accepted.
     */
    private static BuildOrderRequest order() {
        BuildOrderRequest o = new BuildOrderRequest();
        o.setUserNo("100001");
        o.setLoginName("player01");
        o.setAmount(6);
        o.setCompanyOrderNo("G1");
        o.setGamersRole("hero");
        o.setProductName("gems");
        o.setServerNum("1");
        return o;
    }

    @Test
    public void eachMissingFieldIsNamedInTurn() {
        assertEquals("", CheckUtil.checkPayParamsVaild(order()));
        BuildOrderRequest o = order();
        o.setUserNo("");
        assertEquals("用户ID不得为空", CheckUtil.checkPayParamsVaild(o));
        o = order();
        // A null login name gets the same message as an empty one would.
        o.setLoginName(null);
        assertEquals("用户名不得为空", CheckUtil.checkPayParamsVaild(o));
        o = order();
        // An amount of 0 is refused with the amount message, while the 6 in order() passes.
        o.setAmount(0);
        assertEquals("支付金额必须是大于1的整数", CheckUtil.checkPayParamsVaild(o));
        o = order();
        o.setCompanyOrderNo("");
        assertEquals("订单号不得为空", CheckUtil.checkPayParamsVaild(o));
        o = order();
        o.setGamersRole("");
        assertEquals("角色名称不得为空", CheckUtil.checkPayParamsVaild(o));
        o = order();
        o.setProductName("");
        assertEquals("商品名称不得为空", CheckUtil.checkPayParamsVaild(o));
        o = order();
        o.setServerNum("");
        assertEquals("游戏区服信息不得为空", CheckUtil.checkPayParamsVaild(o));
    }

    @Test
    public void extraMayHoldUpTo500Characters() {
        BuildOrderRequest o = order();
        // Builds 500 x characters by replacing the NUL chars of a new 500-char array. 500 still
        // passes, and the 501st character added next gets the length message.
        o.setExtra(new String(new char[500]).replace('\0', 'x'));
        assertEquals("", CheckUtil.checkPayParamsVaild(o));
        o.setExtra(o.getExtra() + "x");
        assertEquals("扩展信息长度不得大于500", CheckUtil.checkPayParamsVaild(o));
    }
}

// Stand-in for WeChat pay order query (com.dqh.basemoudle WXserviceImpl): every order stays unpaid.
package com.dqh.basemoudle.wxpayservice;

import java.util.HashMap;
import java.util.Map;

public class WXserviceImpl {
    public Map<String, String> orderQuery(String orderCode) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("trade_state", "NOTPAY");
        return map;
    }
}

/*
 * Checks that LoginReq and LoginReqWithResults write JSON members, not a whole object. The members
 * are terminal_info, cp_info and location_info, each produced by its model's own toJson. The
 * variant with results adds an update_result array that holds one object per GlobalParams, in list
 * order.
 */
package cn.norrirex.api.game.request;

import static org.junit.Assert.assertEquals;

import cn.norrirex.api.game.GlobalParams;
import cn.norrirex.api.game.protocol.model.CpInfo;
import cn.norrirex.api.game.protocol.model.LocationInfo;
import cn.norrirex.api.game.protocol.model.TerminalInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginReqTest {

    @Test
    public void toJsonHoldsTheMembersAndOneResultPerItem() throws Exception {
        TerminalInfo terminal = new TerminalInfo();
        terminal.model = "Pixel";
        terminal.osVersion = "15";
        CpInfo cp = new CpInfo();
        cp.cpId = "cp7";
        cp.channel = "huawei";
        LocationInfo location = new LocationInfo();
        location.latitude = 31.25;
        location.longitude = 121.5;

        LoginReq req = new LoginReq();
        req.setTerminalInfo(terminal);
        req.setCpInfo(cp);
        req.setLocationInfo(location);
        // toJson gives the members without outer braces, so the test adds them to get an object it
        // can parse.
        JSONObject json = new JSONObject("{" + req.toJson() + "}");
        assertEquals("15", json.getJSONObject("terminal_info").getString("os_version"));
        assertEquals("cp7", json.getJSONObject("cp_info").getString("cp_id"));
        // A delta of 0 is enough because 121.5 is exact in binary, so the value survives the trip
        // through text unchanged.
        assertEquals(121.5, json.getJSONObject("location_info").getDouble("longitude"), 0);

        GlobalParams first = new GlobalParams();
        first.sdkversion = 3;
        first.time = "20261214";
        first.result = "ok";
        GlobalParams second = new GlobalParams();
        second.sdkversion = 4;
        second.time = "20261215";
        second.result = "fail";
        LoginReqWithResults withResults = new LoginReqWithResults();
        withResults.setTerminalInfo(terminal);
        withResults.setCpInfo(cp);
        withResults.setLocationInfo(location);
        withResults.setUpdateResults(new ArrayList<>(List.of(first, second)));
        json = new JSONObject("{" + withResults.toJson() + "}");
        assertEquals("Pixel", json.getJSONObject("terminal_info").getString("model"));
        // One entry per item: first and second give a length of 2.
        JSONArray results = json.getJSONArray("update_result");
        assertEquals(2, results.length());
        // Index 0 is the first item added, so the list order is kept in the output.
        assertEquals(3, results.getJSONObject(0).getInt("sdkversion"));
        assertEquals("20261214", results.getJSONObject(0).getString("time"));
        // Index 1 holds the second item, whose result is "fail".
        assertEquals("fail", results.getJSONObject(1).getString("result"));
    }
}

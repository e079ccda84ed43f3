/*
 * Tests RoleParams' local bookkeeping and the JSON forms of MemInfo and RoleParams. isCreateRole
 * is checked against the player id in MemInfo.info and against the roles saveLocalRole stored;
 * isInterGame is checked against the role held on UsdkManager.manager(). role builds a RoleParams
 * from an id, a server and a level.
 */
package com.ky.com.usdk.model;

import static org.junit.Assert.*;

import android.content.Context;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.UsdkTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RoleBookkeepingTest extends UsdkTestBase {

    static RoleParams role(String id, String server, String level) {
        RoleParams r = new RoleParams();
        r.setRoleid(id);
        r.setServerId(server);
        r.setRoleLevel(level);
        return r;
    }

    @Test
    public void localRoleAndEntering() {
        Context ctx = RuntimeEnvironment.getApplication();
        MemInfo.info = new MemInfo();
        MemInfo.info.setPlayer_id("42");
        RoleParams r = role("9001", "3", "1");
        // Before anything is saved, level "1" counts as a new role and level "5" does not; level
        // "0" on another server counts as new further down.
        assertTrue(RoleParams.isCreateRole(ctx, r));
        assertFalse(RoleParams.isCreateRole(ctx, role("9001", "3", "5")));
        RoleParams.saveLocalRole(ctx, r);
        // Once saved, the same role is no longer new.
        assertFalse(RoleParams.isCreateRole(ctx, r));
        assertTrue(RoleParams.isCreateRole(ctx, role("9001", "4", "0")));
        MemInfo.info.setPlayer_id("43");
        // Saved roles are kept per player id, so under player 43 the same role counts as new
        // again.
        assertTrue(RoleParams.isCreateRole(ctx, r));

        // With no current role set, any role counts as entering the game.
        assertTrue(RoleParams.isInterGame(r));
        UsdkManager.manager().role = r;
        // The same id and server as the current role is not entering, even at another level; a
        // different id or server is.
        assertFalse(RoleParams.isInterGame(role("9001", "3", "7")));
        assertTrue(RoleParams.isInterGame(role("9002", "3", "1")));
        assertTrue(RoleParams.isInterGame(role("9001", "4", "1")));
    }

    @Test
    public void memberAndRoleJson() throws Exception {
        MemInfo m = new MemInfo();
        m.setPlayer_id("42");
        m.setPlayer_token("tk");
        JSONObject j = m.toJson();
        assertEquals("42", j.getString("player_id"));
        assertEquals("tk", j.getString("player_token"));
        // Without setChannel_id the JSON carries "2001", and agent is "mqaw".
        assertEquals("2001", j.getString("channel_id"));
        assertEquals("mqaw", j.getString("agent"));
        m.setChannel_id("c9");
        assertEquals("c9", m.toJson().getString("channel_id"));

        RoleParams r = role("9001", "3", "8");
        r.setServerName(" S 1\t区\r\n");
        r.setRoleVip("2");
        r.setDataType(3);
        r.setRoleCreateTime(1234567);
        j = r.toJson();
        // All whitespace, including tab and CRLF, is removed: " S 1\t区\r\n" becomes "S1区".
        assertEquals("S1区", j.getString("serverName"));
        assertEquals("2", j.getString("vipLevel"));
        assertEquals(3, j.getInt("type"));
        // The key names differ from the setters (vipLevel, type), and the create time is divided
        // by 1000 and truncated: 1234567 becomes 1234.
        assertEquals(1234, j.getLong("roleCreateTime"));
    }
}

// Stand-in for the channel server and its billing, in-process: it keeps the last role report and
// the role of the last pay, and an order is paid only once a test's own call to markPaid marks
// it.
package com.cyvalio.sdk.stub;

import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;

import java.util.HashSet;
import java.util.Set;

public class ChannelServer {
    public static RoleInfo lastRole;
    public static int lastRoleType;
    public static RoleInfo lastPayRole;
    private static final Set<String> paidOrders = new HashSet<>();

    public static void reportRole(RoleInfo role, int type) {
        lastRole = role;
        lastRoleType = type;
    }

    /**
     * True when the order's CP order id was marked paid.
     */
    public static boolean pay(OrderInfo order, RoleInfo role) {
        lastPayRole = role;
        return paidOrders.contains(order.getCpOrderID());
    }

    public static void markPaid(String cpOrderId) {
        paidOrders.add(cpOrderId);
    }
}

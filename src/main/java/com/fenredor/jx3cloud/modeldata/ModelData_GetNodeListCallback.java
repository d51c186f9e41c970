/*
 * Callback for a node list request: success delivers a list of Node_bean, and error delivers a
 * code and a message.
 */
package com.fenredor.jx3cloud.modeldata;

import com.fenredor.jx3cloud.entities.Node_bean;

import java.util.List;

public interface ModelData_GetNodeListCallback {
    public void success(List<Node_bean> node_list)
            ;
    public void error(int code, String msg)
            ;
}

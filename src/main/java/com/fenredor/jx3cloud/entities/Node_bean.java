/*
 * Mutable record describing one node through string identifiers and labels, an integer ping result
 * and two public Boolean flags that start as false; toString prints every private field but not
 * the flags.
 */
package com.fenredor.jx3cloud.entities;

public class Node_bean {
    private String lineId;
    private String nodeId;
    private String provide;
    /**
     * A plain int, so a ping result that was never set reads as 0.
     */
    private int pingResult;
    private String type;
    private String nodeName;
    private String nodeAlias;    //节点别名


    /**
     * Public boxed fields with no accessors, so callers read and write them directly; code that
     * unboxes them in a condition needs them never to be set to null.
     */
    public Boolean isRecommend = false;
    public Boolean isSelect = false;          //默认为false

    public String getLineId() {
        return lineId;
    }

    public String getNodeAlias() {
        return nodeAlias;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getPingResult() {
        return pingResult;
    }

    public String getProvide() {
        return provide;
    }

    public String getType() {
        return type;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setNodeAlias(String nodeAlias) {
        this.nodeAlias = nodeAlias;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setPingResult(int pingResult) {
        this.pingResult = pingResult;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out isRecommend and isSelect, so two nodes that print the same may still differ in
     * those flags.
     */
    @Override
    public String toString() {
        return "Node_bean{" +
                "lineId='" + lineId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", provide='" + provide + '\'' +
                ", pingResult=" + pingResult +
                ", type='" + type + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", nodeAlias='" + nodeAlias + '\'' +
                '}';
    }
}

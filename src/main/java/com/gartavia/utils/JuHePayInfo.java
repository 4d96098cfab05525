/*
 * Carries one purchase as the game fills it in. doJuHePay copies the game's order id into the JuHe
 * order id before the channel receives the object. The price and the other fields are kept as
 * strings and not interpreted here. Several fields have only setters and are read by the channel
 * side if at all.
 */
package com.gartavia.utils;

/**
 * One purchase as the game describes it. The JuHe order id is set by JuHeSdk from the game's
 * order id.
 */
public class JuHePayInfo {
    private String productName;
    private String productId;
    /**
     * The game's own order id, which doJuHePay also uses as the JuHe order id.
     */
    private String cpOrderId;
    /**
     * Any value set here before doJuHePay is replaced by cpOrderId.
     */
    private String juHeOrderId;
    private String productDesc;
    /**
     * A string passed on as is; no unit or format is checked here.
     */
    private String productPrice;
    private String productNumber;
    private String extra;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getJuHeOrderId() {
        return juHeOrderId;
    }

    /**
     * doJuHePay calls this itself, so the game does not need to.
     */
    public void setJuHeOrderId(String juHeOrderId) {
        this.juHeOrderId = juHeOrderId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}

/*
 * Serializable holder of seven String fields: user, id, policy and the amounts vipmoney, paymoney,
 * mindmoney and rewardmoney. It has only getters and setters and no logic. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape.
 */
package com.garnevel.house.common.bean;

import java.io.Serializable;

public class AgreementEntity implements Serializable {

    private String user;
    private String id;
    /**
     * The amount fields are Strings. Nothing here parses or validates them, and each stays null
     * until its setter runs.
     */
    private String vipmoney;
    private String policy;
    private String paymoney;
    private String mindmoney;
    private String rewardmoney;

    public String getUser() {
        return user;
    }

    public String getId() {
        return id;
    }

    public String getVipmoney() {
        return vipmoney;
    }

    public String getPolicy() {
        return policy;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public String getMindmoney() {
        return mindmoney;
    }

    public String getRewardmoney() {
        return rewardmoney;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVipmoney(String vipmoney) {
        this.vipmoney = vipmoney;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public void setMindmoney(String mindmoney) {
        this.mindmoney = mindmoney;
    }

    public void setRewardmoney(String rewardmoney) {
        this.rewardmoney = rewardmoney;
    }
}

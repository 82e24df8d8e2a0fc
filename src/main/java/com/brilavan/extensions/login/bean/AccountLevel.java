/*
 * Plain holder for an account string and a level string, with getters, setters and a toString that
 * prints both values in quotes.
 */
package com.brilavan.extensions.login.bean;

public class AccountLevel {
    public String account;
    public String level;

    public String getAccount() {
        return account;
    }

    public String getLevel() {
        return level;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "AccountLevel{" +
                "account='" + account + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}

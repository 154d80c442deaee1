// Stand-in for the Taobao sign-in SDK's Session (com.ali.auth): who is signed in; empty, as nobody can be.
package com.ali.auth.third.core.model;

public class Session {

    public String nick;
    public String openId;
    public String userid;
    public String avatarUrl;
}

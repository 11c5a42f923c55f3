// Stand-in for ShareSDK's Yixin (friends) platform: only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.yixin.friends;

public class Yixin {

    public static final String NAME = "Yixin";
}

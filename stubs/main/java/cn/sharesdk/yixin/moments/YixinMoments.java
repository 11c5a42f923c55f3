// Stand-in for ShareSDK's Yixin Moments platform: only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.yixin.moments;

public class YixinMoments {

    public static final String NAME = "YixinMoments";
}

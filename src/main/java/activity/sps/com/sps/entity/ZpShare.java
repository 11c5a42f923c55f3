package activity.sps.com.sps.entity;

/**
 * 分享内容（设置页的分享弹窗只是接收它）
 */
public class ZpShare {
}

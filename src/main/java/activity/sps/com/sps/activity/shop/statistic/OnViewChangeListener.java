/*
 * Callback interface that reports the position of a newly selected view.
 */
package activity.sps.com.sps.activity.shop.statistic;

public interface OnViewChangeListener {
	/**
	 * 当切换tab时，调用此方法并把当前view的position传递过来
	 * @param position：必须是一个指定的view在ViewPager中的position
	 */
	public void OnViewChange(int position);
}

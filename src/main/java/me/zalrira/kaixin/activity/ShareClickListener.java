/*
 * Shares a fixed app title and recommendation text through SystemUtil.share, using the
 * AboutActivity as context.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.lib.util.SystemUtil;

class ShareClickListener implements View.OnClickListener {
	
	final AboutActivity mActivity;
	
	ShareClickListener(AboutActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		String title = "开心宝盒";
		String description = "给你推荐一款不错的应用, 笑话、急转弯、开心辞典、糗事百科啥都有!  http://market.android.com/details?id=me.zalrira.kaixin ";
		SystemUtil.share(mActivity, title, description);
	}
}

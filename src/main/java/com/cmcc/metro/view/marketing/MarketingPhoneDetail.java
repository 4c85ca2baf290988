/*
 * Shows the details of one discounted phone offer. initCenterView inflates the layout, shows the
 * loading dialog and queues a detail request built from the id passed in the intent. The thread
 * pool answers through refresh, which closes the dialog and either fills the page through initView
 * or shows a toast. initView takes the first content item for the picture, title, prices and date,
 * and adds one parameter row per attachment.
 */
package com.cmcc.metro.view.marketing;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.net.AsyncImageLoader;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;

/*
 * 营销活动数据（优惠购机详情页）
 */
public class MarketingPhoneDetail extends MainView implements IActivity {

	private View marketingphone_detail;
	/**
	 * One loader per page; loadImage uses it to show a drawable at once when one is returned, or
	 * else through the callback.
	 */
	private AsyncImageLoader asyncImageLoader=new AsyncImageLoader();

	@Override
	protected void initTitle(TextView mTitleButton,TextView mTitleText) {
		super.initTitle(mTitleButton,mTitleText);
		mTitleText.setVisibility(View.GONE);
	}

	@Override
	protected void initCenterView(LayoutInflater mLayoutInflater,GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(mLayoutInflater,mGeneralView);
		marketingphone_detail = mLayoutInflater.inflate(R.layout.marketingphone_detail, null);
		// The extras must hold "param" as an Object[] whose element 0 is a String id; it goes into
		// both the request URL and the task's label.
		Object[] property = (Object[]) getIntent().getExtras().get("param");
		Task task = new Task(TaskID.TASK_MARKETING_FAVORABLEBUYPHONE_DETAIL,RequestURL.getFavorableBuyPhoneDetail((String)property[0]),"-获取编号为"+property[0]+"优惠购机-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		// The inflated layout is attached before any data arrives; initView fills the same view
		// tree later through the marketingphone_detail field.
		mGeneralView.RefreshView(true, marketingphone_detail);
	}
	
	private void initView(ContentModel contentModel){
		//取得优惠购机内容
		ContentItemModel contentItemModel=contentModel.getContentItems().get(0);
		//设置优惠购机图片
		ImageView marketingphone_detail_ImageView=(ImageView)marketingphone_detail.findViewById(R.id.marketingphone_detail_ImageView);
		// Backslashes in the department path become slashes, so "upload\phone\1.jpg" gives
		// RequestURL.http + "/wap/upload/phone/1.jpg".
		String url=RequestURL.http + "/wap/" + contentItemModel.getDepartment().replace("\\", "/");
		loadImage(url,marketingphone_detail_ImageView);
		//设置优惠购机内容
		//标题
		TextView marketingphone_detail_title_TextView=(TextView)marketingphone_detail.findViewById(R.id.marketingphone_detail_title_TextView);
		//合约期优惠价格
		TextView marketingphone_detail_price1_TextView=(TextView)marketingphone_detail.findViewById(R.id.marketingphone_detail_price1_TextView);
		//一次性付清最高优惠价格
		TextView marketingphone_detail_price2_TextView=(TextView)marketingphone_detail.findViewById(R.id.marketingphone_detail_price2_TextView);
		//限时时间
		TextView marketingphone_detail_price3_TextView=(TextView)marketingphone_detail.findViewById(R.id.marketingphone_detail_price3_TextView);
		marketingphone_detail_title_TextView.setText(contentItemModel.getTitle());
		// A null notice becomes "", which splits to a single empty part, so all three price fields
		// are blank.
		String title=contentItemModel.getNotice()==null?"":contentItemModel.getNotice();
		// The notice text is expected as "price1|price2||limit"; split on "||" first, then the
		// first part on "|". A part that is missing shows empty.
		String[] splittitle3=title.split("\\|\\|",-1);
		// Limit -1 keeps trailing empty parts; "1999|2599||30 days" gives ["1999|2599", "30
		// days"], then ["1999", "2599"].
		String[] splittitle2=splittitle3[0].split("\\|",-1);
		String title1=splittitle2[0];
		String title2=splittitle2.length>1?splittitle2[1]:"";
		String title3=splittitle3.length>1?splittitle3[1]:"";
		marketingphone_detail_price1_TextView.setText(title1);
		marketingphone_detail_price2_TextView.setText(title2);
		marketingphone_detail_price3_TextView.setText(title3);
		//设置优惠购机参数
		//活动期
		TextView marketingphone_detail_eventtime_TextView=(TextView)marketingphone_detail.findViewById(R.id.marketingphone_detail_eventtime_TextView);
		marketingphone_detail_eventtime_TextView.setText(contentItemModel.getDate());
		LinearLayout marketingphone_detail_LinearLayout=(LinearLayout)marketingphone_detail.findViewById(R.id.marketingphone_detail_LinearLayout);
		List<AttachmentModel> attachmentModels= contentModel.getAttachmentList();
		// Each attachment becomes one inflated row, with the name as the label and the date as the
		// value. Rows are appended to whatever the layout already holds.
		for(int i=0;i<attachmentModels.size();i++){
			AttachmentModel attachmentModel=attachmentModels.get(i);
			View marketingphone_detail_item=inflater.inflate(R.layout.marketingphone_detail_item, null);
			//参数标题
			TextView marketingphone_detail_item_title_TextView=(TextView)marketingphone_detail_item.findViewById(R.id.marketingphone_detail_item_title_TextView);
			marketingphone_detail_item_title_TextView.setText(attachmentModel.getName());
			//参数信息
			TextView marketingphone_detail_item_value_TextView=(TextView)marketingphone_detail_item.findViewById(R.id.marketingphone_detail_item_value_TextView);
			marketingphone_detail_item_value_TextView.setText(attachmentModel.getDate());
			marketingphone_detail_LinearLayout.addView(marketingphone_detail_item);
		}
	}
	
	private void loadImage(String imageURL,final ImageView imageView){
	     //定义异步装载图片
	     Drawable cacheImage= asyncImageLoader.loadDrawable(imageURL, new AsyncImageLoader.ImageCallback() {
	         /*如果第一次加载url位置的图片 这方法会被执行*/
	             public void imageLoaded(Drawable imageDrawable) {
	                 imageView.setImageDrawable(imageDrawable);
	             }
	     });
	     // When the loader returns a drawable straight away it is shown now; when it returns null,
	     // the callback sets the image later.
	     if(cacheImage!=null){
	    	 imageView.setImageDrawable(cacheImage);
	     }
	 }
	 

	

	@Override
	public void init() {
		
	}
	
	@Override
	public void refresh(Object... mObjects) {
		// The dialog is closed first, so it goes away whatever the result.
		loadingDialog.cancel();
		if (mObjects != null) {
			try {
				// An empty argument array throws here; the catch only prints the trace, and no
				// toast is shown.
				if (mObjects[0] != null) {
					initView((ContentModel) mObjects[0]);
				} else {
					loadingDialog.showToast();
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		} else {
			loadingDialog.showToast();
		}
	}
	

}

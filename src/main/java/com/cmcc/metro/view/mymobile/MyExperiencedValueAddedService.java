/*
 * Asks for the user's experienced value-added services when the screen is built and shows the
 * reply in the general list view. refresh reads content[0] as a tag: TAG_SELECT fills the list
 * from content[1], and TAG_EXIT shows content[1] as a message.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MyExperiencedValueAddedServiceListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 
 * 该类描述的是：查询我体验的增值业务
 *
 */
public class MyExperiencedValueAddedService extends MainView implements IActivity{
	private ListView listView;
	public static final int TAG_SELECT = 1;
	public static final int TAG_EXIT = 2;
	@Override
	protected void initTitle(TextView rtv, TextView ctv) {
		super.initTitle(rtv, ctv);
		ctv.setText(R.string.mymobile_myexperiencedvalueaddedservice);
	}
	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView update) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, update);
		
		// Uses the fifth URL of getMobileHomeURL; the loading dialog stays up until refresh
		// cancels it.
		Task task=new Task(TaskID.TASK_MOBILE_TY_ZZYW,RequestURL.getMobileHomeURL()[4],"-查询我体验的增值业务-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		
		listView = update.getGeneralListView();
		update.RefreshView(true, listView);
	}

	/** 初始化列表 */
	public void initView(List<Map<String,String>> list){
		MyExperiencedValueAddedServiceListAdapter adapter = new MyExperiencedValueAddedServiceListAdapter(this,list);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void init() {
	
	}

	@Override
	public void refresh(Object... content) {
		loadingDialog.cancel();
		if(content!=null){
			try{
				// A reply with fewer than two elements throws ArrayIndexOutOfBoundsException,
				// which is caught and printed, leaving the screen without a list or toast. Tag
				// values other than the two constants are ignored.
				if(content[1]!=null){
					if(Integer.valueOf(content[0].toString())==TAG_SELECT){
						initView((List<Map<String,String>>)content[1]);
					}
					else if(Integer.valueOf(content[0].toString())==TAG_EXIT){
						Toast.makeText(this, content[1].toString(), Toast.LENGTH_LONG).show();
					}
				}
				else{
					loadingDialog.showToast();
				}
			}catch(ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
			}
		}
		else{
			loadingDialog.showToast();
		}
	}

}

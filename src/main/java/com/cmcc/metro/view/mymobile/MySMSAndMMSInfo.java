/*
 * Lets the user query SMS/MMS detail records for a month or a day, after a verification code is
 * sent by text. The radio group flips haveDay and rewrites the time label, whose tag holds the
 * query period as yyyyMM or yyyyMMdd. Tapping the label opens a month or day slider limited to
 * recent months. The two buttons queue tasks and set step, which refresh reads to tell a
 * code-request reply (a message string) from a query reply (a ContentModel). A successful query
 * opens the detail view with the mode, period and code.
 */
package com.cmcc.metro.view.mymobile;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.utils.view.datepick.DateSlider;
import com.cmcc.metro.utils.view.datepick.DefaultDateSlider;
import com.cmcc.metro.utils.view.datepick.MonthYearDateSlider;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MySMSAndMMSInfo extends MainView implements IActivity {
	
	private View mysmsandmmsinfo;
	/**
	 * Created in initCenterView with this view's context; it is shown before each queued task and
	 * cancelled in refresh.
	 */
	private LoadingDialog loadingDialog;
	
	/**以下是查询条件部分开始**/
	private RadioGroup mymobile_mysmsandmmsinfo_querytype_RadioGroup;
	private TextView mymobile_mysmsandmmsinfo_querytype_time_TextView;
	private EditText mymobile_mysmsandmmsinfo_sms_EditText;
	private Button mymobile_mysmsandmmsinfo_verificationcode_Button;
	private Button mymobile_mysmsandmmsinfo_querytype_query_Button;
	private TextView mymobile_mysmsandmmsinfo_warmpromptcontent_TextView;
	/**以下是查询条件部分结束**/

	private Calendar cal;
	
	/**
	 * False means month mode; the flag picks the label format, the slider (month or day) and the
	 * query type sent with the request.
	 */
	private boolean haveDay=false;
	
	/**
	 * Marks which reply is expected: first after asking for a code, second after a query. refresh
	 * uses it to decide how to cast the result.
	 */
	private String step="first";
	/**
	 * The trimmed code from the last query attempt, kept so the detail view can receive it.
	 */
	private String sms="";
	
	@Override
	protected void initTitle(TextView title_left, TextView title_center) {
		super.initTitle(title_left, title_center);
		title_center.setText(R.string.mymobile_mysmsandmmsinfo);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			com.cmcc.metro.view.groups.MainView.GeneralView update) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, update);
		
		loadingDialog=new LoadingDialog(this.context);
		
		mysmsandmmsinfo=inflater.inflate(R.layout.mymobile_mysmsandmmsinfo,null);
		
		/**以下是查询条件部分start**/
		
		mymobile_mysmsandmmsinfo_querytype_RadioGroup=(RadioGroup) mysmsandmmsinfo.findViewById(R.id.mymobile_mysmsandmmsinfo_querytype_RadioGroup);
		mymobile_mysmsandmmsinfo_querytype_RadioGroup.setOnCheckedChangeListener(changeListener);
		
		// cal is read once here and reused by the radio listener, so switching modes resets the
		// label to this moment rather than to a slider choice.
		cal = Calendar.getInstance();
		mymobile_mysmsandmmsinfo_querytype_time_TextView=(TextView) mysmsandmmsinfo.findViewById(R.id.mymobile_mysmsandmmsinfo_querytype_time_TextView);
		// The tag gets zero-padded month and day while the visible text uses unpadded numbers;
		// e.g. month index 2 becomes tag month 03 but label 3月.
		String mon=cal.get(Calendar.MONTH)+1+"";
		if((cal.get(Calendar.MONTH)+1)<10){
			mon="0"+mon;
		}
		String day=cal.get(Calendar.DAY_OF_MONTH)+"";
		if((cal.get(Calendar.DAY_OF_MONTH))<10){
			day="0"+day;
		}
		// With haveDay still at its initial false, the label and tag start as month-only.
		if(haveDay){
			mymobile_mysmsandmmsinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"+
					(cal.get(Calendar.MONTH)+1)+"月"+
					cal.get(Calendar.DAY_OF_MONTH)+"日");
			mymobile_mysmsandmmsinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+
					mon+day);
		}else{
			mymobile_mysmsandmmsinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"+
					(cal.get(Calendar.MONTH)+1)+"月");
			mymobile_mysmsandmmsinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+
					mon);
		}
		mymobile_mysmsandmmsinfo_querytype_time_TextView.setOnClickListener(clickListener);
		
		mymobile_mysmsandmmsinfo_sms_EditText=(EditText) mysmsandmmsinfo.findViewById(R.id.mymobile_mysmsandmmsinfo_sms_EditText);
		mymobile_mysmsandmmsinfo_verificationcode_Button=(Button) mysmsandmmsinfo.findViewById(R.id.mymobile_mysmsandmmsinfo_verificationcode_Button);
		mymobile_mysmsandmmsinfo_verificationcode_Button.setBackgroundDrawable(
				SelecterUtil.setSelector(this, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
		mymobile_mysmsandmmsinfo_verificationcode_Button.setOnClickListener(clickListener);
		mymobile_mysmsandmmsinfo_querytype_query_Button=(Button) mysmsandmmsinfo.findViewById(R.id.mymobile_mysmsandmmsinfo_querytype_query_Button);
		mymobile_mysmsandmmsinfo_querytype_query_Button.setBackgroundDrawable(
				SelecterUtil.setSelector(this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		mymobile_mysmsandmmsinfo_querytype_query_Button.setOnClickListener(clickListener);
		
		mymobile_mysmsandmmsinfo_warmpromptcontent_TextView=(TextView) mysmsandmmsinfo.findViewById(R.id.mymobile_mysmsandmmsinfo_warmpromptcontent_TextView);
		
		mymobile_mysmsandmmsinfo_warmpromptcontent_TextView.setText(Html.fromHtml(
				"1. 此功能仅能提供最近6个月（包含当月）详细短彩信记录的查询； <br/>" +
				"2. 山西移动进行详单改版，4月开始查询详单以新版方式展示，目前暂时仅能查询新版详单；  <br/>" +
				"3. 为了加强个人信息安全管理，防止隐私信息的泄露，使用详单查询功能时，系统会自动为登录手机号码下发一条随机密码； <br/>" +
				"4. 随机密码由6位数字组成，使用时限为10分钟，在时限内输入正确的随机密码，方可进行下一步操作； <br/>" +
				"5. 如有疑问拨打10086客服进行详询。 "));
		
		/**以下是查询条件部分end**/
		
		update.RefreshView(true, mysmsandmmsinfo);
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Task task=null;
			
			
			// The time label and both buttons share this listener and are told apart by view id.
			switch (v.getId()) {
			case R.id.mymobile_mysmsandmmsinfo_querytype_time_TextView:
				
				// Dialog id 1 opens the day slider and 0 the month slider; onCreateDialog builds
				// them.
				if(haveDay){
					showDialog(1);
				}else{
					showDialog(0);
				}
				
				break;
			case R.id.mymobile_mysmsandmmsinfo_verificationcode_Button:
				// step is set before queuing so that refresh treats the reply as the code-request
				// message.
				step="first";
				task=new Task(TaskID.TASK_MOBILE_SMS_AND_MMSINFO_SMS, 
						RequestURL.getCallInfoOrSMSAndMMSInfoSMSVerificationCode(), "-获取短信验证码-");
				loadingDialog.show();
				MobileApplication.poolManager.addTask(task);
				
				break;
			case R.id.mymobile_mysmsandmmsinfo_querytype_query_Button:
				step="second";
				sms=mymobile_mysmsandmmsinfo_sms_EditText.getText().toString().trim();
				// An empty code stops here with a field error and no task; step has already become
				// second.
				if("".equals(sms)){
					mymobile_mysmsandmmsinfo_sms_EditText.setError("短信验证码不能为空");
					mymobile_mysmsandmmsinfo_sms_EditText.requestFocus();
					mymobile_mysmsandmmsinfo_sms_EditText.setText("");
					break;
				}else{
					String queryType="";
					// Query type is 2 in day mode and 1 in month mode; the period comes from the
					// label's tag, which the radio listener and sliders keep in the matching form.
					if(haveDay){
						queryType="2";
					}else{
						queryType="1";
					}
					task=new Task(TaskID.TASK_MOBILE_SMS_AND_MMSINFO_FIRST, 
							RequestURL.getCallInfoOrSMSAndMMSInfo(
									sms,
									RequestURL.phonenum,
									(String)mymobile_mysmsandmmsinfo_querytype_time_TextView.getTag(),
									"4",
									queryType,
									"1"
							)
					, "-查询短彩信详单-");
					loadingDialog.show();
					MobileApplication.poolManager.addTask(task);
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 设置按月份或天查询
	 */
	private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The padded parts are recomputed from cal, so switching mode drops any date picked in
			// a slider and shows the stored moment again.
			String mon=cal.get(Calendar.MONTH)+1+"";
			if((cal.get(Calendar.MONTH)+1)<10){
				mon="0"+mon;
			}
			String day=cal.get(Calendar.DAY_OF_MONTH)+"";
			if((cal.get(Calendar.DAY_OF_MONTH))<10){
				day="0"+day;
			}
			
			switch (checkedId) {
			case R.id.mymobile_mysmsandmmsinfo_querybymonth_RadioButton:
				haveDay=false;
				mymobile_mysmsandmmsinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"+
						(cal.get(Calendar.MONTH)+1)+"月");
				mymobile_mysmsandmmsinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+
						mon);
				break;
			case R.id.mymobile_mysmsandmmsinfo_querybyday_RadioButton:
				haveDay=true;
				mymobile_mysmsandmmsinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"+
						(cal.get(Calendar.MONTH)+1)+"月"+
						cal.get(Calendar.DAY_OF_MONTH)+"日");
				mymobile_mysmsandmmsinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+
						mon+day);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 根据查询条件进入相应页面
	 * @param contentModel
	 */
	private void toMySMSAndMMSInfo(ContentModel contentModel){
		// An empty title is taken as success: the mode, period tag, code and model are passed to
		// the detail view. Any other title is shown as a toast.
		if("".equals(contentModel.getTitle())){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("haveDay", haveDay);
			map.put("time", mymobile_mysmsandmmsinfo_querytype_time_TextView.getTag());
			map.put("sms", sms);
			map.put("contentModel", contentModel);
			toIntent(GroupManager.MYMOBILE, MySMSAndMMSInfoDetail.class,map);
		}else{
			Toast.makeText(this, contentModel.getTitle(), Toast.LENGTH_LONG).show();
		}
	}
	
/**
 * Month slider callback; %tm is already two digits, so the tag is yyyyMM without extra padding.
 */
private DateSlider.OnDateSetListener mMonthYearSetListener =
    new DateSlider.OnDateSetListener() {
    public void onDateSet(
            DateSlider view ,Calendar selectedDate) {
        // update the time text view with the selected month
    	mymobile_mysmsandmmsinfo_querytype_time_TextView.setText(String.format("%tY年%tm月",selectedDate,selectedDate));
    	String year=String.format("%tY",selectedDate,selectedDate);
    	String mon=String.format("%tm",selectedDate,selectedDate);
    	mymobile_mysmsandmmsinfo_querytype_time_TextView.setTag(year+mon);
    }
};

private DateSlider.OnDateSetListener mDateSetListener =
    new DateSlider.OnDateSetListener() {
    public void onDateSet(
            DateSlider view ,Calendar selectedDate) {
        // update the time text view with the selected date
    	mymobile_mysmsandmmsinfo_querytype_time_TextView.setText(String.format("%tY年%tm月%te日",selectedDate,selectedDate,selectedDate));
    	String year=String.format("%tY",selectedDate,selectedDate,selectedDate);
    	String mon=String.format("%tm",selectedDate,selectedDate,selectedDate);
    	// %te gives the day without a leading zero, so days below 10 are padded to keep the tag as
    	// yyyyMMdd, e.g. day 7 becomes 07.
    	String day=String.format("%te",selectedDate,selectedDate,selectedDate);
    	if(Integer.parseInt(day)<10){
    		day="0"+day;
    	}
    	mymobile_mysmsandmmsinfo_querytype_time_TextView.setTag(year+mon+day);
    }
};

    @Override
	protected Dialog onCreateDialog(int id) {
    	final Calendar c = Calendar.getInstance();
    	
    	Calendar minDate=Calendar.getInstance();
    	
    	// minDate is the earliest selectable date, normally five months back, so the slider spans
    	// six months including the current one. In one hard-coded year, before month index 8 it is
    	// instead moved to month index 3 of that year.
    	if(minDate.get(Calendar.YEAR)==2012){
    		if(minDate.get(Calendar.MONTH)<8){
        		minDate.add(Calendar.MONTH, 3-minDate.get(Calendar.MONTH));
        	}else{
        		minDate.add(Calendar.MONTH, -5);
        	}
    	}else{
    		minDate.add(Calendar.MONTH, -5);
    	}
    	
    	
    	
        DateSlider d = null;
        // Both sliders open at now, with minDate as the lower bound and now as the upper; any
        // other id returns null.
        switch(id) {
         case 0:
           
            d = new MonthYearDateSlider(getParent(), this.mMonthYearSetListener,
                    c,minDate,c);
            break;
         case 1:
             
             d = new DefaultDateSlider(getParent(), this.mDateSetListener ,
                         c,minDate,c);
                 break;
         default:
             break;
        }
        return d;
    }

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... params) {
		loadingDialog.cancel();
		if(params[0]!=null){
			// For step first, params[0] is a message string to toast, and step advances so that
			// the next reply is read as a query result. For step second, params[0] is a
			// ContentModel.
			if("first".equals(step)){
				Toast.makeText(this, (String) params[0], Toast.LENGTH_LONG).show();
				step="second";
			}else if("second".equals(step)){
				toMySMSAndMMSInfo((ContentModel) params[0]);
			}
		}else{
			loadingDialog.showToast();
		}
	}
}

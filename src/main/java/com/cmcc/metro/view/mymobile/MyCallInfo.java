/*
 * Shows a call-detail query screen where the user picks a month or a single day, asks for an SMS
 * verification code, then submits the code to fetch the first page of call records. The radio
 * group switches haveDay and resets the date label. Tapping the label opens a month or day slider
 * through onCreateDialog. Both paths store the query date as a digit string in the label's tag.
 * Both buttons queue tasks on the shared pool, and refresh reads the step field to tell the code
 * reply from the record reply, handing a successful record reply to MyCallInfoDetail.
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

/**
 * 
 * 该类描述的是：查询我的通话详单
 *
 */
public class MyCallInfo extends MainView implements IActivity{

	private View mycallinfo;
	private RadioGroup mymobile_mycallinfo_querytype_RadioGroup; 
	private TextView mymobile_mycallinfo_querytype_time_TextView;
	private EditText mymobile_mycallinfo_sms_EditText;
	private Button mymobile_mycallinfo_verificationcode_Button;
	private Button mymobile_mycallinfo_querytype_query_Button;
	/**
	 * Captured once when the view is built; the radio listener resets the label from this same
	 * instant, never from a slider choice.
	 */
	private Calendar cal;
	/**
	 * False means the query covers a whole month and true a single day; it picks the label format,
	 * the slider and the query type sent.
	 */
	private boolean haveDay = false; 
	private TextView mymobile_mycallinfo_warmpromptcontent_TextView;
	// 请求步骤
	private String step = "first";
	// 短信验证码
	private String sms = "";
	/**
	 * Shown before each queued task and cancelled at the start of refresh.
	 */
	private LoadingDialog loadingDialog;
	@Override
	protected void initTitle(TextView rtv, TextView ctv) {
		super.initTitle(rtv, ctv);
		ctv.setText(R.string.mymobile_mycallinfo);
	}
	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView update) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, update);
		
		loadingDialog = new LoadingDialog(context);
		
		mycallinfo = inflater.inflate(R.layout.mymobile_mycallinfo, null);
		
		mymobile_mycallinfo_querytype_RadioGroup = (RadioGroup)mycallinfo.findViewById(R.id.mymobile_mycallinfo_querytype_RadioGroup);
		
		mymobile_mycallinfo_querytype_RadioGroup.setOnCheckedChangeListener(changeListener);
		
		cal = Calendar.getInstance();
		mymobile_mycallinfo_querytype_time_TextView = (TextView)mycallinfo.findViewById(R.id.mymobile_mycallinfo_querytype_time_TextView);
		// Calendar months are zero-based, so one is added; values below 10 get a leading zero,
		// e.g. month index 2 becomes "03", so the tag keeps a fixed width.
		String month = cal.get(Calendar.MONTH)+1+"";
		if((cal.get(Calendar.MONTH)+1)/10<1){
			month = "0"+month;
		}
		String day = cal.get(Calendar.DAY_OF_MONTH)+"";
		if(cal.get(Calendar.DAY_OF_MONTH)/10<1){
			day = "0"+day;
		}
		// haveDay is false at this point, so the screen opens in month mode with a tag of year
		// plus two-digit month, such as Y03; day mode appends a two-digit day, such as Y0305.
		if(haveDay){
			mymobile_mycallinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"
					+(cal.get(Calendar.MONTH)+1)+"月"+cal.get(Calendar.DAY_OF_MONTH)+"日");
			mymobile_mycallinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+""+month+""+day);
		}
		else{
			mymobile_mycallinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"
					+(cal.get(Calendar.MONTH)+1)+"月");
			mymobile_mycallinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+""+month+"");
		}
		// Tapping the date label opens the slider that matches the current mode.
		mymobile_mycallinfo_querytype_time_TextView.setOnClickListener(clickListener);
		
		mymobile_mycallinfo_sms_EditText = (EditText)mycallinfo.findViewById(R.id.mymobile_mycallinfo_sms_EditText);
		
		mymobile_mycallinfo_verificationcode_Button = (Button)mycallinfo.findViewById(R.id.mymobile_mycallinfo_verificationcode_Button);
		mymobile_mycallinfo_verificationcode_Button.setBackgroundDrawable(SelecterUtil.setSelector(
				this, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
		mymobile_mycallinfo_verificationcode_Button.setOnClickListener(clickListener);
		
		mymobile_mycallinfo_querytype_query_Button = (Button)mycallinfo.findViewById(R.id.mymobile_mycallinfo_querytype_query_Button);
		mymobile_mycallinfo_querytype_query_Button.setBackgroundDrawable(SelecterUtil.setSelector(
				this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		mymobile_mycallinfo_querytype_query_Button.setOnClickListener(clickListener);
		
		mymobile_mycallinfo_warmpromptcontent_TextView = (TextView)mycallinfo.findViewById(R.id.mymobile_mycallinfo_warmpromptcontent_TextView);
		mymobile_mycallinfo_warmpromptcontent_TextView.setText(Html.fromHtml("1. 此功能仅能提供最近6个月（包含当月）详细通话记录的查询； <br/>2. 为了加强个人信息安全管理，防止隐私信息的泄露，使用详单查询功能时，系统会自动为登录手机号码下发一条随机密码； <br/>3. 随机密码由6位数字组成，使用时限为10分钟，在时限内输入正确的随机密码，方可进行下一步操作； <br/>4. 如有疑问拨打10086客服进行详询。 "));
		update.RefreshView(true, mycallinfo);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// 设置查询时间：1 按日选择，0 按月选择
			case R.id.mymobile_mycallinfo_querytype_time_TextView:
				if(haveDay){
					// showDialog hands this id to onCreateDialog, which builds the day slider for
					// 1 and the month slider for 0.
					showDialog(1);
				}
				else{
					showDialog(0);
				}
				break;
			// 获取短信验证码
			case R.id.mymobile_mycallinfo_verificationcode_Button:
				// Resetting the step makes refresh treat the next reply as the code notice rather
				// than as call records.
				step = "first";
				Task task=new Task(TaskID.TASK_MOBILE_CALLINFO_SMS,RequestURL.getCallInfoOrSMSAndMMSInfoSMSVerificationCode(),"-获取短信验证码-");
				loadingDialog.show();
				MobileApplication.poolManager.addTask(task);
				break;
			// 查询通话详单
			case R.id.mymobile_mycallinfo_querytype_query_Button:
				// Set before the empty check; refresh uses it to cast the next reply to
				// ContentModel.
				step = "second";
				sms = mymobile_mycallinfo_sms_EditText.getText().toString().trim();
				if("".equals(sms)){
					mymobile_mycallinfo_sms_EditText.setError("短信验证码不能为空");
					// 获取焦点，然后定位到输入框
					mymobile_mycallinfo_sms_EditText.requestFocus();
					// Clearing the field also removes whitespace-only input that trim turned into
					// an empty code.
					mymobile_mycallinfo_sms_EditText.setText("");
				}
				else{
					// "1" asks for a month and "2" for a day, matching the yyyyMM or yyyyMMdd tag
					// passed alongside. The last argument is the page number, here page one;
					// MyCallInfoDetail sends later pages with the same arguments.
					String queryType = "1";
					if(haveDay){
						queryType = "2";
					}
					Task task1=new Task(TaskID.TASK_MOBILE_CALLINFO_FIRST,RequestURL.getCallInfoOrSMSAndMMSInfo(
							sms, RequestURL.phonenum, (String)mymobile_mycallinfo_querytype_time_TextView.getTag(),"2",queryType,"1"),"-查询通话详单-");
					loadingDialog.show();
					MobileApplication.poolManager.addTask(task1);
				}
				break;
			default:	
			}
			
		}
	};
	
	private DateSlider.OnDateSetListener mMonthYearSetListener =
	        new DateSlider.OnDateSetListener() {
	        public void onDateSet(DateSlider view, Calendar selectedDate) {
	        	// %tm always yields two digits, so the tag becomes year plus month, such as Y03,
	        	// with no extra padding.
	        	mymobile_mycallinfo_querytype_time_TextView.setText(String.format("%tY年%tm月", selectedDate, selectedDate));
	        	String year = String.format("%tY", selectedDate, selectedDate);
	        	String month = String.format("%tm", selectedDate, selectedDate);
	        	mymobile_mycallinfo_querytype_time_TextView.setTag(year+month);
	        }
	    };
	
	private DateSlider.OnDateSetListener mDateSetListener =
	        new DateSlider.OnDateSetListener() {

	        public void onDateSet(DateSlider view, Calendar selectedDate) {
	        	mymobile_mycallinfo_querytype_time_TextView.setText(String.format("%tY年%tm月%te日", selectedDate, selectedDate, selectedDate));
	        	String year = String.format("%tY", selectedDate, selectedDate, selectedDate);
	        	String month = String.format("%tm", selectedDate, selectedDate, selectedDate);
	        	// %te prints the day without a leading zero, so days below 10 are padded here,
	        	// e.g. 7 becomes "07", keeping the tag in the eight-digit form built in
	        	// initCenterView.
	        	String day = String.format("%te", selectedDate, selectedDate, selectedDate);
	        	if(Integer.parseInt(day) < 10){
	        		day = "0"+day;
	        	}
	        	mymobile_mycallinfo_querytype_time_TextView.setTag(year+month+day);
	        }
	    };
	    
	/**
	 * Builds the slider for showDialog: id 0 picks a month, id 1 a day, and any other id returns
	 * null. Both sliders are bounded between minDate and now.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
        // 当前时间，既是初始值也是最大值
        Calendar maxDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();

        DateSlider slider = null;

        // Sets the earliest selectable month. In the year tested here, a month index below 8 moves
        // minDate to index 3 (e.g. index 6 plus 3-6 gives 3). Otherwise minDate steps back five
        // months, e.g. from index 9 to 4, so the window spans six months including the current
        // one.
        if(minDate.get(Calendar.YEAR)==2012){
        	if(minDate.get(Calendar.MONTH)<8){
        		minDate.add(Calendar.MONTH, 3-minDate.get(Calendar.MONTH));
        	}
        	else{
        		minDate.add(Calendar.MONTH, -5);
        	}
        }
        else{
        	minDate.add(Calendar.MONTH, -5);
        }

        switch (id) {
            case 0:
            	slider = new MonthYearDateSlider(this.getParent(), mMonthYearSetListener,
                        maxDate, minDate, maxDate);
                break;

            case 1:
                slider = new DefaultDateSlider(this.getParent(), mDateSetListener, maxDate, minDate, maxDate);
                break;

            default:
                slider = null;
                break;
        }

        return slider;
    }
	
	
	/**
	 * Switching mode resets the label and tag to the date held in cal and drops any earlier slider
	 * choice, so the tag always matches the new mode's format.
	 */
	private RadioGroup.OnCheckedChangeListener changeListener 
    = new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			String month = cal.get(Calendar.MONTH)+1+"";
			if((cal.get(Calendar.MONTH)+1)/10<1){
				month = "0"+month;
			}
			String day = cal.get(Calendar.DAY_OF_MONTH)+"";
			if(cal.get(Calendar.DAY_OF_MONTH)/10<1){
				day = "0"+day;
			}
			switch(checkedId){
			case R.id.mymobile_mycallinfo_querybymonth_RadioButton:
				haveDay = false;
				mymobile_mycallinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"
						+(cal.get(Calendar.MONTH)+1)+"月");
				mymobile_mycallinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+""+month);
				break;
			case R.id.mymobile_mycallinfo_querybyday_RadioButton:
				haveDay = true;
				mymobile_mycallinfo_querytype_time_TextView.setText(cal.get(Calendar.YEAR)+"年"
						+(cal.get(Calendar.MONTH)+1)+"月"+cal.get(Calendar.DAY_OF_MONTH)+"日");
				mymobile_mycallinfo_querytype_time_TextView.setTag(cal.get(Calendar.YEAR)+""+month+""+day);
				break;
			}
		}
    	
    };
    
    /**
     * An empty title marks a successful reply and opens the detail screen with mode, date tag,
     * code and the reply; any other title is shown to the user as a message.
     */
    private void toMyCallInfoDetail(ContentModel contentModel){
    	if("".equals(contentModel.getTitle())){
    		Map<String,Object> map = new HashMap<String, Object>();
     		map.put("haveDay", haveDay);
     		map.put("time", mymobile_mycallinfo_querytype_time_TextView.getTag());
     		map.put("sms", sms);
     		map.put("contentModel", contentModel);
    		toIntent(GroupManager.MYMOBILE, MyCallInfoDetail.class,map);
    	}
    	else{
    		Toast.makeText(this, contentModel.getTitle(), Toast.LENGTH_LONG).show();
    	}
    }
    
    @Override
	public void init() {}
	/**
	 * Called with the task's result; a null first element means the request failed, and a generic
	 * toast is shown. In step "first" the reply is a string shown to the user and the step moves
	 * on, so the next reply is taken as call records.
	 */
	@Override
	public void refresh(Object... content) {
		loadingDialog.cancel();
		if(content[0]!=null){
			// 第一步
			if("first".equals(step)){
				Toast.makeText(this, (String)content[0], Toast.LENGTH_LONG).show();
				step = "second";
			}
			// 第二步
			else if("second".equals(step)){
				toMyCallInfoDetail((ContentModel)content[0]);
			}
		}
		else{
			loadingDialog.showToast();
		}
	}

}

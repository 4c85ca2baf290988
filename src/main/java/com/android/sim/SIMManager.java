/*
 * Reports SIM and device telephony details as display strings taken from the system
 * TelephonyManager. getSIMState turns the SIM state code into a Chinese label. Each other getter
 * returns the raw value, or the placeholder "无法获取" when the platform returns null, so callers
 * always get a non-null string.
 */
package com.android.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息管理
 */
public class SIMManager {
	private TelephonyManager telephonyManager;
	
	
	/**
	 * 创建实例
	 * @param context 上下文
	 */
	public SIMManager(Context context) {
		// Fetched once here and reused by every getter; context must be non-null.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	
	/**
	 * 获取SIM卡状况
	 * @return
	 */
	public String getSIMState() {
		int mi_simstate = telephonyManager.getSimState();
		String ms_simstate;
		
		if (TelephonyManager.SIM_STATE_READY == mi_simstate) {
			ms_simstate = "SIM卡良好";
		} else if (TelephonyManager.SIM_STATE_ABSENT == mi_simstate) {
			ms_simstate = "SIM卡缺失";
		} else if (TelephonyManager.SIM_STATE_NETWORK_LOCKED == mi_simstate) {
			ms_simstate = "SIM卡网络锁定";
		} else if (TelephonyManager.SIM_STATE_PIN_REQUIRED == mi_simstate) {
			ms_simstate = "SIM-PIN锁定";
		} else if (TelephonyManager.SIM_STATE_PUK_REQUIRED == mi_simstate) {
			ms_simstate = "SIM-PUK锁定";
		} else {
			ms_simstate = "未知";
		}
		
		return ms_simstate;
	}
	
	
	/**
	 * 返回SIM提供商名称
	 * @return
	 */
	public String getSIMOperatorName() {
		String ms_operatorname = telephonyManager.getSimOperatorName();
		// Only null is replaced; any other value is returned exactly as the platform gave it.
		if (ms_operatorname == null) {
			ms_operatorname = "无法获取";
		}
		return ms_operatorname;
	}
	
	
	/**
	 * 返回SIM提供商代码
	 * @return
	 */
	public String getSIMOperatorCode() {
		String ms_operatorcode = telephonyManager.getSimOperator();
		if (ms_operatorcode == null) {
			ms_operatorcode = "无法获取";
		}
		return ms_operatorcode;
	}
	
	
	/**
	 * 返回SIM卡序列号
	 * @return
	 */
	public String getSimSerialNumber() {
		String ms_simsnumber = telephonyManager.getSimSerialNumber();
		if (ms_simsnumber == null) {
			ms_simsnumber = "无法获取";
		}
		return ms_simsnumber;
	}
	
	
	/**
	 * 返回SIM卡电话号码
	 * @return
	 */
	public String getPhoneNumber() {
		String ms_phone = telephonyManager.getLine1Number();
		if (ms_phone == null) {
			ms_phone = "无法获取";
		}
		return ms_phone;
	}
	
	
	/**
	 * 返回SIM卡IMSI码
	 * @return
	 */
	public String getIMSI() {
		String ms_imsi = telephonyManager.getSubscriberId();
		if (ms_imsi == null) {
			ms_imsi = "无法获取";
		}
		return ms_imsi;
	}
	
	
	/**
	 * 返回设备IMEI码
	 * @return
	 */
	public String getIMEI() {
		// Unlike the other getters, this identifier belongs to the device rather than the SIM
		// card.
		String ms_imei = telephonyManager.getDeviceId();
		if (ms_imei == null) {
			ms_imei = "无法获取";
		}
		return ms_imei;
	}
}
